/*
 * Binds a share-poster layout: a FrameLayout root with ten required children covering a live
 * section (count, container, title), goods name, images, logo, prices, recommendation text and a
 * background image. inflate builds the tree and then calls bind, which looks up every child
 * beneath the root in a fixed order. The first lookup that returns null ends the search and throws
 * a NullPointerException naming that view. Only after all ten are found does bind construct the
 * binding, so every field is non-null and final.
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
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class SharePosterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatTextView shareLiveCount;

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
  public final TextView sharePosterRecommend;

  @NonNull
  public final VipImageView sharePosterStyleBg;

  @NonNull
  public final TextView sharePosterVipPrice;

  /**
   * Takes its arguments in the same order as the fields; bind passes them in that order, so
   * reordering parameters needs a matching change in bind.
   */
  public SharePosterBinding(@NonNull FrameLayout root,
      @NonNull AppCompatTextView shareLiveCount, @NonNull LinearLayout shareLiveLayout,
      @NonNull TextView shareLiveTitle, @NonNull TextView sharePosterGoodsname,
      @NonNull VipImageView sharePosterImg, @NonNull VipImageView sharePosterLogoImg,
      @NonNull TextView sharePosterMarketPrice, @NonNull TextView sharePosterRecommend,
      @NonNull VipImageView sharePosterStyleBg, @NonNull TextView sharePosterVipPrice) {
    this.root = root;
    this.shareLiveCount = shareLiveCount;
    this.shareLiveLayout = shareLiveLayout;
    this.shareLiveTitle = shareLiveTitle;
    this.sharePosterGoodsname = sharePosterGoodsname;
    this.sharePosterImg = sharePosterImg;
    this.sharePosterLogoImg = sharePosterLogoImg;
    this.sharePosterMarketPrice = sharePosterMarketPrice;
    this.sharePosterRecommend = sharePosterRecommend;
    this.sharePosterStyleBg = sharePosterStyleBg;
    this.sharePosterVipPrice = sharePosterVipPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so a non-null parent only sets layout params; the
    // addView below attaches the view.
    View root = inflater.inflate(R.layout.share_poster_style2_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePosterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in a fixed order and the first null stops them, leaving id on that view. For
    // example, if the first four children exist but share_poster_img is missing, the error names
    // share_poster_img and the last five are never searched.
    missingId: {
      id = R.id.share_live_count;
      // This child must be an AppCompatTextView; the other text children are only required to be
      // TextView.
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

      // The three VipImageView children (poster image, logo, background) are found by separate
      // ids, so swapping ids in the layout would silently swap the images.
      id = R.id.share_poster_img;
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

      id = R.id.share_poster_recommend;
      TextView sharePosterRecommend = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterRecommend == null) {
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

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new SharePosterBinding((FrameLayout) rootView, shareLiveCount, shareLiveLayout,
          shareLiveTitle, sharePosterGoodsname, sharePosterImg, sharePosterLogoImg,
          sharePosterMarketPrice, sharePosterRecommend, sharePosterStyleBg, sharePosterVipPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the same object as getRoot, typed as FrameLayout so callers need no cast.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

}
