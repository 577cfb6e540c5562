package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * Holds the views of the empty_view that activity_new_share_create includes as
 * share_create_default_layout (shown when the share data cannot be loaded).
 */
public final class ShareCreateDefaultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnEmptyRetry;

  @NonNull
  public final Button emptyBackBtn;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTip;

  public ShareCreateDefaultBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEmptyRetry,
      @NonNull Button emptyBackBtn, @NonNull ImageView emptyImg, @NonNull TextView emptyTip) {
    this.rootView = rootView;
    this.btnEmptyRetry = btnEmptyRetry;
    this.emptyBackBtn = emptyBackBtn;
    this.emptyImg = emptyImg;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCreateDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCreateDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCreateDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_empty_retry;
      Button btnEmptyRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyRetry == null) {
        break missingId;
      }

      id = R.id.empty_back_btn;
      Button emptyBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBackBtn == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      return new ShareCreateDefaultBinding((RelativeLayout) rootView, btnEmptyRetry, emptyBackBtn,
          emptyImg, emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
