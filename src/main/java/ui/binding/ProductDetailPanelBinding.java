/*
 * Gives typed access to the XBanner, the goods info LinearLayout and the two action text views
 * inside layout_product_detail_panel. The inflate overloads create the tree and pass its root to
 * bind. bind resolves the four children by id in a fixed order and throws on the first one absent,
 * so a returned binding always has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.xbanner.XBanner;

public final class ProductDetailPanelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final XBanner goodDetailBannerViewpager;

  @NonNull
  public final LinearLayout goodsInfo;

  @NonNull
  public final TextView tvGoOrder;

  @NonNull
  public final TextView tvGoShare;

  public ProductDetailPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull XBanner goodDetailBannerViewpager, @NonNull LinearLayout goodsInfo,
      @NonNull TextView tvGoOrder, @NonNull TextView tvGoShare) {
    this.rootView = rootView;
    this.goodDetailBannerViewpager = goodDetailBannerViewpager;
    this.goodsInfo = goodsInfo;
    this.tvGoOrder = tvGoOrder;
    this.tvGoShare = tvGoShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent and therefore no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflating that way would
    // return the parent, and bind needs the inflated root itself. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.good_detail_banner_viewpager;
      XBanner goodDetailBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      // Each failed check jumps past the constructor call to the exception code, with id still set
      // to the view just looked up.
      if (goodDetailBannerViewpager == null) {
        break missingId;
      }

      id = R.id.goods_info;
      LinearLayout goodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfo == null) {
        break missingId;
      }

      id = R.id.tv_go_order;
      TextView tvGoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvGoOrder == null) {
        break missingId;
      }

      id = R.id.tv_go_share;
      TextView tvGoShare = ViewBindings.findChildViewById(rootView, id);
      if (tvGoShare == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ProductDetailPanelBinding((RelativeLayout) rootView, goodDetailBannerViewpager,
          goodsInfo, tvGoOrder, tvGoShare);
    }
    // getResourceName turns the numeric id into its full resource name for the message. An id
    // unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
