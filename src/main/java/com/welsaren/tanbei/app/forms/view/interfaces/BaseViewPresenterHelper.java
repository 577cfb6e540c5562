/*
 * Static helpers whose parameters line up with the IBaseViewPresenter callbacks: a success result,
 * a failure enum with a message, and finish.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public final class BaseViewPresenterHelper {

    public static void notifySuccess(IBaseViewPresenter iBaseViewPresenter,Object result){
    }

    public static void notifyFail(IBaseViewPresenter iBaseViewPresenter,CommonErrorEnum commonErrorEnum,String message){
    }

    public static void finish(IBaseViewPresenter iBaseViewPresenter){
    }

}
