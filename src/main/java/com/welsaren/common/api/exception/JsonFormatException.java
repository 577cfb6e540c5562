/*
 * Checked API exception whose message is always JSON_FORMAT_FAIL_CODE.
 */
package com.welsaren.common.api.exception;

public class JsonFormatException extends BaseException {

    public JsonFormatException() {
        super(ApiMessages.JSON_FORMAT_FAIL_CODE);
    }

}
