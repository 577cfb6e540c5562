/*
 * Gives typed access to ten descendants of an inflated layout with a FrameLayout root: five
 * VipImageView images and five TextView texts. inflate builds the view tree from the px layout
 * resource and passes the root to bind. bind resolves every id in field order and either returns a
 * binding with all fields set, or throws a NullPointerException naming the first absent id. The
 * binding stores only final references and sets no content on the views.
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

public final class ShareCouponStyle2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The image fields use the custom VipImageView type, so views with these ids must be that class
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final VipImageView shareCouponStyleBg;

  @NonNull
  public final VipImageView shareCouponStyleIcon;

  @NonNull
  public final VipImageView shareCouponStyleImage;

  @NonNull
  public final TextView shareCouponStyleLimit;

  @NonNull
  public final VipImageView shareCouponStyleLogo;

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
   * Takes the eleven views as given and does not check that they belong to one tree. bind is the
   * path that guarantees this.
   */
  public ShareCouponStyle2Binding(@NonNull FrameLayout rootView,
      @NonNull VipImageView shareCouponStyleBg, @NonNull VipImageView shareCouponStyleIcon,
      @NonNull VipImageView shareCouponStyleImage, @NonNull TextView shareCouponStyleLimit,
      @NonNull VipImageView shareCouponStyleLogo, @NonNull TextView shareCouponStyleName,
      @NonNull TextView shareCouponStylePrice, @NonNull TextView shareCouponStylePriceSign,
      @NonNull VipImageView shareCouponStyleQrCode, @NonNull TextView shareCouponStyleTitle) {
    this.rootView = rootView;
    this.shareCouponStyleBg = shareCouponStyleBg;
    this.shareCouponStyleIcon = shareCouponStyleIcon;
    this.shareCouponStyleImage = shareCouponStyleImage;
    this.shareCouponStyleLimit = shareCouponStyleLimit;
    this.shareCouponStyleLogo = shareCouponStyleLogo;
    this.shareCouponStyleName = shareCouponStyleName;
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
  public static ShareCouponStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.share_coupon_style2_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called even after the root is attached, so a missing child throws with the root
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out with its id.
    int id;
    // Each lookup searches below the root only. The root's own id is never matched, and a
    // non-ViewGroup root yields null for the first id, share_coupon_style_bg.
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

      id = R.id.share_coupon_style_image;
      VipImageView shareCouponStyleImage = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleImage == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_limit;
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // instead of breaking out.
      TextView shareCouponStyleLimit = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleLimit == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_logo;
      VipImageView shareCouponStyleLogo = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleLogo == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_name;
      TextView shareCouponStyleName = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleName == null) {
        break missingId;
      }

      // Price and price sign are separate views with separate ids, so both must be present in the
      // layout for binding to succeed.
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

      // The FrameLayout cast happens only after all ten children are found, so a wrong root type
      // is reported as ClassCastException, not as a missing view.
      return new ShareCouponStyle2Binding((FrameLayout) rootView, shareCouponStyleBg,
          shareCouponStyleIcon, shareCouponStyleImage, shareCouponStyleLimit, shareCouponStyleLogo,
          shareCouponStyleName, shareCouponStylePrice, shareCouponStylePriceSign,
          shareCouponStyleQrCode, shareCouponStyleTitle);
    }
    // id is whatever was last assigned before the break. For example, if only the QR-code image is
    // missing, the message names share_coupon_style_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
