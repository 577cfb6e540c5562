/*
 * Callbacks through which GoodsPresenter delivers a goods page or a failure, and it always passes
 * null as the failure message.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.GoodsResult;

public interface IGoodsView {
    void onGetGoodsListSuccess(GoodsResult goodsResult);

    void onGetGoodsListFail(String msg);

}
