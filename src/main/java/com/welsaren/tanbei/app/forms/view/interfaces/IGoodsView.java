/*
 * Callbacks for a goods list load, delivering a GoodsResult or an error message.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.app.model.GoodsResult;

public interface IGoodsView {
    public void onGetGoodsListSuccess(GoodsResult result);
    public void onGetGoodsListFail(String errorMsg);
}
