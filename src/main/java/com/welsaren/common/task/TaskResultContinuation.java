/*
 * Runs after the background task and routes a successful result to onSuccess and a failure to
 * onFailed. A cancelled task matches neither branch, so the callback hears nothing.
 */
package com.welsaren.common.task;

import bolts.Continuation;
import bolts.Task;

class TaskResultContinuation<TTaskResult> implements Continuation<TTaskResult, Void> {

    final BaseCancelablePresenter presenter;
    final BaseCancelablePresenter.TaskCallback<TTaskResult> callback;

    TaskResultContinuation(BaseCancelablePresenter caller, BaseCancelablePresenter.TaskCallback<TTaskResult> callback) {
        presenter = caller;
        this.callback = callback;
    }

    @Override
    public Void then(Task<TTaskResult> task) throws Exception {

        // Checked first, since a faulted task has no result and a cancelled one must reach neither
        // callback.
        if (BaseCancelablePresenter.isSuccessful(task)) {
            callback.onSuccess(task.getResult());
        } else if (BaseCancelablePresenter.isFaulted(task)) {
            callback.onFailed(task.getError());
        }
        return null;
    }
}
