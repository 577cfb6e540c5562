/*
 * Callbacks that deliver a share result, or a failure message, to a view.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.ShareResult;

public interface IGoodsShareView {
    void onGetGoodsShareSuccess(ShareResult shareResult);

    void onGetGoodsSharelFail(String msg);

}
