/*
 * Tracks asynchronous requests. submit runs the listener's onConnection on the Bolts background
 * executor, then on the UI thread dispatches onCancel, onException or onProcessData and drops the
 * task from a pending list. The status listener hears onProcessStart when the list goes from empty
 * to one entry and onProcessFinish whenever a removal leaves it empty. The list is added to from
 * the submitting thread and removed from on the UI thread.
 */
package com.welsaren.common.task;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.welsaren.tanbei.common.base.log.TraceLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskHandler<T> {

    /**
     * Tasks that were submitted and are not yet finished or cancelled, in submission order.
     */
    private List<TaskCompletionSource<T>> pendingTasks;

    private OnTaskHandlerListener<T> taskListener;

    private OnTaskStatusListener statusListener;

    public TaskHandler(OnTaskHandlerListener<T> listener) {
        pendingTasks = new LinkedList<>();
        this.taskListener = listener;
    }

    /**
     * Removing a task that is no longer listed changes nothing, but onProcessFinish still fires if
     * the list is empty.
     */
    private void removeTask(TaskCompletionSource<T> task) {
        if (task != null) {
            pendingTasks.remove(task);
            if (statusListener != null && pendingTasks.isEmpty()) {
                statusListener.onProcessFinish();
            }
        }
    }

    public void setStatusListener(OnTaskStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * trySet is used because the source may already have been cancelled; a late result or error is
     * then dropped.
     */
    public static <T> TaskCompletionSource<T> runAsync(Callable<T> callback, Executor executor) {
        final TaskCompletionSource<T> task = new TaskCompletionSource<>();

        executor.execute(() -> {
            try {
                T result = callback.call();
                task.trySetResult(result);
            } catch (Exception x) {
                task.trySetError(x);
            }
        });

        return task;
    }

    public OnTaskHandlerListener getTaskListener() {
        return taskListener;
    }

    public boolean hasPendingTasks() {
        return !pendingTasks.isEmpty();
    }

    private void addTask(TaskCompletionSource<T> task) {
        // A task that has already completed is neither tracked nor counted toward onProcessStart.
        if (task == null || task.getTask().isCompleted()) {
            return;
        }

        // onProcessStart fires only for the first task of a busy period; three submits in a row
        // call it once.
        if (statusListener != null && pendingTasks.isEmpty()) {
            statusListener.onProcessStart();
        }
        pendingTasks.add(task);
    }

    public TaskCompletionSource<T> submit(int requestId, Object... params) {
        // The callable reads taskListener when it runs; a null listener faults the task with
        // IllegalArgumentException.
        TaskCompletionSource<T> task = runAsync(() -> {
                    if (taskListener == null) {
                        throw new IllegalArgumentException("mOnTaskHandlerListener can not be null.");
                    } else {
                        return taskListener.onConnection(requestId, params);
                    }
                },
                Task.BACKGROUND_EXECUTOR);

        // Runs on the UI thread once the task has a result, an error, or has been cancelled
        // through trySetCancelled.
        task.getTask().continueWith(t -> {
                    if (taskListener == null) {
                        removeTask(task);
                        throw new IllegalArgumentException("mOnTaskHandlerListener can not be null.");
                    }
                    try {
                        if (t.isCancelled()) {
                            taskListener.onCancel(requestId, params);
                            return null;
                        }

                        if (t.isFaulted()) {
                            taskListener.onException(requestId, t.getError(), params);
                            return null;
                        }

                        // If onProcessData throws, the catch passes that exception to onException,
                        // so one request can see both callbacks.
                        taskListener.onProcessData(requestId, t.getResult(), params);
                        return t.getResult();
                    } catch (Exception e) {
                        TraceLog.error(TaskHandler.class, "error in TaskHandler", e);
                        taskListener.onException(requestId, e, params);
                        return null;
                    } finally {
                        // Runs on every path, so the task is always untracked and onProcessFinish
                        // can fire.
                        removeTask(task);
                    }
                }
                , Task.UI_THREAD_EXECUTOR);

        // Tracked only after the continuation is attached; when submit is called on the UI thread,
        // the continuation cannot run before this add.
        addTask(task);

        return task;
    }

    /**
     * Tracking ends before cancelling; onProcessFinish is left to the task's continuation.
     */
    public boolean cancelTask(TaskCompletionSource<T> task) {
        if (task != null) {
            pendingTasks.remove(task);
            // Returns false when the task had already finished, so the result tells whether this
            // call did the cancelling.
            return task.trySetCancelled();
        }

        return false;
    }

    public void cancelAll() {
        if (this.pendingTasks != null && !this.pendingTasks.isEmpty()) { // 取消所有的request
            // Each cancelled task's continuation later runs onCancel and removeTask on an empty
            // list, so cancelling three tasks fires onProcessFinish three times while the
            // background work itself keeps running.
            for (TaskCompletionSource<T> task : this.pendingTasks) {
                if (task != null) {
                    task.trySetCancelled();
                }
            }
            this.pendingTasks.clear();
        }
    }


    /**
     * Brackets the handler's busy periods, as driven by the pending list.
     */
    public interface OnTaskStatusListener {
        void onProcessStart();

        void onProcessFinish();
    }
}
