/*
 * Binds a single QR-code image view from a layout whose views are inflated straight into a
 * caller-supplied parent, so that parent, not a new view, serves as the binding's root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class SharePosterQrcodeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final VipImageView qrCode;

  public SharePosterQrcodeBinding(@NonNull View rootView, @NonNull VipImageView qrCode) {
    this.rootView = rootView;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePosterQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent. Calling it twice on the
    // same parent adds a second copy, and bind then returns whichever matching child comes first.
    inflater.inflate(R.layout.share_poster_qrcode_layout_px, parent);
    return bind(parent);
  }

  @NonNull
  public static SharePosterQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.share_poster_qrCode;
      VipImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast can fail here.
      return new SharePosterQrcodeBinding(rootView, qrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
