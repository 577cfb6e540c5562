/*
 * Runs a TaskCallback's background work through the Bolts Task API and delivers the outcome to
 * onSuccess or onFailed in a continuation. Each presenter owns one CancellationTokenSource,
 * created in the constructor. Every task started with cancelable true passes that source's single
 * token to its continuation, and cancel acts on that same source.
 */
package com.synerel.vcsp.common.task;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.synerel.vcsp.common.utils.VCSPMyLog;

import java.util.concurrent.Callable;

/**
 * 可取消任务的基类
 *
 */
public class VCSPBaseCancelablePresenter {

    /**
     * The constructor sets this field and takes mCancellationToken from it at that moment, so
     * replacing the source alone leaves the token pointing at the old one.
     */
    public CancellationTokenSource mCancellationTokenSource;

    public CancellationToken mCancellationToken;

    public static boolean isTaskFailed(@NonNull Task task) {
        return task.i();
    }

    public static boolean isTaskCanceled(@NonNull Task task) {
        return task.g();
    }

    public static boolean isTaskCompleted(@NonNull Task task) {
        // True only when neither g() nor i() holds on the task; the continuation below treats that
        // state as success.
        return !task.g() && !task.i();
    }

    public interface TaskCallback<TTaskResult> {

        @UiThread
        void onSuccess(TTaskResult result);

        @UiThread
        void onFailed(Exception e);

        @WorkerThread
        TTaskResult callInBackground() throws Exception;

    }

    public void cancel() {
        try {
            if (mCancellationTokenSource != null) {
                mCancellationTokenSource.D();
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPBaseCancelablePresenter.class, e);
        }
    }

    /**
     * These defaults do nothing. callInBackground returns null, which then becomes the task's
     * result, so an adapter that overrides only onSuccess receives null.
     */
    public static class TaskCallbackAdapter<TTaskResult> implements TaskCallback<TTaskResult> {

        @Override
        public void onSuccess(TTaskResult result) {

        }

        @Override
        public void onFailed(Exception e) {

        }

        @Override
        public TTaskResult callInBackground() throws Exception {
            return null;
        }
    }

    public VCSPBaseCancelablePresenter() {
        mCancellationTokenSource = new CancellationTokenSource();
        mCancellationToken = mCancellationTokenSource.getToken();
    }

    public <TTaskResult> void executeTask(@NonNull final TaskCallback<TTaskResult> callback) {
        executeTask(callback, true);
    }

    /**
     * With cancelable false the continuation gets a null token and is not tied to this presenter's
     * source. A task that is neither completed nor failed reaches neither callback.
     */
    public <TTaskResult> void executeTask(@NonNull final TaskCallback<TTaskResult> callback, boolean cancelable) {
        Task.b(new Callable<TTaskResult>() {
                   @Override
                   public TTaskResult call() throws Exception {
                       return callback.callInBackground();
                   }
               }
        ).a(new Continuation<TTaskResult, Void>() {
                @Override
                public Void then(Task<TTaskResult> task) throws Exception {
                    if (isTaskCompleted(task)) {
                        callback.onSuccess(task.getResult());
                    } else if (isTaskFailed(task)) {
                        callback.onFailed(task.getError());
                    }
                    return null;
                }
            }, Task.c, cancelable ? mCancellationToken : null
        );
    }
}
