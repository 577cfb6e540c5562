/*
 * Shows goods rows: the adapter builds a GoodSingleItemHandle for view type 3, which looks up its
 * child views once and, on every bind, fills them from the GoodsModel carried by a GoodsItemModel.
 * Empty text fields are cleared, empty badges are hidden, and the platform icon is chosen from the
 * source. Each bound row stores its model as the item view's tag so a tap can hand it to
 * openGoodsDetail. That method opens the detail screen with the model's ids and extra parameters
 * when a session is logged in, and the login home screen otherwise.
 */
package com.welsaren.tanbei.app.forms.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.app.model.GoodsModel;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodSingleListAdapter extends CommonRecyclerViewAdapter<GoodsItemModel> {

    public GoodSingleListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType) {
        // Only view type 3 builds a row here, using the single goods layout.
        switch (viewType) {
            case 3:
                return new GoodSingleItemHandle(context, parent, R.layout.goods_single_item_layout);
        }
        return null;
    }

    /**
     * Inner, non-static class so it can reach the adapter's context for image loading and starting
     * activities.
     */
    private class GoodSingleItemHandle extends RecyclerViewAdapterItem<GoodsItemModel> {

        private ImageView image;
        private ImageView shopIcon;
        private TextView title;
        private TextView price;
        private TextView originalPrice;
        private TextView salesCount;
        private TextView couponText;
        private TextView commissionText;
        private TextView shopName;


        public GoodSingleItemHandle(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            bindViews();
        }

        /**
         * Looks up every child view once per holder, so each bind only sets content.
         */
        private void bindViews() {
             image = (ImageView) getView(R.id.item_goods_img);
             shopIcon = (ImageView) getView(R.id.item_goods_shop_icon);
             title = (TextView) getView(R.id.item_goods_title);
             price = (TextView) getView(R.id.item_price);
             originalPrice = (TextView) getView(R.id.item_shop_price);
             salesCount = (TextView) getView(R.id.item_sale_num);
             couponText = (TextView) getView(R.id.item_coupons);
             commissionText = (TextView) getView(R.id.item_earnings);
             shopName = (TextView) getView(R.id.item_shop_name);
        }

        @Override
        public void bindData(GoodsItemModel item, int position) {
            // The row's payload is cast to GoodsModel; a null payload skips the whole bind,
            // leaving the row as its previous bind left it.
            GoodsModel goodsModel = (GoodsModel) item.getData();
            if (goodsModel != null) {
                GlideUtils.loadTransformedImage(GoodSingleListAdapter.this.context, goodsModel.picUrl, R.mipmap.loading_default_img, image, 5);

                // An empty value clears its text field, so a recycled view does not keep the
                // previous item's text.
                if (!TextUtils.isEmpty(goodsModel.title)) {
                    title.setText(goodsModel.title);
                } else {
                    title.setText("");
                }

                if (!TextUtils.isEmpty(goodsModel.priceAfterCoupon)) {
                    price.setText(goodsModel.priceAfterCoupon);
                } else {
                    price.setText("");
                }

                if (!TextUtils.isEmpty(goodsModel.price)) {
                    // For example, price "29.9" shows "原价 ¥29.9". Strike-through is added to the
                    // existing paint flags, which are kept.
                    originalPrice.setText("原价 ¥" + goodsModel.price);
                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPrice.setText("");
                }


                // For example volume "120" shows "已售120".
                if (!TextUtils.isEmpty(goodsModel.volume)) {
                    salesCount.setText("已售" + goodsModel.volume);
                } else {
                    salesCount.setText("");
                }


                // Coupon and commission badges are hidden with GONE when empty rather than
                // cleared, so they take no space; for example couponMoney "5" shows "5元券".
                if (!TextUtils.isEmpty(goodsModel.couponMoney)) {
                    couponText.setText(goodsModel.couponMoney + "元券");
                    couponText.setVisibility(View.VISIBLE);
                } else {
                    couponText.setVisibility(View.GONE);
                }

                // For example commissionMoney "1.2" shows "预计收益 ¥1.2".
                if (!TextUtils.isEmpty(goodsModel.commissionMoney)) {
                    commissionText.setText("预计收益 ¥" + goodsModel.commissionMoney);
                    commissionText.setVisibility(View.VISIBLE);
                } else {
                    commissionText.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(goodsModel.shopTitle)) {
                    shopName.setText(goodsModel.shopTitle);
                } else {
                    shopName.setText("");
                }


                // The platform icon follows the source: ALI picks the tmail icon when shopType is
                // "1" and the tao icon otherwise, JD, DUODUO and VIP each have their own icon, and
                // any other value gets the default icon.
                if (!TextUtils.isEmpty(goodsModel.source)) {
                    switch (SourceEnum.getByValue(goodsModel.source)) {
                        case ALI:
                            if (!TextUtils.isEmpty(goodsModel.shopType) && goodsModel.shopType.equals("1")) {
                                shopIcon.setImageResource(R.mipmap.tmail_icon);
                            } else {
                                shopIcon.setImageResource(R.mipmap.tao_icon);
                            }
                            break;
                        case JD:
                            shopIcon.setImageResource(R.mipmap.title_jd);
                            break;
                        case DUODUO:
                            shopIcon.setImageResource(R.mipmap.title_pdd);
                            break;
                        case VIP:
                            shopIcon.setImageResource(R.mipmap.title_vip);
                            break;
                        default:
                            shopIcon.setImageResource(R.mipmap.title_default);
                            break;
                    }
                }

                // The model is stored as the view's tag and read back in the listener, so a tap
                // uses the model from this row's latest bind that had one.
                itemView.setTag(goodsModel);
                itemView.setOnClickListener((v)-> {
                    GoodsModel item1 = (GoodsModel) v.getTag();
                    openGoodsDetail(item1);
                });
            }
        }


        /**
         * Opens the goods detail screen for a logged-in session and the login home screen
         * otherwise.
         */
        private void openGoodsDetail(GoodsModel item) {
            if (SessionManager.isLogin()) {
                Intent intent = new Intent(GoodSingleListAdapter.this.context, GoodsDetailActivity.class);
                // Goods id, item id, coupon id and source travel under fixed key names, so
                // renaming a key here means changing it wherever it is read.
                intent.putExtra("goods_id", item.id);
                intent.putExtra("item_id", item.itemId);
                intent.putExtra("couponId", item.couponId);
                intent.putExtra("source", item.source);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // The map is flattened into extras: the key list goes under "extendParamKey" and
                // each value under "paramKey_" plus its key. For example {"a":"1"} gives
                // extendParamKey ["a"] and paramKey_a "1", so a receiver can rebuild the map by
                // walking the key list. An empty map adds no extras.
                if (!CollectionUtils.isEmpty(item.extendParam)) {
                    Map<String, String> stringStringMap = item.extendParam;
                    List<String> keys = new ArrayList<>(stringStringMap.keySet());
                    // The cast holds because keys was built as a new ArrayList.
                    intent.putStringArrayListExtra("extendParamKey", (ArrayList<String>) keys);
                    for (String key : keys) {
                        String value = stringStringMap.get(key);
                        intent.putExtra("paramKey_" + key, value);
                    }
                }

                GoodSingleListAdapter.this.context.startActivity(intent);
            } else {
                // Without a session the login home screen opens instead, and the goods data is not
                // passed along.
                Intent intent = new Intent(GoodSingleListAdapter.this.context, UserLoginHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GoodSingleListAdapter.this.context.startActivity(intent);
            }
        }
    }
}
