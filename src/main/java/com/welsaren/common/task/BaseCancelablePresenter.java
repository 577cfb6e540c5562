/*
 * Runs a callback's work on a Bolts background thread and delivers the result or failure on the UI
 * thread. Each presenter holds one cancellation source for all its tasks; cancel stops the pending
 * UI delivery of every cancelable task started from it. The source is never replaced, so
 * cancelable tasks started after cancel are not delivered either.
 */
package com.welsaren.common.task;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import bolts.Task;
import bolts.CancellationToken;
import bolts.CancellationTokenSource;

/**
 * 支持结果回调,开始取消的的工具类
 */
public class BaseCancelablePresenter {

    protected CancellationTokenSource source;
    protected CancellationToken cancellationToken;

    public BaseCancelablePresenter() {
        source = new CancellationTokenSource();
        cancellationToken = source.getToken();
    }

    public static <TTaskResult> boolean isCancelled(@NonNull Task<TTaskResult> task) {
        return task.isCancelled();
    }

    /**
     * Successful means neither cancelled nor faulted, so this is only meaningful on a completed
     * task.
     */
    public static <TTaskResult> boolean isSuccessful(@NonNull Task<TTaskResult> task) {
        return !task.isCancelled() && !task.isFaulted();
    }

    public static <TTaskResult> boolean isFaulted(@NonNull Task<TTaskResult> task) {
        return task.isFaulted();
    }

    public <TTaskResult> void run(@NonNull TaskCallback<TTaskResult> taskCallback) {
        runTask(taskCallback, true);
    }

    public <TTaskResult> void runTask(@NonNull TaskCallback<TTaskResult> taskCallback, boolean cancelable) {
        // The background call always runs to completion; only the delivery attached below can be
        // cancelled.
        Task<TTaskResult> task = Task.callInBackground(new TaskCallableAdapter<TTaskResult>(this, taskCallback));

        // When cancelable is false no token is passed, so cancel cannot suppress onSuccess or
        // onFailed for this task.
        task.continueWith(new TaskResultContinuation<TTaskResult>(this, taskCallback), Task.UI_THREAD_EXECUTOR, cancelable ? cancellationToken : null);
    }

    public void cancel() {
        try {
            if (source != null) {
                source.cancel();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * callInBackground runs on a worker thread, then onSuccess or onFailed runs on the UI thread;
     * a cancelled task reaches neither.
     */
    public interface TaskCallback<TTaskResult> {
        @WorkerThread
        TTaskResult callInBackground() throws Exception;

        @UiThread
        void onSuccess(TTaskResult result);

        @UiThread
        void onFailed(Exception exception);
    }

    /**
     * No-op callback returning null, meant to be extended by overriding only the methods needed.
     */
    public static class DefaultTaskCallback<TTaskResult> implements TaskCallback<TTaskResult> {

        @Override
        public TTaskResult callInBackground() throws Exception {
            return null;
        }

        @Override
        public void onSuccess(TTaskResult result) {
            // do nothing
        }

        @Override
        public void onFailed(Exception exception) {
            // do nothing
        }
    }

}
