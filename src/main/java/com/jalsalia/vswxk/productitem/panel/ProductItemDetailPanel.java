/*
 * Fills the text and price parts of a product card from a goods item. initView looks up the child
 * views, initData stores the panel model, and displayView writes the image, brand logo, name,
 * coupon, labels, prices, commission, activity info and share button. The coupon and label helpers
 * share a counter that decides whether the coupon row shows. displayView needs both init calls
 * first and a non-null goods item, and it ends by building an exposure payload for the item.
 */
package com.jalsalia.vswxk.productitem.panel;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.ui.util.ViewUtils;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.productitem.model.ProductItemPanelModel;

//商品详情文字版块
public class ProductItemDetailPanel implements IProductItemPanel {
    private ProductItemPanelModel panelModel;
    private VipImageView productImg;
    private TextView productName;
    private TextView currentPrice;
    private TextView oldPrice;
    private TextView commission;
    private TextView shareBtn;
    private ViewGroup labelContainer;
    private ViewGroup shareBtnLayout;
    private TextView activityInfoTv;//活动信息

    private ProductItemCommonParams commonParams;
    private GoodsListQueryEntity.GoodsListItemVo productModel;
    private VipImageView brandLogo;
    private ViewGroup brandLogoLayout;
    private TextView pmsCouponDesc; //促销优惠券描述信息
    private ImageView couponIcon;
    private View rootView;

    @Override
    public void resetView() {
    }

    @Override
    public void initData(ProductItemPanelModel panelModel) {
        this.panelModel = panelModel;
        productModel = panelModel.vipProductModel;
        commonParams = panelModel.commonParams;

    }

    @Override
    public void initView(View view, int itemStyle, IDataSync dataSync) {
        this.rootView = view;
        productImg = (VipImageView) view.findViewById(R.id.pro_img);
        productName = (TextView) view.findViewById(R.id.product_name);
        currentPrice = (TextView) view.findViewById(R.id.best_selling_price);
        oldPrice = (TextView) view.findViewById(R.id.best_selling_price_old);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing. It is set
        // once here, since the same TextView is reused for every bind.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        commission = (TextView) view.findViewById(R.id.best_selling_commission);
        pmsCouponDesc = (TextView) view.findViewById(R.id.pms_coupon_desc);
        couponIcon = (ImageView) view.findViewById(R.id.coupon_icon);
        shareBtn = (TextView) view.findViewById(R.id.share_btn);
        labelContainer = (ViewGroup) view.findViewById(R.id.label_container);
        shareBtnLayout = (ViewGroup) view.findViewById(R.id.share_btn_layout);
        activityInfoTv = (TextView) view.findViewById(R.id.activity_info_tv);

        brandLogo = view.findViewById(R.id.brand_logo);
        brandLogoLayout = view.findViewById(R.id.brand_logo_layout);
    }

    @Override
    public void displayView() {
        // Loads the small image into pro_img with a fixed 136 by 136 resize, whatever the item
        // style.
        ImageLoader.with(productModel.smallImage).urlOptions().setUrlResize(136, 136).apply().into(productImg);
        ViewUtils.INSTANCE.showBrandLogo(productModel, brandLogo, brandLogoLayout);

        productName.setText(productModel.name);

        // A one-element array, so that setCoupon and setLabel can change the count read below; a
        // plain int argument would not allow that.
        final int[] pmsCouponCount = {0};
        ViewUtils.INSTANCE.setCoupon(productModel, pmsCouponCount, couponIcon, pmsCouponDesc);

        ViewUtils.setLabel(productModel.tagList, labelContainer, pmsCouponCount);

        // Looked up on each display and may be absent from the layout, in which case visibility is
        // left alone. A count of 0 or below hides the container, so a count of 0 hides it and a
        // count of 1 shows it.
        View couponContainer = rootView.findViewById(R.id.coupon_container);
        if (couponContainer != null) {
            if (pmsCouponCount[0] <= 0) {
                couponContainer.setVisibility(View.GONE);
            } else {
                couponContainer.setVisibility(View.VISIBLE);
            }
        }

        currentPrice.setText(ViewUtils.getVipPriceTextStyle1(productModel));

        ViewUtils.INSTANCE.setOldPrice(productModel, oldPrice);

        ViewUtils.INSTANCE.setCommissionRatio(productModel, commission);

        ViewUtils.INSTANCE.setActivityInfo(productModel.goodsActInfoResult, activityInfoTv);

        // The share button appears only when the commission text is non-null and non-empty.
        // Otherwise the whole share layout, button included, is hidden; for example, a null or ""
        // commission hides it.
        if (!TextUtils.isEmpty(productModel.commission)) {
            CharSequence text = ViewUtils.getShareBtnText(productModel,2);
            shareBtn.setText(text);
            shareBtn.setVisibility(View.VISIBLE);
            ViewUtils.setAllowanceStyleAndShareBtnBg(false,shareBtnLayout,productModel);
            shareBtnLayout.setVisibility(View.VISIBLE);
        } else {
            shareBtnLayout.setVisibility(View.GONE);
        }

        // Runs on every displayView call, after all views are filled, using the position and goods
        // item of the current bind.
        sendExposeCp();
    }

    //商品曝光cp事件
    private void sendExposeCp() {
        JsonObject jsonObject = new JsonObject();
        // ad_code 代表计划id
        jsonObject.addProperty("ad_code", productModel.adCode);
        // goodsId 代表推荐商品id
        jsonObject.addProperty("goodsId", productModel.targetId);
        //index为了标识商品列表中的位置 从1开始
        jsonObject.addProperty("index", panelModel.position + 1);//position is called start with zero
    }

}
