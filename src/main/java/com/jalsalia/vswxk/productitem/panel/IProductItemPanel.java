package com.jalsalia.vswxk.productitem.panel;

import android.view.View;

import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.model.ProductItemPanelModel;

public interface IProductItemPanel {
    public final static String PANEL_IMAGE="image";//this panel is for the image display
    public final static String PANEL_DETAIL="detail";//this panel is for the detail component
    public final static String PANEL_ACTION="action";//this panel is for the action confirm
    public final static String PANEL_TOP_VIEW="topView";//顶部view

    /**
     * Panels read fields set by both initView and initData, so both must run before displayView.
     */
    void initData(ProductItemPanelModel panelData);

    void initView(View parentView, int itemStyle, IDataSync dataSync);

    void resetView();

    void displayView();

    /**
     * Empty marker type; it declares no callbacks.
     */
    public interface PanelListener {
    }
}
