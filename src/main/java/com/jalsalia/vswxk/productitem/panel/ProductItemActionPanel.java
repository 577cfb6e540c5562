/*
 * Wires the clicks of a product card. displayView attaches one listener to the share button area
 * and one to the whole card. Each listener forwards the current row position and goods item to the
 * IDataSync held in the panel model. initView must run before displayView, and initData before any
 * click, because the listeners read the stored view and model.
 */
package com.jalsalia.vswxk.productitem.panel;

import android.view.View;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.productitem.model.ProductItemPanelModel;

//商品卡片点击事件版块
public class ProductItemActionPanel implements IProductItemPanel, View.OnClickListener {
    private ProductItemPanelModel panelModel;
    private View convertView;
    private GoodsListQueryEntity.GoodsListItemVo productModel;
    private ProductItemCommonParams commonParams;
    private String entranceInfo;

    public ProductItemActionPanel(String entranceInfo) {
        super();
        this.entranceInfo = entranceInfo;
    }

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
    public void initView(View parentView, int itemStyle, IDataSync dataSync) {
        // Only the root view is kept. The IDataSync argument is not stored, because clicks take
        // their callback from panelModel.dataSync.
        convertView = parentView;
    }

    @Override
    public void displayView() {
        resetView();
        setItemClick();
    }

    private void setItemClick() {
        convertView.findViewById(R.id.share_btn_layout).setOnClickListener(v -> {
            System.out.println("click share_btn_layout...");
            // These fields are read when the click happens, so after a rebind the listener reports
            // the latest position and goods item. A null callback makes the click do nothing.
            IDataSync dataSync = panelModel.dataSync;
            if (dataSync != null) {
                dataSync.onClickShareAction(panelModel.position, productModel);
            }
        });
        convertView.setOnClickListener(v -> {
            System.out.println("click convertView...");
            IDataSync dataSync = panelModel.dataSync;
            if (dataSync != null) {
                dataSync.onClickProductAction(panelModel.position, productModel);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

}
