/*
 * Binds a product item used in a coupon share style: a FrameLayout root with brand logo and
 * product images and five text views for name, price, market price, price sign and price tag.
 * inflate turns the layout resource into views and passes the root to bind, which must find every
 * child before building the holder. Any missing child ends with a NullPointerException carrying
 * that child's resource name, so partial bindings never exist.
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

public final class ShareCouponStyle3ProductItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView shareCouponStyleBrandLogo;

  @NonNull
  public final VipImageView shareCouponStyleProduct;

  @NonNull
  public final TextView shareCouponStyleProductName;

  @NonNull
  public final TextView shareCouponStyleProductPrice;

  @NonNull
  public final TextView shareCouponStyleProductPriceMarket;

  @NonNull
  public final TextView shareCouponStyleProductPriceSign;

  @NonNull
  public final TextView shareCouponStyleProductPriceTag;

  /**
   * Stores the views as given; callers other than bind must supply non-null views themselves,
   * since nothing here checks them.
   */
  public ShareCouponStyle3ProductItemBinding(@NonNull FrameLayout rootView,
      @NonNull VipImageView shareCouponStyleBrandLogo,
      @NonNull VipImageView shareCouponStyleProduct, @NonNull TextView shareCouponStyleProductName,
      @NonNull TextView shareCouponStyleProductPrice,
      @NonNull TextView shareCouponStyleProductPriceMarket,
      @NonNull TextView shareCouponStyleProductPriceSign,
      @NonNull TextView shareCouponStyleProductPriceTag) {
    this.rootView = rootView;
    this.shareCouponStyleBrandLogo = shareCouponStyleBrandLogo;
    this.shareCouponStyleProduct = shareCouponStyleProduct;
    this.shareCouponStyleProductName = shareCouponStyleProductName;
    this.shareCouponStyleProductPrice = shareCouponStyleProductPrice;
    this.shareCouponStyleProductPriceMarket = shareCouponStyleProductPriceMarket;
    this.shareCouponStyleProductPriceSign = shareCouponStyleProductPriceSign;
    this.shareCouponStyleProductPriceTag = shareCouponStyleProductPriceTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached item whose root the caller must add to a container before it shows.
   */
  @NonNull
  public static ShareCouponStyle3ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle3ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated FrameLayout rather than the parent, which
    // bind needs as its root; parent still sizes it through layout params.
    View root = inflater.inflate(R.layout.share_coupon_style3_product_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle3ProductItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The block label lets each null check jump straight to the error path while id still holds
    // the failing lookup, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.share_coupon_style_brand_logo;
      VipImageView shareCouponStyleBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleBrandLogo == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product;
      VipImageView shareCouponStyleProduct = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleProduct == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_name;
      TextView shareCouponStyleProductName = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleProductName == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price;
      TextView shareCouponStyleProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleProductPrice == null) {
        break missingId;
      }

      // For example, if the market price view is the only one missing, the four earlier lookups
      // succeed and the exception names share_coupon_style_product_price_market.
      id = R.id.share_coupon_style_product_price_market;
      TextView shareCouponStyleProductPriceMarket = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleProductPriceMarket == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price_sign;
      TextView shareCouponStyleProductPriceSign = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleProductPriceSign == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price_tag;
      TextView shareCouponStyleProductPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (shareCouponStyleProductPriceTag == null) {
        break missingId;
      }

      // The FrameLayout cast relies on the layout's root type; a different root throws
      // ClassCastException.
      return new ShareCouponStyle3ProductItemBinding((FrameLayout) rootView,
          shareCouponStyleBrandLogo, shareCouponStyleProduct, shareCouponStyleProductName,
          shareCouponStyleProductPrice, shareCouponStyleProductPriceMarket,
          shareCouponStyleProductPriceSign, shareCouponStyleProductPriceTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
