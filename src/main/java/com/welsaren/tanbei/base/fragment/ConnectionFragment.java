/*
 * Base fragment that owns a TaskHandler created in onCreate, with the fragment itself as the
 * handler's listener. Subclasses submit numbered tasks and get a bolts Task back, and every
 * pending task is cancelled in onDestroy. async, sync and setOnTaskStatusListener use the handler
 * without a null check, so they may only be called after onCreate has run.
 */
package com.welsaren.tanbei.base.fragment;

import android.os.Bundle;

import bolts.Task;

import com.welsaren.common.task.OnTaskHandlerListener;
import com.welsaren.common.task.TaskHandler;
import com.welsaren.tanbei.common.base.fragment.BaseFragment;

public abstract class ConnectionFragment extends BaseFragment implements OnTaskHandlerListener {
    private TaskHandler mTaskHandler;

    /**
     * submit a task
     *
     * @param taskId  task id
     * @param pParams params
     * @return Invoke the {@link bolts.Task#continueWith(Continuation)} method to handle the result
     */
    protected Task<Object> async(int taskId, Object... pParams) {
        // Before onCreate mTaskHandler is still null, so calling this earlier throws a
        // NullPointerException.
        return mTaskHandler.submit(taskId, pParams).getTask();
    }

    protected void cancelTask() {
        // The null check lets cancelTask run even if onCreate never did.
        if (mTaskHandler != null) {
            mTaskHandler.cancelAll();
        }
    }

    public boolean hasTaskRunning() {
        return (mTaskHandler != null && mTaskHandler.hasPendingTasks());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing this as the listener routes the handler's task callbacks back to this fragment
        // instance.
        mTaskHandler = new TaskHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pending tasks are cancelled before the base class tears down, and any exception from
        // super.onDestroy is swallowed by the empty catch.
        cancelTask();
        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    protected void setOnTaskStatusListener(TaskHandler.OnTaskStatusListener listener) {
        this.mTaskHandler.setStatusListener(listener);
    }

    /**
     * Don't use this method, use {@link ConnectionFragment#async(int, Object[])} instead
     */
    @Deprecated
    protected void sync(int taskId, Object... pParams) {
        // Unlike async, the submitted handle is dropped, so the caller cannot chain on the result.
        this.mTaskHandler.submit(taskId, pParams);
    }
}
