/*
 * Wraps the first share-poster style layout, a FrameLayout holding poster images, text fields and
 * a live-info block, behind final fields. inflate builds the layout and passes its root to bind,
 * and bind can also wrap an existing root. bind resolves all eleven child views in one fixed-order
 * pass, so either every field is filled or an exception names the first view that is missing.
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

public final class SharePosterStyle1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView shareLiveCount;

  @NonNull
  public final LinearLayout shareLiveLayout;

  @NonNull
  public final TextView shareLiveTitle;

  @NonNull
  public final TextView sharePosterGoodsName;

  @NonNull
  public final VipImageView sharePosterImg;

  @NonNull
  public final VipImageView sharePosterLogoImg;

  @NonNull
  public final TextView sharePosterMarketPrice;

  @NonNull
  public final TextView sharePosterNikename;

  @NonNull
  public final TextView sharePosterRecommend;

  @NonNull
  public final VipImageView sharePosterStyleBg;

  @NonNull
  public final TextView sharePosterVipPrice;

  public SharePosterStyle1Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView shareLiveCount, @NonNull LinearLayout shareLiveLayout,
      @NonNull TextView shareLiveTitle, @NonNull TextView sharePosterGoodsName,
      @NonNull VipImageView sharePosterImg, @NonNull VipImageView sharePosterLogoImg,
      @NonNull TextView sharePosterMarketPrice, @NonNull TextView sharePosterNikename,
      @NonNull TextView sharePosterRecommend, @NonNull VipImageView sharePosterStyleBg,
      @NonNull TextView sharePosterVipPrice) {
    this.rootView = rootView;
    this.shareLiveCount = shareLiveCount;
    this.shareLiveLayout = shareLiveLayout;
    this.shareLiveTitle = shareLiveTitle;
    this.sharePosterGoodsName = sharePosterGoodsName;
    this.sharePosterImg = sharePosterImg;
    this.sharePosterLogoImg = sharePosterLogoImg;
    this.sharePosterMarketPrice = sharePosterMarketPrice;
    this.sharePosterNikename = sharePosterNikename;
    this.sharePosterRecommend = sharePosterRecommend;
    this.sharePosterStyleBg = sharePosterStyleBg;
    this.sharePosterVipPrice = sharePosterVipPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePosterStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePosterStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters. When attachToParent is true
    // the root is added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_poster_style1_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePosterStyle1Binding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup; a break from this labeled block leaves id on the
    // failing view, and the lines after the block turn it into the error message.
    missingId: {
      id = R.id.share_live_count;
      // findChildViewById searches below the root but not the root itself, and it yields null when
      // the root is not a ViewGroup, so this first lookup fails in that case.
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

      // The id is spelled share_poster_goodsname while the field is sharePosterGoodsName, so a
      // search for one name will not find the other.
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

      // The id share_poster_nikename and the field keep the same spelling, and renaming one
      // requires renaming the other.
      id = R.id.share_poster_nikename;
      TextView sharePosterNikename = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterNikename == null) {
        break missingId;
      }

      id = R.id.share_poster_recommend;
      TextView sharePosterRecommend = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterRecommend == null) {
        break missingId;
      }

      // Background, poster and logo images are three separate ids, so binding one into the field
      // meant for another would not be caught here.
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

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException after all lookups have passed.
      return new SharePosterStyle1Binding((FrameLayout) rootView, shareLiveCount, shareLiveLayout,
          shareLiveTitle, sharePosterGoodsName, sharePosterImg, sharePosterLogoImg,
          sharePosterMarketPrice, sharePosterNikename, sharePosterRecommend, sharePosterStyleBg,
          sharePosterVipPrice);
    }
    // getResourceName turns the stored id into its package:id/name form for the message, so the
    // failure points to the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
