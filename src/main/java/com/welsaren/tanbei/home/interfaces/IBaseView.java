/*
 * Base view callback for load failures; its default body does nothing, so overriding it is
 * optional.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public interface IBaseView {
    default void onGetDataFail(CommonErrorEnum errorEnum, String msg) {

    }
}
