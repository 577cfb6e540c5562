/*
 * Gives typed access to the share_coupon_style12_layout_px layout: a FrameLayout root with three
 * product slots, background, icon and QR code images, and a title. Each product slot is wrapped in
 * a ShareCouponStyle12ProductBinding built from the view found for it, so the result is a tree of
 * bindings. bind resolves the three slots first, then the four plain views, and returns only when
 * every lookup succeeds.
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

public final class ShareCouponStyle12Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the nested binding built from the view with id share_coupon_style3_product_1, not the
   * view itself.
   */
  @NonNull
  public final ShareCouponStyle12ProductBinding shareCouponStyle3Product1;

  @NonNull
  public final ShareCouponStyle12ProductBinding shareCouponStyle3Product2;

  @NonNull
  public final ShareCouponStyle12ProductBinding shareCouponStyle3Product3;

  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleIcon;

  @NonNull
  public final VipImageView shareCouponStyleQrCode;

  @NonNull
  public final TextView shareCouponStyleTitle;

  public ShareCouponStyle12Binding(@NonNull FrameLayout rootView,
      @NonNull ShareCouponStyle12ProductBinding shareCouponStyle3Product1,
      @NonNull ShareCouponStyle12ProductBinding shareCouponStyle3Product2,
      @NonNull ShareCouponStyle12ProductBinding shareCouponStyle3Product3,
      @NonNull VipImageView shareCouponStyleBg, @NonNull VipImageView shareCouponStyleIcon,
      @NonNull VipImageView shareCouponStyleQrCode, @NonNull TextView shareCouponStyleTitle) {
    this.rootView = rootView;
    this.shareCouponStyle3Product1 = shareCouponStyle3Product1;
    this.shareCouponStyle3Product2 = shareCouponStyle3Product2;
    this.shareCouponStyle3Product3 = shareCouponStyle3Product3;
    this.shareCouponStyleBg = shareCouponStyleBg;
    this.shareCouponStyleIcon = shareCouponStyleIcon;
    this.shareCouponStyleQrCode = shareCouponStyleQrCode;
    this.shareCouponStyleTitle = shareCouponStyleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; the parent, if
    // any, only supplies layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.share_coupon_style12_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle12Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each nested bind runs right after its slot is found and before later ids are looked up, so
    // an exception from it surfaces ahead of a missing view further down this list.
    missingId: {
      id = R.id.share_coupon_style3_product_1;
      View shareCouponStyle3Product1 = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyle3Product1 == null) {
        break missingId;
      }
      // The null check above ensures a non-null view is passed to the nested bind.
      ShareCouponStyle12ProductBinding binding_shareCouponStyle3Product1 = ShareCouponStyle12ProductBinding.bind(shareCouponStyle3Product1);

      id = R.id.share_coupon_style3_product_2;
      View shareCouponStyle3Product2 = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyle3Product2 == null) {
        break missingId;
      }
      ShareCouponStyle12ProductBinding binding_shareCouponStyle3Product2 = ShareCouponStyle12ProductBinding.bind(shareCouponStyle3Product2);

      id = R.id.share_coupon_style3_product_3;
      View shareCouponStyle3Product3 = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyle3Product3 == null) {
        break missingId;
      }
      ShareCouponStyle12ProductBinding binding_shareCouponStyle3Product3 = ShareCouponStyle12ProductBinding.bind(shareCouponStyle3Product3);

      // From here on the lookups return plain views; for example, if all slots exist but
      // share_coupon_style_qr_code does not, id holds that id at the break and the exception names
      // it, leaving the title unchecked.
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

      // The root cast requires a FrameLayout; the nested bindings are passed in slot order 1, 2, 3
      // to match the constructor parameters.
      return new ShareCouponStyle12Binding((FrameLayout) rootView, binding_shareCouponStyle3Product1,
          binding_shareCouponStyle3Product2, binding_shareCouponStyle3Product3, shareCouponStyleBg,
          shareCouponStyleIcon, shareCouponStyleQrCode, shareCouponStyleTitle);
    }
    // Reached only through a break, with id set to the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
