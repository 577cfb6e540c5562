/*
 * Binds the third coupon style layout: a FrameLayout root with three product slots, three
 * VipImageViews and four TextViews. The inflate overloads create the view and pass it to bind,
 * which looks up each ID in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Each product slot is wrapped in its own
 * ShareCouponStyle3ProductItemBinding, so that slot's children are reached through the nested
 * binding, not through fields of this class.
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

public final class ShareCouponStyle3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The three product fields share one nested binding type, each built from the child found under
   * its own ID, so the same field names reach the matching view in every slot.
   */
  @NonNull
  public final ShareCouponStyle3ProductItemBinding shareCouponStyle3Product1;

  @NonNull
  public final ShareCouponStyle3ProductItemBinding shareCouponStyle3Product2;

  @NonNull
  public final ShareCouponStyle3ProductItemBinding shareCouponStyle3Product3;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleIcon;

  @NonNull
  public final TextView shareCouponStyleLimit;

  @NonNull
  public final TextView shareCouponStylePrice;

  @NonNull
  public final TextView shareCouponStylePriceSign;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  @NonNull
  public final TextView shareCouponStyleTitle;

  /**
   * Stores the arguments with no checks; only bind ensures each one was found in the same tree, so
   * direct callers must supply non-null views themselves.
   */
  public ShareCouponStyle3Binding(@NonNull FrameLayout rootView,
      @NonNull ShareCouponStyle3ProductItemBinding shareCouponStyle3Product1,
      @NonNull ShareCouponStyle3ProductItemBinding shareCouponStyle3Product2,
      @NonNull ShareCouponStyle3ProductItemBinding shareCouponStyle3Product3,
      @NonNull VipImageView shareCouponStyleBg, @NonNull VipImageView shareCouponStyleIcon,
      @NonNull TextView shareCouponStyleLimit, @NonNull TextView shareCouponStylePrice,
      @NonNull TextView shareCouponStylePriceSign, @NonNull VipImageView shareCouponStyleQrCode,
      @NonNull TextView shareCouponStyleTitle) {
    this.rootView = rootView;
    this.shareCouponStyle3Product1 = shareCouponStyle3Product1;
    this.shareCouponStyle3Product2 = shareCouponStyle3Product2;
    this.shareCouponStyle3Product3 = shareCouponStyle3Product3;
    this.shareCouponStyleBg = shareCouponStyleBg;
    this.shareCouponStyleIcon = shareCouponStyleIcon;
    this.shareCouponStyleLimit = shareCouponStyleLimit;
    this.shareCouponStylePrice = shareCouponStylePrice;
    this.shareCouponStylePriceSign = shareCouponStylePriceSign;
    this.shareCouponStyleQrCode = shareCouponStyleQrCode;
    this.shareCouponStyleTitle = shareCouponStyleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.share_coupon_style3_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // id lives outside the labeled block so the code after it still knows which lookup broke out.
    missingId: {
      id = R.id.share_coupon_style3_product_1;
      View shareCouponStyle3Product1 = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyle3Product1 == null) {
        break missingId;
      }
      // The nested binding is built as soon as its slot is found, before later IDs are checked, so
      // this bind runs even if a later lookup then fails.
      ShareCouponStyle3ProductItemBinding binding_shareCouponStyle3Product1 = ShareCouponStyle3ProductItemBinding.bind(shareCouponStyle3Product1);

      id = R.id.share_coupon_style3_product_2;
      View shareCouponStyle3Product2 = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyle3Product2 == null) {
        break missingId;
      }
      ShareCouponStyle3ProductItemBinding binding_shareCouponStyle3Product2 = ShareCouponStyle3ProductItemBinding.bind(shareCouponStyle3Product2);

      id = R.id.share_coupon_style3_product_3;
      View shareCouponStyle3Product3 = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyle3Product3 == null) {
        break missingId;
      }
      ShareCouponStyle3ProductItemBinding binding_shareCouponStyle3Product3 = ShareCouponStyle3ProductItemBinding.bind(shareCouponStyle3Product3);

      // From here on each lookup is a plain view stored as found; the order only decides which ID
      // is reported when several are absent.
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

      id = R.id.share_coupon_style_limit;
      TextView shareCouponStyleLimit = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleLimit == null) {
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

      // A VipImageView is expected under this ID; a view of another type throws ClassCastException
      // at this assignment instead of reaching the null check.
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

      // All ten children were found; the root must still be a FrameLayout or the cast throws
      // ClassCastException.
      return new ShareCouponStyle3Binding((FrameLayout) rootView, binding_shareCouponStyle3Product1,
          binding_shareCouponStyle3Product2, binding_shareCouponStyle3Product3, shareCouponStyleBg,
          shareCouponStyleIcon, shareCouponStyleLimit, shareCouponStylePrice,
          shareCouponStylePriceSign, shareCouponStyleQrCode, shareCouponStyleTitle);
    }
    // id holds the last ID tried; for example, if the background was found but the icon was not,
    // it is share_coupon_style_icon's ID and the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
