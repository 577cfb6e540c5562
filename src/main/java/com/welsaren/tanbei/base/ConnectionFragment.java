package com.welsaren.tanbei.base;

import android.os.Bundle;

import bolts.Task;

import com.welsaren.common.task.OnTaskHandlerListener;
import com.welsaren.common.task.TaskHandler;
import com.welsaren.tanbei.common.base.fragment.BaseFragment;

/**
 * Gives fragments a TaskHandler built in onCreate with the fragment itself as task listener.
 * Subclasses start numbered background tasks with async, and onDestroy cancels every pending task.
 */
abstract public class ConnectionFragment extends BaseFragment implements OnTaskHandlerListener {
    private TaskHandler mTaskHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so it already exists while BaseFragment runs.
        // setOnTaskStatusListener and async need onCreate to have run, since they skip the null
        // check.
        mTaskHandler = new TaskHandler(this);
        super.onCreate(savedInstanceState);
    }

    protected void setOnTaskStatusListener(TaskHandler.OnTaskStatusListener listener) {
        mTaskHandler.setOnTaskStatusListener(listener);
    }

    protected Task<Object>.TaskCompletionSource async(int taskType, Object... args) {
        return mTaskHandler.asyncTask(taskType, args);
    }

    /**
     * @deprecated async
     */
    @Deprecated
    protected void sync(int taskType, Object... args) {
        mTaskHandler.asyncTask(taskType, args);
    }

    /**
     * 取消任务
     */
    protected void cancelTask() {
        if (mTaskHandler != null) {
            mTaskHandler.cancelAllTask();
        }
    }

    @Override
    public void onDestroy() {
        cancelTask();
        // Tasks are cancelled first, and errors from the parent's destroy are swallowed.
        try {
            super.onDestroy();
        } catch (Exception e) {
            // 忽略销毁时的异常
        }

    }

    /**
     * 判断是否有任务运行
     */
    public boolean hasTaskRunning() {
        if (mTaskHandler != null) {
            return mTaskHandler.hasTaskRunning();
        }
        return false;
    }

}
