/*
 * Generic view callbacks: results of type T arrive plainly or tagged with a request id, and
 * failures carry a CommonErrorEnum and message.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public interface IBaseView<T> {

    public void onGetDataSuccess(T t);

    public void onGetDataFail(CommonErrorEnum errorCode,String errorMsg);

    public void onRequestSuccess(int requestId,T t);

    public void onRequestError(int requestId,CommonErrorEnum errorCode,String errorMsg);

}
