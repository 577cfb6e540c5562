/*
 * Gives typed access to ten descendants of an inflated layout with a FrameLayout root, mixing
 * AppCompatTextView, TextView, LinearLayout and VipImageView children. inflate builds the view
 * tree from the px layout resource and passes the root to bind. bind resolves the ids in field
 * order and returns a fully populated binding, or throws a NullPointerException with the first
 * unresolved id's name. Only final view references are held, and the binding sets no content on
 * them.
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

public final class SharePosterStyle4Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under share_live_count must be
   * that class or a subclass.
   */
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
  public final VipImageView sharePosterQrCode;

  @NonNull
  public final VipImageView sharePosterStyleBg;

  @NonNull
  public final TextView sharePosterVipPrice;

  /**
   * Stores references without checking them. Only bind ensures they come from one inflated tree.
   */
  public SharePosterStyle4Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView shareLiveCount, @NonNull LinearLayout shareLiveLayout,
      @NonNull TextView shareLiveTitle, @NonNull TextView sharePosterGoodsname,
      @NonNull VipImageView sharePosterImg, @NonNull VipImageView sharePosterLogoImg,
      @NonNull TextView sharePosterMarketPrice, @NonNull VipImageView sharePosterQrCode,
      @NonNull VipImageView sharePosterStyleBg, @NonNull TextView sharePosterVipPrice) {
    this.rootView = rootView;
    this.shareLiveCount = shareLiveCount;
    this.shareLiveLayout = shareLiveLayout;
    this.shareLiveTitle = shareLiveTitle;
    this.sharePosterGoodsname = sharePosterGoodsname;
    this.sharePosterImg = sharePosterImg;
    this.sharePosterLogoImg = sharePosterLogoImg;
    this.sharePosterMarketPrice = sharePosterMarketPrice;
    this.sharePosterQrCode = sharePosterQrCode;
    this.sharePosterStyleBg = sharePosterStyleBg;
    this.sharePosterVipPrice = sharePosterVipPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePosterStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and its layout params are not derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePosterStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true the next step adds it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.share_poster_style4_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after attaching, so a missing child throws while the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static SharePosterStyle4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out with its id.
    int id;
    // The lookups search the root's descendants in field order. The first null found ends the
    // block, so later ids are not checked.
    missingId: {
      id = R.id.share_live_count;
      // The generic return value is cast at this assignment, so a plain TextView under this id
      // throws ClassCastException rather than breaking out.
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

      // Looks up R.id.share_poster_qrCode as that id is spelled, including its camel-case part.
      id = R.id.share_poster_qrCode;
      VipImageView sharePosterQrCode = ViewBindings.findChildViewById(rootView, id);
      if (sharePosterQrCode == null) {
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

      // The root is cast to FrameLayout only after all ten lookups succeed.
      return new SharePosterStyle4Binding((FrameLayout) rootView, shareLiveCount, shareLiveLayout,
          shareLiveTitle, sharePosterGoodsname, sharePosterImg, sharePosterLogoImg,
          sharePosterMarketPrice, sharePosterQrCode, sharePosterStyleBg, sharePosterVipPrice);
    }
    // getResourceName resolves the failing int id to its resource name. For example, if only
    // share_poster_vip_price is absent, that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
