/*
 * Callbacks for one request: onConnection produces the data off the UI thread, then the others
 * report the data, a cancellation or a failure.
 */
package com.welsaren.common.task;

public interface OnTaskHandlerListener<T> {
    T onConnection(int requestId, Object... params) throws Exception;

    void onProcessData(int requestId, T data, Object... params) throws Exception;

    void onCancel(int requestId, Object... params);

    void onException(int requestId, Exception e, Object... params);
}
