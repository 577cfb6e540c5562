/*
 * Holds typed references to a price block layout whose LinearLayout root also serves as llPrice,
 * alongside four text views. inflate builds the tree from the layout resource and passes it to
 * bind. bind resolves the text views by id in a fixed order and returns a full holder or throws
 * naming the first id not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class GoodsDetailPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView afterCoupon;

  @NonNull
  public final TextView goodDetailLastTime;

  @NonNull
  public final TextView goodDetailMarketPrice;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView vipPrice;

  public GoodsDetailPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView afterCoupon, @NonNull TextView goodDetailLastTime,
      @NonNull TextView goodDetailMarketPrice, @NonNull LinearLayout llPrice,
      @NonNull TextView vipPrice) {
    this.rootView = rootView;
    this.afterCoupon = afterCoupon;
    this.goodDetailLastTime = goodDetailLastTime;
    this.goodDetailMarketPrice = goodDetailMarketPrice;
    this.llPrice = llPrice;
    this.vipPrice = vipPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attachToParent true adds the view by hand and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_detail_price_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Lookup order is after_coupon, good_detail_last_time, good_detail_market_price, then
    // good_detail_vip_price; a miss jumps to the throw with id holding that id, so e.g. a missing
    // market price view is reported even when the vip price view is also absent.
    missingId: {
      id = R.id.after_coupon;
      TextView afterCoupon = ViewBindings.findChildViewById(rootView, id);
      if (afterCoupon == null) {
        break missingId;
      }

      id = R.id.good_detail_last_time;
      TextView goodDetailLastTime = ViewBindings.findChildViewById(rootView, id);
      if (goodDetailLastTime == null) {
        break missingId;
      }

      id = R.id.good_detail_market_price;
      TextView goodDetailMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodDetailMarketPrice == null) {
        break missingId;
      }

      // llPrice is the root itself, taken without any lookup, so id keeps the market price id here
      // and this step cannot hit the missing-view path; the cast requires a LinearLayout root.
      LinearLayout llPrice = (LinearLayout) rootView;

      id = R.id.good_detail_vip_price;
      TextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      return new GoodsDetailPriceBinding((LinearLayout) rootView, afterCoupon, goodDetailLastTime,
          goodDetailMarketPrice, llPrice, vipPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
