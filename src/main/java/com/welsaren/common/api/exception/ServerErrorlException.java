/*
 * Checked API exception whose fixed message is SYSTEM_FAULT_MESSAGE.
 */
package com.welsaren.common.api.exception;

/**
 * 系统故障
 */
public class ServerErrorlException extends BaseException {

    public ServerErrorlException() {
        super(ApiMessages.SYSTEM_FAULT_MESSAGE);
    }

}
