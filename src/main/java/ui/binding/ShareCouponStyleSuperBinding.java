/*
 * Binds a share coupon layout whose FrameLayout root holds three image views for background, main
 * image and QR code. inflate creates the layout unattached, adds it to a parent only on request,
 * and calls bind. bind requires all three children and reports the first missing id by resource
 * name in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareCouponStyleSuperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView bg;

  @NonNull
  public final VipImageView image;

  @NonNull
  public final VipImageView qrCode;

  public ShareCouponStyleSuperBinding(@NonNull FrameLayout rootView, @NonNull VipImageView bg,
      @NonNull VipImageView image, @NonNull VipImageView qrCode) {
    this.rootView = rootView;
    this.bg = bg;
    this.image = image;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyleSuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyleSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent makes addView fail after inflation, so the
    // layout is inflated but never returned.
    View root = inflater.inflate(R.layout.share_coupon_style_super_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyleSuperBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // bg is checked first, then image, then qr_code; a layout lacking both image and qr_code
    // reports share_coupon_style_image.
    missingId: {
      id = R.id.share_coupon_style_bg;
      VipImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_image;
      VipImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_qr_code;
      VipImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a FrameLayout raises ClassCastException
      // only after all three lookups succeed.
      return new ShareCouponStyleSuperBinding((FrameLayout) rootView, bg, image, qrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
