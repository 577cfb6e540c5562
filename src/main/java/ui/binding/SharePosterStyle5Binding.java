/*
 * Binds the fifth poster style layout: a FrameLayout root with fourteen children found by ID,
 * eight TextViews, one AppCompatTextView, one LinearLayout, three VipImageViews and one
 * XFlowLayout. The inflate overloads create the view and hand it to bind, which looks the children
 * up in alphabetical order of their IDs and throws a NullPointerException naming the first one
 * absent. The binding holds only the found references and sets no content on them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.XFlowLayout;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class SharePosterStyle5Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Every field is final and non-null once bind succeeds; an instance cannot be pointed at a
   * different view tree afterwards.
   */
  @NonNull
  public final TextView activityInfoTv;

  @NonNull
  public final TextView afterCoupon;

  @NonNull
  public final TextView couponPriceSuff;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under share_live_count must be
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView shareLiveCount;

  /**
   * shareLiveLayout is found from the root like every other field; findChildViewById searches the
   * root's descendants, so views nested inside this layout are still resolved directly.
   */
  @NonNull
  public final LinearLayout shareLiveLayout;

  @NonNull
  public final TextView shareLiveTitle;

  @NonNull
  public final TextView sharePosterGoodsname;

  @NonNull
  public final VipImageView sharePosterImg;

  @NonNull
  public final VipImageView sharePosterLogoImg;

  @NonNull
  public final TextView sharePosterMarketPrice;

  @NonNull
  public final TextView sharePosterPriceCouponValue;

  @NonNull
  public final VipImageView sharePosterStyleBg;

  @NonNull
  public final TextView sharePosterVipPrice;

  @NonNull
  public final XFlowLayout xFlowLayout;

  /**
   * Stores the views as given without checks; only bind guarantees they came from one inflated
   * tree and are non-null.
   */
  public SharePosterStyle5Binding(@NonNull FrameLayout rootView, @NonNull TextView activityInfoTv,
      @NonNull TextView afterCoupon, @NonNull TextView couponPriceSuff,
      @NonNull AppCompatTextView shareLiveCount, @NonNull LinearLayout shareLiveLayout,
      @NonNull TextView shareLiveTitle, @NonNull TextView sharePosterGoodsname,
      @NonNull VipImageView sharePosterImg, @NonNull VipImageView sharePosterLogoImg,
      @NonNull TextView sharePosterMarketPrice, @NonNull TextView sharePosterPriceCouponValue,
      @NonNull VipImageView sharePosterStyleBg, @NonNull TextView sharePosterVipPrice,
      @NonNull XFlowLayout xFlowLayout) {
    this.rootView = rootView;
    this.activityInfoTv = activityInfoTv;
    this.afterCoupon = afterCoupon;
    this.couponPriceSuff = couponPriceSuff;
    this.shareLiveCount = shareLiveCount;
    this.shareLiveLayout = shareLiveLayout;
    this.shareLiveTitle = shareLiveTitle;
    this.sharePosterGoodsname = sharePosterGoodsname;
    this.sharePosterImg = sharePosterImg;
    this.sharePosterLogoImg = sharePosterLogoImg;
    this.sharePosterMarketPrice = sharePosterMarketPrice;
    this.sharePosterPriceCouponValue = sharePosterPriceCouponValue;
    this.sharePosterStyleBg = sharePosterStyleBg;
    this.sharePosterVipPrice = sharePosterVipPrice;
    this.xFlowLayout = xFlowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePosterStyle5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePosterStyle5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.share_poster_style5_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePosterStyle5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // id sits outside the labeled block so the code after it can report which lookup broke out.
    missingId: {
      id = R.id.activity_info_tv;
      TextView activityInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (activityInfoTv == null) {
        break missingId;
      }

      id = R.id.after_coupon;
      TextView afterCoupon = ViewBindings.findChildViewById(rootView, id);
      if (afterCoupon == null) {
        break missingId;
      }

      id = R.id.coupon_price_suff;
      TextView couponPriceSuff = ViewBindings.findChildViewById(rootView, id);
      if (couponPriceSuff == null) {
        break missingId;
      }

      id = R.id.share_live_count;
      // The generic lookup result is assigned as AppCompatTextView, so a plain TextView under this
      // ID throws ClassCastException here rather than breaking out.
      AppCompatTextView shareLiveCount = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveCount == null) {
        break missingId;
      }

      id = R.id.share_live_layout;
      LinearLayout shareLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveLayout == null) {
        break missingId;
      }

      id = R.id.share_live_title;
      TextView shareLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveTitle == null) {
        break missingId;
      }

      id = R.id.share_poster_goodsname;
      TextView sharePosterGoodsname = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterGoodsname == null) {
        break missingId;
      }

      id = R.id.share_poster_img;
      // This and the next VipImageView lookup, along with the background below, fail by
      // ClassCastException if the layout holds another view type under their IDs, and by the break
      // only if nothing carries the ID.
      VipImageView sharePosterImg = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterImg == null) {
        break missingId;
      }

      id = R.id.share_poster_logo_img;
      VipImageView sharePosterLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterLogoImg == null) {
        break missingId;
      }

      id = R.id.share_poster_market_price;
      TextView sharePosterMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterMarketPrice == null) {
        break missingId;
      }

      id = R.id.share_poster_price_coupon_value;
      TextView sharePosterPriceCouponValue = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterPriceCouponValue == null) {
        break missingId;
      }

      id = R.id.share_poster_style_bg;
      VipImageView sharePosterStyleBg = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterStyleBg == null) {
        break missingId;
      }

      id = R.id.share_poster_vip_price;
      TextView sharePosterVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterVipPrice == null) {
        break missingId;
      }

      // Last lookup: an absent XFlowLayout is reported only after all thirteen earlier children
      // were found.
      id = R.id.x_flow_layout;
      XFlowLayout xFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (xFlowLayout == null) {
        break missingId;
      }

      // Arguments follow the lookup order; eight of them are TextViews, so swapping two would
      // compile yet bind the wrong views to fields.
      return new SharePosterStyle5Binding((FrameLayout) rootView, activityInfoTv, afterCoupon,
          couponPriceSuff, shareLiveCount, shareLiveLayout, shareLiveTitle, sharePosterGoodsname,
          sharePosterImg, sharePosterLogoImg, sharePosterMarketPrice, sharePosterPriceCouponValue,
          sharePosterStyleBg, sharePosterVipPrice, xFlowLayout);
    }
    // id holds the last ID tried; for example, if everything through share_poster_img exists but
    // share_poster_logo_img does not, the message gives that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
