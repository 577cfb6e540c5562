/*
 * Shared response fields; both status checks compare the numeric code with a code from
 * CommonErrorEnum, one for success and one for a logged-out user.
 */
package com.welsaren.common.model;

import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class BaseApiResponse {

    public int code;
    public String msg;

    public boolean invalidToken() {
        return CommonErrorEnum.USER_UNLOGIN.getCode() == code;
    }

    public boolean isSuccess() {
        return CommonErrorEnum.OK.getCode() == code;
    }
}
