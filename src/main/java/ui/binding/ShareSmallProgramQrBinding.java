/*
 * Binds share_create_smallprogram_orcode, a LinearLayout holding one ImageViewEx with id
 * share_small_progrom_qrcodeurl. The inflate overloads build the tree and pass it to bind. bind
 * looks up that single child and either returns a binding or throws a NullPointerException naming
 * the id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.widget.ImageViewEx;

public final class ShareSmallProgramQrBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageViewEx shareSmallProgromQrcodeurl;

  public ShareSmallProgramQrBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx shareSmallProgromQrcodeurl) {
    this.rootView = rootView;
    this.shareSmallProgromQrcodeurl = shareSmallProgromQrcodeurl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSmallProgramQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens by hand so that bind gets this
    // layout's root, which means parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.share_create_smallprogram_orcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramQrBinding bind(@NonNull View rootView) {
    // id keeps the looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.share_small_progrom_qrcodeurl;
      ImageViewEx shareSmallProgromQrcodeurl = ViewBindings.findChildViewById(rootView, id);
      // With only one lookup, reaching the exception code always means this id was not found.
      if (shareSmallProgromQrcodeurl == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ShareSmallProgramQrBinding((LinearLayout) rootView, shareSmallProgromQrcodeurl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
