/*
 * Binds one row of a two-column goods list, where each row holds up to two goods shown in a left
 * and a right column sized from the screen width. The constructor looks up all column views and
 * fixes image and title sizes once. bindData then fills or hides each field per column from a
 * GoodsListItem carried inside the GoodsItemModel. Tapping a column opens the goods detail screen
 * with its ids and extra parameters, or the login home screen when no session is logged in.
 */
package com.welsaren.tanbei.app.forms.adapter.goods.handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.app.model.GoodsListItem;
import com.welsaren.tanbei.app.model.GoodsModel;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

public class ProductItemHandle extends RecyclerViewAdapterItem<GoodsItemModel> {

    /**
     * Kept from the constructor for dimension conversion, image loading and starting activities.
     */
    private Context context;

    private ImageView leftImage;
    private ImageView rightImage;
    private View leftContainer;
    private View rightContainer;
    private TextView leftName;
    private TextView rightName;
    private TextView leftMarketPrice;
    private TextView rightMarketPrice;
    private TextView leftSaleCount;
    private TextView rightSaleCount;
    private TextView leftPrice;
    private TextView rightPrice;
    private TextView leftCoupons;
    private TextView rightCoupons;
    private TextView leftCommission;
    private TextView rightCommission;

    /**
     * Views are looked up and sized here, once per handle, so bindData only sets content and
     * visibility.
     */
    public ProductItemHandle(Context c, ViewGroup parent, int layoutId) {
        super(c, parent, layoutId);
        context = c;

        initViews();
    }

    private void initViews() {
        leftImage = (ImageView) getView(R.id.item_l_img);
        rightImage = (ImageView) getView(R.id.item_r_img);
        leftContainer = getView(R.id.item_l_container);
        rightContainer = getView(R.id.item_r_container);
        leftName = (TextView) getView(R.id.item_l_name);
        rightName = (TextView) getView(R.id.item_r_name);
        leftMarketPrice = (TextView) getView(R.id.item_l_market_price);
        rightMarketPrice = (TextView) getView(R.id.item_r_market_price);
        leftSaleCount = (TextView) getView(R.id.item_l_sale_count);
        rightSaleCount = (TextView) getView(R.id.item_r_sale_count);
        leftCommission = (TextView) getView(R.id.item_l_commission);
        rightCommission = (TextView) getView(R.id.item_r_commission);
        leftPrice = (TextView) getView(R.id.item_l_price);
        rightPrice = (TextView) getView(R.id.item_r_price);
        leftCoupons = (TextView) getView(R.id.item_l_coupons);
        rightCoupons = (TextView) getView(R.id.item_r_coupons);

        // Each column takes half of the screen width less 16dp; on a 1080px screen at density 3
        // that is (1080 - 48) / 2 = 516px.
        int itemW = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(context, 16.0F)) / 2;

        // One params object serves both images, making each a square of itemW; a later change to
        // it would resize both.
        LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(itemW, itemW);
        leftImage.setLayoutParams(imageLP);
        rightImage.setLayoutParams(imageLP);

        // Title width is itemW minus 12dp, which the 6dp left and right margins give back, so at
        // density 3 a 516px column holds a 480px title plus 36px of margin.
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(itemW - DensityUtils.dip2px(context, 12.0F),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLP.topMargin = DensityUtils.dip2px(context, 10.0F);
        textLP.leftMargin = DensityUtils.dip2px(context, 6.0F);
        textLP.rightMargin = DensityUtils.dip2px(context, 6.0F);
        leftName.setLayoutParams(textLP);
        rightName.setLayoutParams(textLP);
    }

    /**
     * Each column is filled independently; a missing side hides its whole container, and a null
     * item or null data leaves the row as it was.
     */
    @Override
    public void bindData(GoodsItemModel goodsItem, int position) {
        if (goodsItem == null) {
            return;
        }

        // The payload must be a GoodsListItem, or the cast throws ClassCastException.
        final GoodsListItem data = (GoodsListItem) goodsItem.getData();

        if (data != null) {
            if (data.leftGoods != null) {
                leftContainer.setVisibility(View.VISIBLE);
                GoodsModel goods = data.leftGoods;
                // The tag holds the goods for the click listener below, which reads it back from
                // the clicked view.
                leftContainer.setTag(goods);

                leftContainer.setOnClickListener((View v) -> {
                    GoodsModel model = (GoodsModel) v.getTag();
                    openGoodsDetail(model);
                });

                // Every field sets both its text and its visibility, so a field left empty for
                // these goods never shows text from an earlier bind of the same handle.
                if (!TextUtils.isEmpty(goods.title)) {
                    leftName.setText(goods.title);
                    leftName.setVisibility(View.VISIBLE);
                } else {
                    leftName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.price)) {
                    // The market price is shown struck through; OR-ing the flag keeps the paint's
                    // other flags.
                    leftMarketPrice.setText("原价 ¥" + goods.price);
                    leftMarketPrice.getPaint().setFlags(leftMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    leftMarketPrice.setVisibility(View.VISIBLE);
                } else {
                    leftMarketPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.priceAfterCoupon)) {
                    leftPrice.setText("¥" + goods.priceAfterCoupon);
                    leftPrice.setVisibility(View.VISIBLE);
                } else {
                    leftPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.volume)) {
                    leftSaleCount.setText(goods.volume);
                    leftSaleCount.setVisibility(View.VISIBLE);
                } else {
                    leftSaleCount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.couponMoney)) {
                    leftCoupons.setText(goods.couponMoney + "元券");
                    leftCoupons.setVisibility(View.VISIBLE);
                } else {
                    leftCoupons.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.commissionMoney)) {
                    leftCommission.setText("预计收益 ¥" + goods.commissionMoney);
                    leftCommission.setVisibility(View.VISIBLE);
                } else {
                    leftCommission.setVisibility(View.GONE);
                }

                // With no picture URL the image shows the default picture.
                if (!TextUtils.isEmpty(goods.picUrl)) {
                    GlideUtils.loadImage(context, goods.picUrl, R.mipmap.loading_default_img, leftImage);
                } else {
                    leftImage.setImageResource(R.mipmap.loading_default_img);
                }
            } else {
                // With no left goods the left column is hidden; its earlier tag and listener
                // remain set, but a GONE view receives no taps.
                leftContainer.setVisibility(View.GONE);
            }

            // The right column repeats the left column's steps with its own views.
            GoodsModel rightModel = data.rightGoods;
            if (rightModel != null) {
                rightContainer.setVisibility(View.VISIBLE);
                rightContainer.setTag(data.rightGoods);

                rightContainer.setOnClickListener((View v) -> {
                    GoodsModel model = (GoodsModel) v.getTag();
                    openGoodsDetail(model);
                });

                if (!TextUtils.isEmpty(rightModel.title)) {
                    rightName.setText(rightModel.title);
                    rightName.setVisibility(View.VISIBLE);
                } else {
                    rightName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightModel.price)) {
                    rightMarketPrice.setText("原价 ¥" + rightModel.price);
                    rightMarketPrice.getPaint().setFlags(rightMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    rightMarketPrice.setVisibility(View.VISIBLE);
                } else {
                    rightMarketPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightModel.priceAfterCoupon)) {
                    rightPrice.setText("¥" + rightModel.priceAfterCoupon);
                    rightPrice.setVisibility(View.VISIBLE);
                } else {
                    rightPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightModel.volume)) {
                    rightSaleCount.setText(rightModel.volume);
                    rightSaleCount.setVisibility(View.VISIBLE);
                } else {
                    rightSaleCount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightModel.couponMoney)) {
                    rightCoupons.setText(rightModel.couponMoney + "元券");
                    rightCoupons.setVisibility(View.VISIBLE);
                } else {
                    rightCoupons.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightModel.commissionMoney)) {
                    rightCommission.setText("预计收益 ¥" + rightModel.commissionMoney);
                    rightCommission.setVisibility(View.VISIBLE);
                } else {
                    rightCommission.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightModel.picUrl)) {
                    GlideUtils.loadImage(context, rightModel.picUrl, R.mipmap.loading_default_img, rightImage);
                } else {
                    rightImage.setImageResource(R.mipmap.loading_default_img);
                }
            } else {
                rightContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Called from a column's click and needs a non-null model, whose id, item id, coupon id and
     * source go as extras under fixed keys. Without a logged-in session it opens the login home
     * screen instead and passes no goods data.
     */
    private void openGoodsDetail(GoodsModel model) {
        if (SessionManager.isLogin()) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goods_id", model.id);
            intent.putExtra("item_id", model.itemId);
            intent.putExtra("couponId", model.couponId);
            intent.putExtra("source", model.source);
            // The extra parameters go flattened, as GoodsDetailActivity reads them back.
            if (!CollectionUtils.isEmpty(model.extendParam)) {
                // Keys are copied into a list so they go as one string-list extra and drive the
                // per-key loop; a map with key "a" yields extendParamKey ["a"] and its value under
                // "paramKey_a".
                ArrayList<String> keys = new ArrayList<>(model.extendParam.keySet());
                intent.putStringArrayListExtra("extendParamKey", keys);
                for (String key : keys) {
                    intent.putExtra("paramKey_" + key, model.extendParam.get(key));
                }
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
            // Activity, which this handle cannot rule out.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The same flag is set here for the same reason, since context may not be an Activity.
            Intent intent = new Intent(context, UserLoginHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
