/*
 * Binds a share-coupon layout: a FrameLayout root holding a background image and a QR-code image,
 * both VipImageView. inflate creates the tree and hands it to bind, which finds the two images by
 * id or throws a NullPointerException naming the missing one.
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

public final class ShareCouponBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  public ShareCouponBinding(@NonNull FrameLayout root, @NonNull VipImageView shareCouponStyleBg,
      @NonNull VipImageView shareCouponStyleQrCode) {
    this.root = root;
    this.shareCouponStyleBg = shareCouponStyleBg;
    this.shareCouponStyleQrCode = shareCouponStyleQrCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ShareCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the explicit
    // addView attaches it after the parent has supplied layout params.
    View root = inflater.inflate(R.layout.share_coupon_style13_day_day_coupon_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The background is checked first, so if both images are missing the message names
    // share_coupon_style_bg and the QR-code lookup is skipped.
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

      // Reached only when both images were found; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ShareCouponBinding((FrameLayout) rootView, shareCouponStyleBg,
          shareCouponStyleQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the same object as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

}
