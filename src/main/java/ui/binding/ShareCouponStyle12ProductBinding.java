/*
 * Gives typed access to one product item in a share coupon style layout. The root is a FrameLayout
 * with a brand logo and a product image, both VipImageView, and text views for the product name,
 * price, market price, price sign and price tag. inflate builds the layout and passes the root to
 * bind, or bind can be called on a root that already exists. bind resolves the seven children in
 * declaration order and throws at the first missing one, so a returned binding holds all seven
 * views.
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

public final class ShareCouponStyle12ProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView brandLogo;

  @NonNull
  public final VipImageView product;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productPriceMarket;

  @NonNull
  public final TextView productPriceSign;

  @NonNull
  public final TextView productPriceTag;

  /**
   * Stores the given views directly; no lookup or null check happens here, so callers building it
   * by hand must pass views that match.
   */
  public ShareCouponStyle12ProductBinding(@NonNull FrameLayout rootView,
      @NonNull VipImageView brandLogo, @NonNull VipImageView product,
      @NonNull TextView productName, @NonNull TextView productPrice,
      @NonNull TextView productPriceMarket, @NonNull TextView productPriceSign,
      @NonNull TextView productPriceTag) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.product = product;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productPriceMarket = productPriceMarket;
    this.productPriceSign = productPriceSign;
    this.productPriceTag = productPriceTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle12ProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle12ProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params fit it. attachToRoot stays false so the
    // returned view is the item root and attaching is controlled by attachToParent.
    View root = inflater.inflate(R.layout.share_coupon_style12_product_item, parent, false);
    // attachToParent true requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle12ProductBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Each miss breaks out with id set to the view being sought. For example, if brand logo,
    // product and name are found but share_coupon_style_product_price is not, id holds that value
    // at the throw and the last three views are not looked up.
    missingId: {
      id = R.id.share_coupon_style_brand_logo;
      // Both image lookups are typed as VipImageView, so a view of another class under these ids
      // fails the implicit cast rather than yielding null.
      VipImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product;
      VipImageView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price_market;
      TextView productPriceMarket = ViewBindings.findChildViewById(rootView, id);
      if (productPriceMarket == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price_sign;
      TextView productPriceSign = ViewBindings.findChildViewById(rootView, id);
      if (productPriceSign == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_product_price_tag;
      TextView productPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (productPriceTag == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The cast requires the layout's root to be a
      // FrameLayout.
      return new ShareCouponStyle12ProductBinding((FrameLayout) rootView, brandLogo, product,
          productName, productPrice, productPriceMarket, productPriceSign, productPriceTag);
    }
    // Maps the id of the first missing view to its resource name so the message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
