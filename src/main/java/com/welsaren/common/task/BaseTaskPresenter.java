/*
 * Base class that hands its own hook methods to a TaskHandler. asyncTask submits a request id and
 * parameters; the handler calls onConnection in the background, then onProcessData, onException or
 * onCancel on the UI thread. onProcessStart and onProcessFinish bracket the times when tasks are
 * pending. Every hook here does nothing, so subclasses override only what they need.
 */
package com.welsaren.common.task;

import bolts.TaskCompletionSource;

/**
 * <p>
 * 逻辑处理工具类
 */
public abstract class BaseTaskPresenter<T> implements OnTaskHandlerListener<T>, TaskHandler.OnTaskStatusListener {

    private TaskHandler<T> taskHandler;

    public BaseTaskPresenter() {
        taskHandler = new TaskHandler<>(this);
        taskHandler.setStatusListener(this);
    }


    public boolean cancelTask(TaskCompletionSource<T> task) {
        return taskHandler.cancelTask(task);
    }

    public TaskCompletionSource<T> asyncTask(int what, Object... params) {
        return taskHandler.submit(what, params);
    }

    public void cancelAll() {
        if (taskHandler != null) {
            taskHandler.cancelAll();
        }
    }

    @Override
    public T onConnection(int what, Object... params) throws Exception {
        // The default null becomes the data passed to onProcessData.
        return null;
    }

    @Override
    public void onProcessData(int what, T data, Object... params) throws Exception {

    }


    @Override
    public void onCancel(int what, Object... params) {

    }

    @Override
    public void onException(int what, Exception e, Object... params) {

    }

    @Override
    public void onProcessStart() {

    }

    @Override
    public void onProcessFinish() {

    }

}
