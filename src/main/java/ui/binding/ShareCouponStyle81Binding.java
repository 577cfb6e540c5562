/*
 * Holds typed references to a coupon share layout read from its own layout resource: a FrameLayout
 * root with background and QR code image views. inflate builds the tree and hands it to bind,
 * which resolves both images by id and only then constructs the holder.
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

public final class ShareCouponStyle81Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  public ShareCouponStyle81Binding(@NonNull FrameLayout rootView,
      @NonNull VipImageView shareCouponStyleBg, @NonNull VipImageView shareCouponStyleQrCode) {
    this.rootView = rootView;
    this.shareCouponStyleBg = shareCouponStyleBg;
    this.shareCouponStyleQrCode = shareCouponStyleQrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle81Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle81Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params alone; with attachToParent true the view is added
    // manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.share_coupon_style8_1_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle81Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The background lookup runs before the QR code lookup; a null from either breaks to the throw
    // with id set to that lookup, so with both missing the message names share_coupon_style_bg.
    missingId: {
      id = R.id.share_coupon_style_bg;
      VipImageView shareCouponStyleBg = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleBg == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_qr_code;
      VipImageView shareCouponStyleQrCode = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleQrCode == null) {
        break missingId;
      }

      // A top element that is not a FrameLayout makes this cast throw ClassCastException.
      return new ShareCouponStyle81Binding((FrameLayout) rootView, shareCouponStyleBg,
          shareCouponStyleQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
