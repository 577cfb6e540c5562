/*
 * Holds typed references to the views of one product list item layout, so callers reach each child
 * without their own id lookups. Callers either inflate the layout or pass an already inflated root
 * to bind. Inflation never attaches the view itself; the root is added to a parent only when
 * asked. bind looks up sixteen children in a fixed order and builds the binding only when every
 * one is found. The first absent id is turned into its resource name and thrown in a
 * NullPointerException, and the root itself must be a LinearLayout, since bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the one tree it was built from; binding a newly inflated root needs a new instance.
 */
public final class CommonProductListItemBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind fills it by casting the passed root, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView activityInfo;

  @NonNull
  public final TextView allowance;

  @NonNull
  public final TextView bestSellingCommission;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final TextView bestSellingPrice;

  @NonNull
  public final TextView bestSellingPriceOld;

  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final TextView pmsCouponDesc;

  @NonNull
  public final RelativeLayout priceContainer;

  @NonNull
  public final VipImageView proImg;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final ConstraintLayout shareBtnLayout;

  @NonNull
  public final View triangle;

  /**
   * Stores the given views as they are, without checking them or how they relate to rootView; bind
   * is the path that ensures each one was actually found under the root.
   */
  public CommonProductListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityInfo, @NonNull TextView allowance,
      @NonNull TextView bestSellingCommission, @NonNull FrameLayout imgLayout,
      @NonNull TextView bestSellingPrice, @NonNull TextView bestSellingPriceOld,
      @NonNull LinearLayout couponContainer, @NonNull ImageView couponIcon,
      @NonNull LinearLayout labelContainer, @NonNull TextView pmsCouponDesc,
      @NonNull RelativeLayout priceContainer, @NonNull VipImageView proImg,
      @NonNull TextView productName, @NonNull TextView shareBtn,
      @NonNull ConstraintLayout shareBtnLayout, @NonNull View triangle) {
    this.rootView = rootView;
    this.activityInfo = activityInfo;
    this.allowance = allowance;
    this.bestSellingCommission = bestSellingCommission;
    this.imgLayout = imgLayout;
    this.bestSellingPrice = bestSellingPrice;
    this.bestSellingPriceOld = bestSellingPriceOld;
    this.couponContainer = couponContainer;
    this.couponIcon = couponIcon;
    this.labelContainer = labelContainer;
    this.pmsCouponDesc = pmsCouponDesc;
    this.priceContainer = priceContainer;
    this.proImg = proImg;
    this.productName = productName;
    this.shareBtn = shareBtn;
    this.shareBtnLayout = shareBtnLayout;
    this.triangle = triangle;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use the root as a
   * layout without casting it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root has no parent to build LayoutParams from, and
   * the result is not attached anywhere.
   */
  @NonNull
  public static CommonProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build LayoutParams suited to
    // parent yet still return the layout root itself; attaching here would return parent instead,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.common_product_list_item_1_2, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonProductListItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // Lookups run in this order, so when several children are missing the first one checked is
    // reported; for example, with both product_name and share_btn absent, the block breaks at
    // product_name and the message names it.
    missingId: {
      id = R.id.activity_info_tv;
      // findChildViewById is generic, so its result is cast to TextView at this assignment; a view
      // of another class under this id throws ClassCastException here rather than reaching the
      // null check.
      TextView activityInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityInfo == null) {
        break missingId;
      }

      id = R.id.allowance_text;
      TextView allowance = ViewBindings.findChildViewById(rootView, id);
      if (allowance == null) {
        break missingId;
      }

      id = R.id.best_selling_commission;
      TextView bestSellingCommission = ViewBindings.findChildViewById(rootView, id);
      if (bestSellingCommission == null) {
        break missingId;
      }

      id = R.id.best_selling_img_layout;
      FrameLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.best_selling_price;
      TextView bestSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (bestSellingPrice == null) {
        break missingId;
      }

      id = R.id.best_selling_price_old;
      TextView bestSellingPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (bestSellingPriceOld == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.label_container;
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.pms_coupon_desc;
      TextView pmsCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (pmsCouponDesc == null) {
        break missingId;
      }

      id = R.id.price_container;
      RelativeLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.pro_img;
      VipImageView proImg = ViewBindings.findChildViewById(rootView, id);
      if (proImg == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_btn_layout;
      ConstraintLayout shareBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnLayout == null) {
        break missingId;
      }

      id = R.id.triangle;
      View triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // The root is cast only after all sixteen children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view message.
      return new CommonProductListItemBinding((LinearLayout) rootView, activityInfo, allowance,
          bestSellingCommission, imgLayout, bestSellingPrice, bestSellingPriceOld, couponContainer,
          couponIcon, labelContainer, pmsCouponDesc, priceContainer, proImg, productName, shareBtn,
          shareBtnLayout, triangle);
    }
    // Reached only through a break, when id holds the id whose lookup failed; getResourceName
    // turns it into a package:type/entry string, such as one ending in id/allowance_text, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
