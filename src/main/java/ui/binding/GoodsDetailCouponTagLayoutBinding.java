/*
 * Binds the coupon tag layout: inflate builds the view tree and hands its root to bind, which
 * resolves the icon, description and label container by id in a fixed order. A complete set yields
 * a holder whose getRoot returns the LinearLayout root, and any gap stops binding with an
 * exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class GoodsDetailCouponTagLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView goodDetailPmsCouponDesc;

  @NonNull
  public final LinearLayout labelContainer;

  public GoodsDetailCouponTagLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView couponIcon, @NonNull TextView goodDetailPmsCouponDesc,
      @NonNull LinearLayout labelContainer) {
    this.rootView = rootView;
    this.couponIcon = couponIcon;
    this.goodDetailPmsCouponDesc = goodDetailPmsCouponDesc;
    this.labelContainer = labelContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailCouponTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailCouponTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for layout params; attachment happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_detail_coupon_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailCouponTagLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, so only the
    // first missing id is reported. For example, if coupon_icon resolves but
    // good_detail_pms_coupon_desc does not, the message ends with the resource name for
    // good_detail_pms_coupon_desc.
    missingId: {
      id = R.id.coupon_icon;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.good_detail_pms_coupon_desc;
      TextView goodDetailPmsCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (goodDetailPmsCouponDesc == null) {
        break missingId;
      }

      id = R.id.label_container;
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new GoodsDetailCouponTagLayoutBinding((LinearLayout) rootView, couponIcon,
          goodDetailPmsCouponDesc, labelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
