/*
 * Gives typed access to the share coupon item layout. A RelativeLayout root holds twelve children:
 * a left FrameLayout and a right LinearLayout, coupon icon and logo images, a dotted line view, a
 * tips image, and text views for the discount, tag, description, price sign, price and
 * recommendation. inflate creates the tree and calls bind, and bind can also be used on an
 * existing root. bind looks up each child by id in declaration order and throws at the first one
 * that is missing, so a returned binding has all twelve views set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class NewShareCouponItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView activityDiscount;

  /**
   * Declared as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View couponDottedLineView;

  @NonNull
  public final ImageView couponIconView;

  @NonNull
  public final FrameLayout couponLeftLayout;

  /**
   * Typed as VipImageView, so the lookup in bind returns it under that type and a view with this
   * id of another class fails the implicit cast.
   */
  @NonNull
  public final VipImageView couponLogoImg;

  @NonNull
  public final LinearLayout couponRightLayout;

  @NonNull
  public final TextView couponTagTx;

  @NonNull
  public final TextView descriptTxtview;

  @NonNull
  public final TextView priceSign;

  @NonNull
  public final TextView priceTxtview;

  @NonNull
  public final TextView recommendTxtview;

  @NonNull
  public final ImageView tipsView;

  /**
   * Takes the views as they are; unlike bind, it neither finds nor checks them.
   */
  public NewShareCouponItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityDiscount, @NonNull View couponDottedLineView,
      @NonNull ImageView couponIconView, @NonNull FrameLayout couponLeftLayout,
      @NonNull VipImageView couponLogoImg, @NonNull LinearLayout couponRightLayout,
      @NonNull TextView couponTagTx, @NonNull TextView descriptTxtview,
      @NonNull TextView priceSign, @NonNull TextView priceTxtview,
      @NonNull TextView recommendTxtview, @NonNull ImageView tipsView) {
    this.rootView = rootView;
    this.activityDiscount = activityDiscount;
    this.couponDottedLineView = couponDottedLineView;
    this.couponIconView = couponIconView;
    this.couponLeftLayout = couponLeftLayout;
    this.couponLogoImg = couponLogoImg;
    this.couponRightLayout = couponRightLayout;
    this.couponTagTx = couponTagTx;
    this.descriptTxtview = descriptTxtview;
    this.priceSign = priceSign;
    this.priceTxtview = priceTxtview;
    this.recommendTxtview = recommendTxtview;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewShareCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewShareCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent while attachToRoot is false makes layout params fit the parent type but
    // keeps the root as the returned view, which is needed when the row is then added by hand or
    // by a list adapter.
    View root = inflater.inflate(R.layout.new_share_coupon_item_layout, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView dereferences null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewShareCouponItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // On a miss, each check breaks out with id naming the absent view, so only the first gap in
    // declaration order is reported. Example: if the four views from activity_discount to
    // coupon_left_layout exist but coupon_logo_img does not, id is R.id.coupon_logo_img at the
    // throw and the remaining seven lookups never run.
    missingId: {
      id = R.id.activity_discount;
      TextView activityDiscount = ViewBindings.findChildViewById(rootView, id);
      if (activityDiscount == null) {
        break missingId;
      }

      id = R.id.coupon_dotted_line_view;
      // The result is assigned to a View variable, so any view class with this id passes.
      View couponDottedLineView = ViewBindings.findChildViewById(rootView, id);
      if (couponDottedLineView == null) {
        break missingId;
      }

      id = R.id.coupon_icon_view;
      ImageView couponIconView = ViewBindings.findChildViewById(rootView, id);
      if (couponIconView == null) {
        break missingId;
      }

      id = R.id.coupon_left_layout;
      FrameLayout couponLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLeftLayout == null) {
        break missingId;
      }

      id = R.id.coupon_logo_img;
      // The result is assigned to a VipImageView variable; a view of another class with this id
      // throws ClassCastException here instead of returning null.
      VipImageView couponLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (couponLogoImg == null) {
        break missingId;
      }

      id = R.id.coupon_right_layout;
      LinearLayout couponRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponRightLayout == null) {
        break missingId;
      }

      id = R.id.coupon_tag_tx;
      TextView couponTagTx = ViewBindings.findChildViewById(rootView, id);
      if (couponTagTx == null) {
        break missingId;
      }

      id = R.id.descript_txtview;
      TextView descriptTxtview = ViewBindings.findChildViewById(rootView, id);
      if (descriptTxtview == null) {
        break missingId;
      }

      id = R.id.price_sign;
      TextView priceSign = ViewBindings.findChildViewById(rootView, id);
      if (priceSign == null) {
        break missingId;
      }

      id = R.id.price_txtview;
      TextView priceTxtview = ViewBindings.findChildViewById(rootView, id);
      if (priceTxtview == null) {
        break missingId;
      }

      id = R.id.recommend_txtview;
      TextView recommendTxtview = ViewBindings.findChildViewById(rootView, id);
      if (recommendTxtview == null) {
        break missingId;
      }

      id = R.id.tips_view;
      ImageView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The root cast requires a
      // RelativeLayout.
      return new NewShareCouponItemBinding((RelativeLayout) rootView, activityDiscount,
          couponDottedLineView, couponIconView, couponLeftLayout, couponLogoImg,
          couponRightLayout, couponTagTx, descriptTxtview, priceSign, priceTxtview,
          recommendTxtview, tipsView);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
