/*
 * Checked API exception whose fixed message is REQUIRE_PARAMETER_MISS_MESSAGE from ApiMessages.
 */
package com.welsaren.common.api.exception;

/**
 * 必须参数未传递或者不正常
 */
public class RequireParameterMissException extends BaseException {

    public RequireParameterMissException() {
        super(ApiMessages.REQUIRE_PARAMETER_MISS_MESSAGE);
    }

}
