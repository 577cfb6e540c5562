/*
 * Static helpers whose parameters mirror the four IBaseView callbacks: plain data, success with a
 * request id, failure, and error with a request id carrying an error enum and message.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public final class BaseViewHelper {

    public static void notifyData(IBaseView iBaseView,Object result){
    }

    public static void notifySuccess(IBaseView iBaseView,int requestId,Object result){
    }

    public static void notifyFail(IBaseView iBaseView,CommonErrorEnum commonErrorEnum,String errorMsg){
    }

    public static void notifyError(IBaseView iBaseView,int requestId, CommonErrorEnum commonErrorEnum,String errorMsg){
    }

}
