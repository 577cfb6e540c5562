/*
 * Checked API exception whose fixed message is OUT_OF_BOUND_MESSAGE.
 */
package com.welsaren.common.api.exception;

/**
 * 参数取值超出范围
 */
public class OutOfBoundException extends BaseException {

    public OutOfBoundException() {
        super(ApiMessages.OUT_OF_BOUND_MESSAGE);
    }

}
