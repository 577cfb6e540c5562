/*
 * Holds typed references to a coupon share layout: a FrameLayout root with two image views, a
 * background and a QR code. inflate builds the tree from its own layout resource and passes it to
 * bind, which resolves both images by id and returns a holder only when both exist.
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

public final class ShareCouponStyle11Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  public ShareCouponStyle11Binding(@NonNull FrameLayout rootView,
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
  public static ShareCouponStyle11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; attachToParent true adds the view by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.share_coupon_style11_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle11Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The background is looked up before the QR code; the first null breaks to the throw with id
    // at that lookup, so a layout lacking both reports only share_coupon_style_bg.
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

      // The root is cast to FrameLayout; any other top element throws ClassCastException.
      return new ShareCouponStyle11Binding((FrameLayout) rootView, shareCouponStyleBg,
          shareCouponStyleQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
