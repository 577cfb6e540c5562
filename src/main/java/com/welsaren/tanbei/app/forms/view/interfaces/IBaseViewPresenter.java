/*
 * Generic presenter callbacks for a T result, a CommonErrorEnum failure with a message, and a
 * finish signal.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public interface IBaseViewPresenter<T> {

    public void onFinish();

    public void onGetDataSuccess(T t);

    public void onGetDataFail(CommonErrorEnum errorCode,String errorMsg);

}
