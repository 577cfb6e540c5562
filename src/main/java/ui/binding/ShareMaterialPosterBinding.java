/*
 * Gives typed access to the share material poster layout. The root is a FrameLayout holding
 * background, product and QR code images (all VipImageView), a price row LinearLayout, an
 * XFlowLayout, a plain View for the video play icon, and text views for activity info,
 * after-coupon text, two bottom tips, a coupon price suffix, goods names, a market price and a vip
 * price. inflate builds the tree and passes its root to bind, which can also be called on a root
 * created elsewhere. bind resolves the fifteen children in declaration order and throws at the
 * first absent one, so a returned binding has every field set to a found view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.XFlowLayout;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareMaterialPosterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView activityInfoTv;

  @NonNull
  public final TextView afterCoupon;

  @NonNull
  public final TextView bottomTip1;

  @NonNull
  public final TextView bottomTip2;

  @NonNull
  public final TextView couponPriceSuff;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final VipImageView shareMaterialPosterBg;

  @NonNull
  public final TextView sharePosterGoodsName;

  @NonNull
  public final VipImageView sharePosterImg;

  @NonNull
  public final TextView sharePosterMarketPrice;

  @NonNull
  public final VipImageView sharePosterQrCode;

  @NonNull
  public final TextView sharePosterVipPrice;

  @NonNull
  public final TextView topGoodsName;

  /**
   * Held as plain View, so it accepts any view class with this id and exposes only View methods.
   */
  @NonNull
  public final View videoPlayIcon;

  /**
   * Typed as XFlowLayout; bind assigns the looked-up view to this type, so a view of another class
   * with this id fails the implicit cast.
   */
  @NonNull
  public final XFlowLayout xFlowLayout;

  /**
   * Copies the sixteen views into final fields without any lookup; only bind checks that each one
   * exists in the tree.
   */
  public ShareMaterialPosterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityInfoTv, @NonNull TextView afterCoupon, @NonNull TextView bottomTip1,
      @NonNull TextView bottomTip2, @NonNull TextView couponPriceSuff,
      @NonNull LinearLayout priceLayout, @NonNull VipImageView shareMaterialPosterBg,
      @NonNull TextView sharePosterGoodsName, @NonNull VipImageView sharePosterImg,
      @NonNull TextView sharePosterMarketPrice, @NonNull VipImageView sharePosterQrCode,
      @NonNull TextView sharePosterVipPrice, @NonNull TextView topGoodsName,
      @NonNull View videoPlayIcon, @NonNull XFlowLayout xFlowLayout) {
    this.rootView = rootView;
    this.activityInfoTv = activityInfoTv;
    this.afterCoupon = afterCoupon;
    this.bottomTip1 = bottomTip1;
    this.bottomTip2 = bottomTip2;
    this.couponPriceSuff = couponPriceSuff;
    this.priceLayout = priceLayout;
    this.shareMaterialPosterBg = shareMaterialPosterBg;
    this.sharePosterGoodsName = sharePosterGoodsName;
    this.sharePosterImg = sharePosterImg;
    this.sharePosterMarketPrice = sharePosterMarketPrice;
    this.sharePosterQrCode = sharePosterQrCode;
    this.sharePosterVipPrice = sharePosterVipPrice;
    this.topGoodsName = topGoodsName;
    this.videoPlayIcon = videoPlayIcon;
    this.xFlowLayout = xFlowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMaterialPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout_ attributes are not turned into
    // params and the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMaterialPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params for the root. attachToRoot is false so the
    // inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.share_material_poster_layout, parent, false);
    // attachToParent true with a null parent fails in addView, so a parent is required whenever
    // attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMaterialPosterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Fifteen lookups run in sequence, and the first null breaks out with id still naming that
    // view. For example, if every view up to share_poster_market_price is found but
    // share_poster_qrCode is missing, id equals R.id.share_poster_qrCode at the throw, and the vip
    // price, top name, play icon and flow layout are never searched.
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

      id = R.id.bottom_tip1;
      TextView bottomTip1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip1 == null) {
        break missingId;
      }

      id = R.id.bottom_tip2;
      TextView bottomTip2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip2 == null) {
        break missingId;
      }

      id = R.id.coupon_price_suff;
      TextView couponPriceSuff = ViewBindings.findChildViewById(rootView, id);
      if (couponPriceSuff == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.share_material_poster_bg;
      VipImageView shareMaterialPosterBg = ViewBindings.findChildViewById(rootView, id);
      if (shareMaterialPosterBg == null) {
        break missingId;
      }

      id = R.id.share_poster_goodsname;
      TextView sharePosterGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterGoodsName == null) {
        break missingId;
      }

      id = R.id.share_poster_img;
      VipImageView sharePosterImg = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterImg == null) {
        break missingId;
      }

      id = R.id.share_poster_market_price;
      TextView sharePosterMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterMarketPrice == null) {
        break missingId;
      }

      id = R.id.share_poster_qrCode;
      VipImageView sharePosterQrCode = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterQrCode == null) {
        break missingId;
      }

      id = R.id.share_poster_vip_price;
      TextView sharePosterVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterVipPrice == null) {
        break missingId;
      }

      id = R.id.top_goods_name;
      TextView topGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (topGoodsName == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      View videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // Last lookup; passing it means all fifteen children were found and the constructor below
      // runs.
      id = R.id.x_flow_layout;
      XFlowLayout xFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (xFlowLayout == null) {
        break missingId;
      }

      // The cast requires the poster layout's root to be a FrameLayout, or it throws
      // ClassCastException.
      return new ShareMaterialPosterBinding((FrameLayout) rootView, activityInfoTv, afterCoupon,
          bottomTip1, bottomTip2, couponPriceSuff, priceLayout, shareMaterialPosterBg,
          sharePosterGoodsName, sharePosterImg, sharePosterMarketPrice, sharePosterQrCode,
          sharePosterVipPrice, topGoodsName, videoPlayIcon, xFlowLayout);
    }
    // Resolves the id left by the failed lookup into its full resource name (package, type and
    // entry) for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
