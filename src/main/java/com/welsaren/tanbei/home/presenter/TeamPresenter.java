/*
 * Loads a paged list of team members for one level and passes it to an ITeamView along with the
 * total count. setParam fixes the level, loadData starts a request, and loadMore and refresh
 * adjust the shared pageNo and flags before replaying curAction. onConnection reads level and
 * pageNo directly from the fields rather than from task arguments. When a load-more request fails,
 * pageNo steps back so the same page can be requested again.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.home.interfaces.ITeamView;
import com.welsaren.tanbei.home.model.TeamModel;
import com.welsaren.tanbei.home.service.HomeService;

public class TeamPresenter extends BaseTaskPresenter {

    public static final int ACTION_GET_TEAM = 111;

    private Context context;
    private ITeamView iTeamView;
    private String level;
    /**
     * This is the page to fetch next, read by onConnection when the task runs.
     */
    private int pageNo = 1;
    private int curAction;
    private boolean isLoadMore;
    private boolean isLast;
    private boolean isRefresh;

    public TeamPresenter(Context context, ITeamView iTeamView) {
        this.context = context;
        this.iTeamView = iTeamView;
    }

    public void setParam(String level) {
        this.level = level;
    }

    public void loadData() {
        loadData(ACTION_GET_TEAM, true);
    }

    public void loadData(int action, boolean isProgress) {
        curAction = action;
        isRefresh = false;
        if(isProgress) SimpleProgressDialog.show(context);
        asyncTask(action);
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

    public void refresh(boolean isProgressDialog) {
        isLast = false;
        isLoadMore = false;
        isRefresh = true;
        pageNo = 1;
        loadData(curAction, isProgressDialog);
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
    public Object onConnection(int action, Object... objects) throws Exception {
        if (action == ACTION_GET_TEAM) {
            return HomeService.getTeamList(context, level, String.valueOf(pageNo));
        }
        return super.onConnection(action, objects);
    }

    @Override
    public void onProcessData(int action, Object datas, Object... objects) throws Exception {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_TEAM) {
            if (iTeamView != null) {
                if (datas != null && datas instanceof TeamModel) {
                    TeamModel teamModel = (TeamModel) datas;
                    if (teamModel.isEnd == 1) {
                        isLast = true;
                    }
                    // A first page without users counts as a failure, but on later pages a null
                    // users list is still passed to onGetTeamListSuccess.
                    if (pageNo == 1 && teamModel != null && teamModel.users == null) {
                        iTeamView.onGetTeamListFail(null);
                    } else {
                        iTeamView.onGetTeamListSuccess(teamModel.users,teamModel.total);
                    }
                } else {
                    // Undoes the increment made by loadMore. If page 3 returns no TeamModel,
                    // pageNo goes back to 2 and the next loadMore requests page 3 again. The
                    // pageNo > 1 check keeps the value from dropping below 1.
                    if (isLoadMore && pageNo > 1) pageNo--;
                    iTeamView.onGetTeamListFail(null);
                }
            }
        }
        super.onProcessData(action, datas, objects);
    }

    @Override
    public void onException(int action, Exception e, Object... objects) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_TEAM) {
            // Applies the same rollback as onProcessData when the request throws.
            if (isLoadMore && pageNo > 1) pageNo--;
            if (iTeamView != null) iTeamView.onGetTeamListFail(null);
        }
        super.onException(action, e, objects);
    }

}
