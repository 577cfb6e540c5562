/*
 * Checked API exception whose fixed message is NETWORK_DISCONNECTED_MESSAGE.
 */
package com.welsaren.common.api.exception;

/**
 * 网络未连接异常
 */
public class NotConnectionException extends BaseException {

    public NotConnectionException() {
        super(ApiMessages.NETWORK_DISCONNECTED_MESSAGE);
    }

}
