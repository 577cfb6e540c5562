/*
 * Success callback for goods detail; GoodsDetailPresenter reports failures through the inherited
 * onGetDataFail.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.GoodsDetailModel;

public interface IGoodsDetailView extends IBaseView {
    void onGetGoodsDetailSuccess(GoodsDetailModel model);

}
