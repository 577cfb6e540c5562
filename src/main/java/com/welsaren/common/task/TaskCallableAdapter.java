/*
 * Adapts a TaskCallback to Callable so Bolts can run its callInBackground on a background
 * executor; an exception thrown there faults the task and later reaches onFailed.
 */
package com.welsaren.common.task;

import java.util.concurrent.Callable;

class TaskCallableAdapter<TTaskResult> implements Callable<TTaskResult> {
    final BaseCancelablePresenter presenter;
    final BaseCancelablePresenter.TaskCallback<TTaskResult> callback;

    TaskCallableAdapter(BaseCancelablePresenter presenter, BaseCancelablePresenter.TaskCallback<TTaskResult> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public TTaskResult call() throws Exception {
        return callback.callInBackground();
    }
}
