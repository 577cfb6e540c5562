/*
 * Loads the paged team member list for a chosen level and reports it to an ITeamView. setParam
 * stores the level, loadData queues it with the current page number, and loadMore or refresh
 * adjust pageNo and replay curAction. onProcessData dismisses the dialog and marks the last page
 * from isEnd. It then sends either the users with their total or a failure.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.app.forms.view.interfaces.ITeamView;
import com.welsaren.tanbei.app.model.TeamModel;
import com.welsaren.tanbei.app.service.HomeService;

/**
 *  我的团队
 */

public class TeamPresenter extends BaseTaskPresenter {

    public static final int ACTION_GET_TEAM = 111;// 获取团队列表

    private ITeamView iTeamView;

    /**
     * 1 after a refresh and raised by one per loadMore. It is sent as text, so page 2 goes out as
     * "2".
     */
    private int pageNo = 1;// 默认页码
    private boolean isLoadMore;// 是否加载更多
    private boolean isLast;// 是否是最后一页
    private boolean isRefresh;// 是否刷新
    private Context context;

    /**
     * Stays null until setParam is called, and is then sent unchanged with every request.
     */
    private String level;
    private int curAction;

    public TeamPresenter(Context context, ITeamView iTeamView) {
        this.context = context;
        this.iTeamView = iTeamView;
    }

    public void setParam(String level){
        this.level=level;
    }

    /**
     * Starts from whatever page pageNo holds, and shows a progress dialog.
     */
    public void loadData() {
        loadData(ACTION_GET_TEAM, true);
    }

    public void loadData(int action, boolean isShowProgress) {
        curAction = action;


        isRefresh = false;

        if (isShowProgress) {
            SimpleProgressDialog.show(context);
        }
        // The level and page are passed with the action, as they were when the task was queued.
        asyncTask(action, level, String.valueOf(pageNo));
    }

    public void loadMore() {
        pageNo++;
        isLoadMore = true;
        isRefresh = false;
        isLast = false;
        loadData(curAction, false);
    }

    public void refresh() {
        refresh(false);
    }

    public void refresh(boolean isShowProgress) {
        isLast = false;
        isLoadMore = false;
        isRefresh = true;
        pageNo = 1;
        loadData(curAction, isShowProgress);
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        if (action == ACTION_GET_TEAM) {
            // Both arguments are cast to String, which is why loadData converts pageNo with
            // String.valueOf; an Integer here would throw ClassCastException.
            return HomeService.getTeamList(context, (String) args[0], (String) args[1]);
        }
        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {
        // The dialog is dismissed for every action, even when loadMore or refresh showed none.
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_TEAM) {
            if (iTeamView != null && result != null && result instanceof TeamModel) {
                TeamModel orderModel = (TeamModel) result;
                if (orderModel.isEnd == 1) {
                    isLast = true;
                }
                if (iTeamView != null) {
                    // An empty first page reports failure. A later page passes its users, null or
                    // not, together with the total.
                    if (pageNo == 1 && orderModel != null && orderModel.users == null) {
                        iTeamView.onGetTeamListFail(null);
                    } else {
                        iTeamView.onGetTeamListSuccess(orderModel.users, orderModel.total);
                    }

                }
            } else if (iTeamView != null) {
                // A null or non-TeamModel result is reported as failure.
                iTeamView.onGetTeamListFail(null);
            }
        }

        super.onProcessData(action, result, args);
    }

    @Override
    public void onException(int action, Exception ex, Object... args) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_TEAM) {
            if (iTeamView != null) {
                iTeamView.onGetTeamListFail(null);
            }
        }
        super.onException(action, ex, args);
    }
}
