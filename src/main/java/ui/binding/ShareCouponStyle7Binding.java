/*
 * Holds typed references to a coupon share layout built from its own layout resource: a
 * FrameLayout root plus a background image and a QR code image. inflate creates the tree and
 * passes it to bind, which fetches the two images by id and yields a holder only if both are
 * found.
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

public final class ShareCouponStyle7Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  public ShareCouponStyle7Binding(@NonNull FrameLayout rootView,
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
  public static ShareCouponStyle7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater; parent only sets layout params, and attachToParent
    // true then adds it by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.share_coupon_style7_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle7Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // share_coupon_style_bg is checked first, then share_coupon_style_qr_code; whichever is first
    // missing stays in id and is named by the throw, so with both absent only the background is
    // reported.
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

      // This cast fails with ClassCastException unless the layout's top element is a FrameLayout.
      return new ShareCouponStyle7Binding((FrameLayout) rootView, shareCouponStyleBg,
          shareCouponStyleQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
