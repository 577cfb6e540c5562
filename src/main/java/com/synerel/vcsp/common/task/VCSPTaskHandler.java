/*
 * Runs numbered actions for a VCSPOnTaskHandlerListener and tracks each pending action by its
 * TaskCompletionSource. asyncTask submits a callable that calls onConnection. It attaches a
 * continuation that reports the outcome to onCancel, onException or onProcessData, then adds the
 * source to taskList. The status listener hears onProcessStart when the list goes from empty to
 * one entry, and onProcessFinish whenever a removal leaves it empty. cancelTask and cancelAllTask
 * drop sources from the list and cancel them, leaving the reporting to the continuations.
 */
package com.synerel.vcsp.common.task;

import bolts.Continuation;
import bolts.Task;

import com.synerel.vcsp.common.utils.VCSPMyLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class VCSPTaskHandler {

    private VCSPOnTaskHandlerListener mOnTaskHandlerListener;

    public interface OnTaskStatusListener {

        public void onProcessStart();

        public void onProcessFinish();
    }

    private OnTaskStatusListener mOnTaskStatusListener;

    /**
     * Holds sources for actions not yet reported. asyncTask adds them, and the continuation,
     * cancelTask or cancelAllTask removes them.
     */
    private ArrayList<Task<Object>.TaskCompletionSource> taskList = new ArrayList<Task<Object>.TaskCompletionSource>();

    public VCSPTaskHandler(VCSPOnTaskHandlerListener vcspOnTaskHandlerListener) {
        mOnTaskHandlerListener = vcspOnTaskHandlerListener;
    }

    public VCSPOnTaskHandlerListener getTaskHandlerListener() {
        return mOnTaskHandlerListener;
    }

    private void addTaskList(Task<Object>.TaskCompletionSource taskCompletionSource) {
        // A source whose task already satisfies h() is not added, so it neither starts nor holds
        // open the busy state.
        if (taskCompletionSource != null && !taskCompletionSource.getTask().h()) {
            if (mOnTaskStatusListener != null && taskList.isEmpty()) {
                mOnTaskStatusListener.onProcessStart();
            }
            taskList.add(taskCompletionSource);
        }
    }

    private void removeTaskList(Task<Object>.TaskCompletionSource taskCompletionSource) {
        if (taskCompletionSource != null) {
            taskList.remove(taskCompletionSource);
            // This fires whenever the list is empty after the call, even if the source was not in
            // it. So cancelAllTask followed by the continuations can report finish more than once.
            if (mOnTaskStatusListener != null && taskList.isEmpty()) {
                mOnTaskStatusListener.onProcessFinish();
            }
        }
    }

    public Task<Object>.TaskCompletionSource asyncTask(final int action, final Object... params) {

        final Task<Object>.TaskCompletionSource taskCompletionSource = callAndReturnTaskCompletionSource(new Callable<Object>() {
                                                                                            @Override
                                                                                            public Object call() throws Exception {
                                                                                                // A null listener makes the callable throw;
                                                                                                // callAndReturnTaskCompletionSource logs that and
                                                                                                // passes it to tcs.b. The continuation's own check
                                                                                                // then removes the source.
                                                                                                if (mOnTaskHandlerListener == null) {
                                                                                                    throw new IllegalArgumentException(
                                                                                                        "mOnTaskHandlerListener can not be null.");
                                                                                                }
                                                                                                return mOnTaskHandlerListener.onConnection(action, params);
                                                                                            }
                                                                                        }, Task.a
        );
        taskCompletionSource.getTask().a(new Continuation<Object, Object>() {
                                       @Override
                                       public Object then(Task<Object> task) throws Exception {
                                           if (mOnTaskHandlerListener == null) {
                                               removeTaskList(taskCompletionSource);
                                               throw new IllegalArgumentException("mOnTaskHandlerListener can not be null.");
                                           }
                                           // Listener exceptions are logged, not thrown, so
                                           // removeTaskList below still runs and the finish
                                           // callback is not lost. For example, action 5 whose
                                           // onConnection returns "ok" ends in onProcessData(5,
                                           // "ok", params), then removal.
                                           try {
                                               if (task.g()) {
                                                   mOnTaskHandlerListener.onCancel(action, params);
                                               } else if (task.i()) {
                                                   mOnTaskHandlerListener.onException(action, task.getError(), params);
                                               } else {
                                                   mOnTaskHandlerListener.onProcessData(action, task.getResult(), params);
                                               }
                                           } catch (Exception e) {
                                               VCSPMyLog.error(VCSPTaskHandler.class, "error in TaskHandler", e);
                                           }
                                           removeTaskList(taskCompletionSource);
                                           return null;
                                       }
                                   }, Task.c
        );

        addTaskList(taskCompletionSource);
        return taskCompletionSource;
    }

    /**
     * The callable runs on the given executor; with an asynchronous executor, the source is
     * returned before the callable runs. The return value goes to tcs.a, and any exception is
     * logged and passed to tcs.b. The source is a raw type, so its use as the caller's TResult is
     * unchecked.
     */
    public static <TResult> Task<TResult>.TaskCompletionSource callAndReturnTaskCompletionSource(final Callable<TResult> callable, Executor executor) {
        final Task.TaskCompletionSource tcs = Task.create();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tcs.a(callable.call());
                } catch (Exception e) {
                    VCSPMyLog.error(VCSPTaskHandler.class, "error in TaskHandler", e);
                    tcs.b(e);
                }
            }
        });
        return tcs;
    }

    public boolean cancelTask(Task<Object>.TaskCompletionSource taskCompletionSource) {
        if (taskCompletionSource != null) {
            // Removed before cancelling; onProcessFinish is left to the continuation. Returns the
            // trySetCancelled result, which is false when the task has already finished.
            taskList.remove(taskCompletionSource);
            return taskCompletionSource.trySetCancelled();
        } else {
            return false;
        }
    }

    public void setOnTaskStatusListener(OnTaskStatusListener onTaskStatusListener) {
        mOnTaskStatusListener = onTaskStatusListener;
    }

    /**
     * True from the first addTaskList until the last source leaves the list through a
     * continuation, cancelTask or cancelAllTask.
     */
    public boolean hasTaskRunning() {
        return !taskList.isEmpty();
    }

    /**
     * The list is cleared right after the loop, so hasTaskRunning is false as soon as this
     * returns, whether or not the continuations have reported onCancel yet.
     */
    public void cancelAllTask() {
        VCSPMyLog.info(VCSPTaskHandler.class, "cancelAllTask");
        if (taskList == null || taskList.isEmpty()) {
            return;
        }
        VCSPMyLog.info(VCSPTaskHandler.class, "cancelTask size = " + taskList.size());
        for (Task<Object>.TaskCompletionSource task : taskList) {
            if (task != null) {
                task.trySetCancelled();
            }
        }
        taskList.clear();
    }
}
