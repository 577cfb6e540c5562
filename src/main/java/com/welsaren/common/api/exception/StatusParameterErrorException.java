/*
 * Checked API exception whose fixed message is PARAM_ERROR_MESSAGE.
 */
package com.welsaren.common.api.exception;

public class StatusParameterErrorException extends BaseException {

    public StatusParameterErrorException() {
        super(ApiMessages.PARAM_ERROR_MESSAGE);
    }

}
