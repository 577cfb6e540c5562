/*
 * Checked API exception whose fixed message is NO_RELATED_DATA_MESSAGE.
 */
package com.welsaren.common.api.exception;

public class NoDataException extends BaseException {

    public NoDataException() {
        super(ApiMessages.NO_RELATED_DATA_MESSAGE);
    }

}
