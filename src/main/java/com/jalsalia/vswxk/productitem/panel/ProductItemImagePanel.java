/*
 * Shows the product image of a card and sizes it by item style. Style 2 gets a square image whose
 * side is half of the screen width minus three 9dp gaps and is loaded at that size. Any other
 * style keeps the layout's size and loads at 136. initData and initView must both run before
 * displayView.
 */
package com.jalsalia.vswxk.productitem.panel;

import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.base.utils.DisplayUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.productitem.model.ProductItemPanelModel;

import app.share.AdShareHelper;

//商品图片版块
public class ProductItemImagePanel implements IProductItemPanel{
    private ProductItemPanelModel panelModel;
    private ProductItemCommonParams commonParams;
    private GoodsListQueryEntity.GoodsListItemVo productModel;
    private VipImageView product_image;
    /**
     * Computed once when the class loads, from the screen width read through AdShareHelper's
     * context, and fixed from then on. Example: a 1080px screen where 9dp is 27px gives (1080 -
     * 81) / 2 = 499.5, which rounds to 500.
     */
    private static final int style_1_2_width= Math.round((DisplayUtils.getScreenWidth(AdShareHelper.getContext())-DisplayUtils.dip2px(AdShareHelper.getContext(),9.0F)*3)/2F);

    @Override
    public void resetView() {

    }

    @Override
    public void initData(ProductItemPanelModel panelModel) {
        this.panelModel=panelModel;
        productModel=panelModel.vipProductModel;
        commonParams=panelModel.commonParams;
    }

    @Override
    public void initView(View view, int itemStyle, IDataSync dataSync) {
        product_image=(VipImageView) view.findViewById(R.id.pro_img);
    }

    @Override
    public void displayView() {
        resetView();
        displayProductImage();
    }

    private void displayProductImage() {
        String imgUrl=productModel.smallImage;

        // Only itemStyle 2, the value of PRODUCT_ITEM_STYLE_TWO, counts as non-default; any other
        // value, 1 included, uses the default size.
        boolean isDefalutStyle=(panelModel.itemStyle==2)?false:true;//是否默认布局
        int imgDimension=isDefalutStyle?136:style_1_2_width;

        final ViewGroup.LayoutParams layoutParams = product_image.getLayoutParams();
        if(layoutParams!=null && !isDefalutStyle){
            // Width and height are both set to style_1_2_width, so the image view stays square.
            // This is skipped in the default style or when the view has no layout params yet.
            layoutParams.width=layoutParams.height=style_1_2_width;
            product_image.setLayoutParams(layoutParams);
        }
        // The requested resize matches the displayed size: 136 by 136 in the default style, and
        // style_1_2_width on both sides otherwise.
        ImageLoader.with(imgUrl).urlOptions().setUrlResize(imgDimension, imgDimension,isDefalutStyle).apply().into(product_image);
    }
}
