/*
 * Loads a paged, keyword-filtered list of team members through ApiService.fetchMyTeam and reports
 * the users and total to an ITeamView. The page starts at 1: loadMore moves it forward,
 * refreshTeam resets it, and a failed load-more rolls it back. currentTask starts at 0 and is set
 * only by fetchTeam, and loadMore and refreshTeam reuse it. So loadFirstPage, or fetchTeam with
 * TASK_LOAD_TEAM, must run first for them to reach fetchMyTeam.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.ITeamView;
import com.welsaren.tanbei.app.model.TeamModel;
import com.welsaren.tanbei.app.service.ApiService;

public class TeamPresenter extends BaseTaskPresenter {
    public final static int TASK_LOAD_TEAM = 111;

    private Context context;
    private ITeamView view;
    private int page = 1;
    private int currentTask;
    /**
     * Sent as given with each request and cast back to String in onConnection; it may be null.
     */
    private String keyword;
    private boolean endReached;
    private boolean refreshing;
    private boolean loadingMore;

    public TeamPresenter(Context context, ITeamView view) {
        this.context = context;
        this.view = view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void loadFirstPage() {
        fetchTeam(TASK_LOAD_TEAM, true);
    }

    @Override
    public Object onConnection(int taskId, Object... args) throws Exception {
        if (taskId == TASK_LOAD_TEAM) {
            // keyword and page are passed with the task, as they were when it was queued.
            return ApiService.fetchMyTeam(context, (String) args[0], (String) args[1]);
        } else {
            return super.onConnection(taskId, args);
        }
    }

    @Override
    public void onException(int taskId, Exception ex, Object... args) {
        ProgressDialogManager.dismiss();
        if (taskId == TASK_LOAD_TEAM) {
            // Example: loadMore moves the page from 2 to 3, the request fails, and the page
            // returns to 2 so the next loadMore asks for page 3 again. loadingMore itself is left
            // true.
            if (loadingMore && page > 1) {
                page--;
            }
            if (view != null) {
                view.onGetTeamFail(null);
            }
        }
        super.onException(taskId, ex, args);
    }

    @Override
    public void onProcessData(int taskId, Object result, Object... params) throws Exception {
        ProgressDialogManager.dismiss();
        if (taskId == TASK_LOAD_TEAM) {
            // A null or non-TeamModel result takes the failure path below, including the page
            // rollback.
            if (view != null && result != null && result instanceof TeamModel) {
                TeamModel data = ((TeamModel) result);
                if (data.isEnd == 1) {
                    endReached = true;
                }

                // On page 1 a null users list is reported as a failure; on later pages the null
                // list is passed to success with the total.
                if (page == 1 && data != null && data.users == null) {
                    view.onGetTeamFail(null);
                } else {
                    view.onGetTeamSuccess(data.users, data.total);
                }
            } else {
                if (loadingMore && page > 1) {
                    page--;
                }
                view.onGetTeamFail(null);
            }
        }
        super.onProcessData(taskId, result, params);
    }

    public void loadMore() {
        page++;
        loadingMore = true;
        refreshing = false;
        endReached = false;
        fetchTeam(currentTask, false);
    }

    public void reloadTeam() {
        refreshTeam(false);
    }

    public void fetchTeam(int taskId, boolean showDialog) {
        currentTask = taskId;
        refreshing = false;
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        // The page is sent as a String because onConnection casts args[1] to String.
        asyncTask(currentTask, keyword, String.valueOf(page));
    }

    public boolean isEndReached() {
        return endReached;
    }

    public void refreshTeam(boolean showDialog) {
        // The paging flags are cleared and the page reset to 1 before the current task is queued
        // again.
        endReached = false;
        loadingMore = false;
        refreshing = true;
        page = 1;
        fetchTeam(currentTask, showDialog);
    }
}
