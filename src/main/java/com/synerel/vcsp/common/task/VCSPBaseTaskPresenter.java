/*
 * Base for presenters that hand their work to a VCSPTaskHandler they own and act as both its work
 * listener and its status listener. Subclasses override onConnection to produce a result, and
 * onProcessData, onCancel or onException to receive the outcome. The defaults do nothing, and
 * onConnection returns null.
 */
package com.synerel.vcsp.common.task;

import bolts.Task;

public abstract class VCSPBaseTaskPresenter implements VCSPOnTaskHandlerListener, VCSPTaskHandler.OnTaskStatusListener {

    private VCSPTaskHandler taskHandler;

    public VCSPBaseTaskPresenter() {
        taskHandler = new VCSPTaskHandler(this);
        taskHandler.setOnTaskStatusListener(this);
    }

    public void cancelAllTask() {
        if (taskHandler != null) {
            taskHandler.cancelAllTask();
        }
    }

    /**
     * Delegates to the handler, which drops the source from its list and returns the
     * trySetCancelled result.
     */
    public boolean cancelTask(Task<Object>.TaskCompletionSource tcs) {
        return taskHandler.cancelTask(tcs);
    }

    @Override
    public void onProcessStart() {

    }

    @Override
    public void onProcessFinish() {

    }

    @Override
    public Object onConnection(int action, final Object... params) throws Exception {
        return null;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) throws Exception {

    }

    @Override
    public void onCancel(int action, Object... params) {

    }

    @Override
    public void onException(int action, Exception e, Object... params) {

    }

    public Task<Object>.TaskCompletionSource asyncTask(final int action, final Object... params) {
        return taskHandler.asyncTask(action, params);
    }
}
