/*
 * Builds and fills one two-column product card. The constructor inflates the card layout at once
 * and hands it to three panels (action, image, detail), and each panel sets up its own views on
 * it. bindProductItem then packs the product, position, style and shared params into one model,
 * and every panel takes that model and redraws. The panels share the inflated itemView and the
 * dataSync passed in.
 */
package com.jalsalia.vswxk.productitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.interfaces.IProductItemView;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.productitem.model.ProductItemPanelModel;
import com.jalsalia.vswxk.productitem.panel.IProductItemPanel;
import com.jalsalia.vswxk.productitem.panel.ProductItemActionPanel;
import com.jalsalia.vswxk.productitem.panel.ProductItemDetailPanel;
import com.jalsalia.vswxk.productitem.panel.ProductItemImagePanel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description： 1 row 2 coloum  itemType  2
 */
public class OneRowTwoColumnTypeProductView implements IProductItemView, IProductItemPanel.PanelListener {

    private View itemView;
    private LayoutInflater inflater;
    /**
     * Insertion order is kept, so the panels are set up and drawn in the order action, image,
     * detail.
     */
    private LinkedHashMap<String, IProductItemPanel> panels;
    private Context context;
    private ViewGroup parent;
    private IDataSync dataSync;
    public String entranceInfo;


    public OneRowTwoColumnTypeProductView(Context context, ViewGroup parent, IDataSync dataSync) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.parent = parent;
        this.dataSync = dataSync;
        createProductItem();
    }

    @Override
    public void bindProductItem(GoodsListQueryEntity.GoodsListItemVo goodsListItemVo, int position) {
        // A fresh model is built for each bind, so no model fields from an earlier product are
        // reused.
        ProductItemPanelModel productItemPanelModel = new ProductItemPanelModel();
        productItemPanelModel.context = context;
        productItemPanelModel.vipProductModel = goodsListItemVo;
        productItemPanelModel.position = position;
        productItemPanelModel.dataSync = dataSync;
        // Style 2 matches the value passed to initView and the viewType this card is created for
        // in the factory.
        productItemPanelModel.itemStyle = 2;
        productItemPanelModel.parent = parent;
        productItemPanelModel.panelListener = this;
        //商品卡片公共参数
        productItemPanelModel.commonParams = dataSync != null && dataSync.getCommonParams() != null ? dataSync.getCommonParams() : new ProductItemCommonParams();
        for (Map.Entry<String, IProductItemPanel> entry : panels.entrySet()) {
            IProductItemPanel panel = entry.getValue();
            if (panel != null) {
                panel.initData(productItemPanelModel);
                panel.displayView();
            }
        }
    }

    @Override
    public void createProductItem() {
        // attachToRoot is false: the parent only supplies layout params, and the view is attached
        // by whoever takes it from getView.
        itemView = inflater.inflate(R.layout.common_product_list_item_1_2, parent, false);
        panels = new LinkedHashMap<>();
        // init action panel
        panels.put("action", new ProductItemActionPanel(entranceInfo));
        // init image panel
        panels.put("image", new ProductItemImagePanel());
        // init detail panel
        panels.put("detail", new ProductItemDetailPanel());

        // Null panels are skipped; each panel is bound to the same itemView, with style 2 and the
        // dataSync it uses for shared params.
        for (Map.Entry<String, IProductItemPanel> entry : panels.entrySet()) {
            IProductItemPanel panel = entry.getValue();
            if (panel != null) {
                panel.initView(itemView, 2, dataSync);
            }
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    public void setEntranceInfo(String entranceInfo) {
        this.entranceInfo = entranceInfo;
    }
}
