/*
 * Binds the coupon share layout, whose FrameLayout root holds background, icon and QR code images
 * plus name, price, price sign and title text. The one-argument inflate defers to the
 * three-argument one, which inflates the layout and hands the root to bind. bind resolves all
 * seven children by id; on success the holder keeps them in final fields, and otherwise it throws
 * naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareCouponStyle10LayoutPxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleIcon;

  @NonNull
  public final TextView shareCouponStyleName;

  @NonNull
  public final TextView shareCouponStylePrice;

  @NonNull
  public final TextView shareCouponStylePriceSign;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  @NonNull
  public final TextView shareCouponStyleTitle;

  /**
   * Only stores the already-resolved views and performs no checks of its own; bind is the path
   * that guarantees each argument is non-null.
   */
  public ShareCouponStyle10LayoutPxBinding(@NonNull FrameLayout rootView,
      @NonNull VipImageView shareCouponStyleBg, @NonNull VipImageView shareCouponStyleIcon,
      @NonNull TextView shareCouponStyleName, @NonNull TextView shareCouponStylePrice,
      @NonNull TextView shareCouponStylePriceSign,
      @NonNull VipImageView shareCouponStyleQrCode, @NonNull TextView shareCouponStyleTitle) {
    this.rootView = rootView;
    this.shareCouponStyleBg = shareCouponStyleBg;
    this.shareCouponStyleIcon = shareCouponStyleIcon;
    this.shareCouponStyleName = shareCouponStyleName;
    this.shareCouponStylePrice = shareCouponStylePrice;
    this.shareCouponStylePriceSign = shareCouponStylePriceSign;
    this.shareCouponStyleQrCode = shareCouponStyleQrCode;
    this.shareCouponStyleTitle = shareCouponStyleTitle;
  }

  /**
   * Narrows the interface's View return type to FrameLayout so callers can use frame-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle10LayoutPxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle10LayoutPxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, which bind
    // needs. Layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.share_coupon_style10_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle10LayoutPxBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if the price view
    // exists but the price sign view does not, id ends holding share_coupon_style_price_sign and
    // the QR code and title lookups never run.
    missingId: {
      id = R.id.share_coupon_style_bg;
      VipImageView shareCouponStyleBg = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleBg == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_icon;
      VipImageView shareCouponStyleIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleIcon == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_name;
      TextView shareCouponStyleName = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleName == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_price;
      TextView shareCouponStylePrice = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStylePrice == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_price_sign;
      TextView shareCouponStylePriceSign = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStylePriceSign == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_qr_code;
      VipImageView shareCouponStyleQrCode = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleQrCode == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_title;
      TextView shareCouponStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleTitle == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout root; any other root type throws ClassCastException
      // even after all children were found.
      return new ShareCouponStyle10LayoutPxBinding((FrameLayout) rootView, shareCouponStyleBg,
          shareCouponStyleIcon, shareCouponStyleName, shareCouponStylePrice,
          shareCouponStylePriceSign, shareCouponStyleQrCode, shareCouponStyleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
