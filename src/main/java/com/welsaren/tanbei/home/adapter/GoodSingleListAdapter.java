/*
 * Binds goods rows. Each GoodsItemModel wraps a GoodsModel whose fields fill the image, shop icon,
 * title, prices, sales count, coupon and expected earnings. A tap opens DetailActivity with the
 * goods, item and coupon ids when Session reports a login, and opens LoginHomeActivity otherwise.
 */
package com.welsaren.tanbei.home.adapter;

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
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.activity.DetailActivity;
import com.welsaren.tanbei.home.model.GoodsItemModel;
import com.welsaren.tanbei.home.model.GoodsModel;
import com.welsaren.tanbei.session.activity.LoginHomeActivity;

public class GoodSingleListAdapter extends CommonRecyclerViewAdapter<GoodsItemModel> {
    public GoodSingleListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewAdapterItem initAdapterItem(ViewGroup parent, int viewType) {
        // Only ITEM_TYPE_GOODS gets a holder; this method creates no holder for any other type.
        if(viewType == GoodsItemModel.ITEM_TYPE_GOODS) {
            return new ProductItemHolder(mContext, parent, R.layout.goods_single_item_layout);
        }
        return null;
    }

    /**
     * Looks up its views once, in the constructor through initView, and reuses them on every bind.
     */
    private class ProductItemHolder extends RecyclerViewAdapterItem<GoodsItemModel> {
        private ImageView item_goods_img;
        private ImageView item_goods_shop_icon;
        private TextView item_goods_title;
        private TextView item_price;
        private TextView item_sale_num;
        private TextView item_coupons;
        private TextView item_shop_price;
        private TextView item_earnings;
        private TextView item_shop_name;


        public ProductItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            initView();
        }

        private void initView() {
            item_goods_img = (ImageView) getView(R.id.item_goods_img);
            item_goods_shop_icon = (ImageView) getView(R.id.item_goods_shop_icon);
            item_goods_title = (TextView) getView(R.id.item_goods_title);
            item_price = (TextView) getView(R.id.item_price);
            item_shop_price = (TextView) getView(R.id.item_shop_price);
            item_sale_num = (TextView) getView(R.id.item_sale_num);
            item_coupons = (TextView) getView(R.id.item_coupons);
            item_earnings = (TextView) getView(R.id.item_earnings);
            item_shop_name = (TextView) getView(R.id.item_shop_name);
        }

        @Override
        public void setData(GoodsItemModel data, int position) {
            // The wrapped data is cast to GoodsModel, so items of this adapter must carry a
            // GoodsModel, or the cast throws ClassCastException.
            GoodsModel model = (GoodsModel) data.getData();
            // A null model leaves the row as it was last bound, including its click listener.
            if (model != null) {
                if (!TextUtils.isEmpty(model.picUrl)) {}
                // Loaded with the default placeholder and a corner value of 5.
                GlideUtils.loadRoundedCornersImage(GoodSingleListAdapter.this.mContext, model.picUrl, R.mipmap.loading_default_img, item_goods_img,
                        5);

                // A shopType of exactly "1" selects tmail_icon. Every other value, including
                // empty, selects tao_icon.
                if (!TextUtils.isEmpty(model.shopType) && model.shopType.equals("1")) {
                    item_goods_shop_icon.setImageResource(R.mipmap.tmail_icon);
                } else {
                    item_goods_shop_icon.setImageResource(R.mipmap.tao_icon);
                }

                if (!TextUtils.isEmpty(model.title)) {
                    item_goods_title.setText(model.title);
                } else {
                    item_goods_title.setText("");
                }

                // The price after the coupon is shown as given, with no currency prefix, unlike
                // the original price.
                if (!TextUtils.isEmpty(model.priceAfterCoupon)) {
                    item_price.setText(model.priceAfterCoupon);
                } else {
                    item_price.setText("");
                }

                if (!TextUtils.isEmpty(model.price)) {
                    // For example, a price of "99" is shown as "原价 ¥99".
                    item_shop_price.setText("原价 ¥" + model.price);
                    // Strike-through is added to the paint's existing flags; the others are kept.
                    item_shop_price.getPaint().setFlags(item_shop_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    item_shop_price.setText("");
                }

                if (!TextUtils.isEmpty(model.volume)) {
                    item_sale_num.setText("已售" + model.volume);
                } else {
                    item_sale_num.setText("");
                }

                // The coupon label is hidden when there is no coupon amount. For example, "5" is
                // shown as "5元券".
                if (!TextUtils.isEmpty(model.couponMoney)) {
                    item_coupons.setText(model.couponMoney + "元券");
                    item_coupons.setVisibility(View.VISIBLE);
                } else {
                    item_coupons.setVisibility(View.GONE);
                }

                // The earnings label is likewise hidden when commissionMessage is empty, and
                // otherwise shows "预计收益 ¥" followed by the amount.
                if (!TextUtils.isEmpty(model.commissionMoney)) {
                    item_earnings.setText("预计收益 ¥" + model.commissionMoney);
                    item_earnings.setVisibility(View.VISIBLE);
                } else {
                    item_earnings.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(model.shopTitle)) {
                    item_shop_name.setText(model.shopTitle);
                } else {
                    item_shop_name.setText("");
                }

                // The model is stored as the row's tag and read back at click time. Because each
                // bind replaces the tag, a tap uses the most recently bound model.
                itemView.setTag(model);
                itemView.setOnClickListener((v) -> gotoDetail((GoodsModel) v.getTag()));
            }
        }

        private void gotoDetail(GoodsModel data) {
            // The detail intent uses the same "goods_id", "item_id" and "couponId" keys that
            // ShareActivity reads. The login intent carries no extras.
            if (Session.isLogin()) {
                Intent intent = new Intent(GoodSingleListAdapter.this.mContext, DetailActivity.class);
                intent.putExtra("goods_id", data.id);
                intent.putExtra("item_id", data.itemId);
                intent.putExtra("couponId", data.couponId);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GoodSingleListAdapter.this.mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(GoodSingleListAdapter.this.mContext, LoginHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GoodSingleListAdapter.this.mContext.startActivity(intent);
            }
        }
    }
}
