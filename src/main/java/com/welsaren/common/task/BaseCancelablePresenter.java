package com.welsaren.common.task;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import bolts.Task;
import bolts.e_2;
import bolts.h_2;

/**
 * 支持结果回调,开始取消的的工具类
 */
public class BaseCancelablePresenter {

    /**
     * Created once, so every task run with cancelable true shares this one token, and cancel
     * applies to all of them.
     */
    protected h_2 source;
    protected e_2 cancellationToken;

    public BaseCancelablePresenter() {
        source = new h_2();
        cancellationToken = source.E();
    }

    public static <TTaskResult> boolean isCancelled(@NonNull Task<TTaskResult> task) {
        return task.g();
    }

    public static <TTaskResult> boolean isSuccessful(@NonNull Task<TTaskResult> task) {
        // Successful means neither cancelled nor faulted.
        return !task.g() && !task.i();
    }

    public static <TTaskResult> boolean isFaulted(@NonNull Task<TTaskResult> task) {
        return task.i();
    }

    public <TTaskResult> void run(@NonNull TaskCallback<TTaskResult> taskCallback) {
        runTask(taskCallback, true);
    }

    public <TTaskResult> void runTask(@NonNull TaskCallback<TTaskResult> taskCallback, boolean cancelable) {
        Task<TTaskResult> task = Task.b(new TaskCallableAdapter<TTaskResult>(this, taskCallback));

        // The token goes only to the result continuation, not to the background call. With
        // cancelable false, no token is passed.
        task.a(new TaskResultContinuation<TTaskResult>(this, taskCallback), Task.c, cancelable ? cancellationToken : null);
    }

    /**
     * Exceptions from cancelling are swallowed, so calling cancel repeatedly never throws.
     */
    public void cancel() {
        try {
            if (source != null) {
                source.D();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public interface TaskCallback<TTaskResult> {
        @WorkerThread
        TTaskResult callInBackground() throws Exception;

        @UiThread
        void onSuccess(TTaskResult result);

        @UiThread
        void onFailed(Exception exception);
    }

    /**
     * No-op callback. callInBackground returns null, so onSuccess receives null unless it is
     * overridden.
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
