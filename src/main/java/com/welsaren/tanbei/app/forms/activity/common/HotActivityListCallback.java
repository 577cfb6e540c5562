/*
 * Receives hot-activity page results for HotActivityActivity and updates its list, empty view,
 * refresh spinner and paging fields. A successful page 1 with no rows shows the empty view.
 * Otherwise page 1 replaces the rows and later pages are appended. onFinish then sets the scroll
 * listener's loading state from isEnd.
 */
package com.welsaren.tanbei.app.forms.activity.common;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.ActivityResp;
import com.welsaren.tanbei.app.model.response.HotActivityListResp;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.util.List;

class HotActivityListCallback implements IBaseViewPresenter<HotActivityListResp> {
    final HotActivityActivity activity;
    HotActivityListCallback(HotActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(HotActivityListResp resp) {
        if (activity.swipeRefreshLayout != null && activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        List<ActivityResp> dataList = resp.getDataList();
        // An empty first page returns early and leaves the adapter, pageNo and isEnd unchanged.
        if (resp.getPageNo() == 1 && (dataList == null || dataList.isEmpty())) {
            activity.showEmptyView(true);
            return;
        } else {
            activity.showEmptyView(false);
        }

        // Page 1 replaces the rows; a later page is added below them.
        if (resp.getPageNo() == 1) {
            activity.adapter.setData(AppUtil.conver2ActivityItem(dataList));
        } else {
            activity.adapter.addAll(AppUtil.conver2ActivityItem(dataList));
        }
        // Once isEnd is 1, later responses no longer move pageNo or isEnd; only the refresh
        // handler clears it.
        if (activity.isEnd != 1) {
            activity.isEnd = resp.getIsEnd();
            activity.pageNo = resp.getPageNo();
        }
    }

    @Override
    public void onFinish() {
        ProgressDialogManager.dismiss();

        activity.scrollListener.setLoadingMore(false);
        if (activity.isEnd == 1) {
            activity.scrollListener.setLoading(true);
            activity.scrollListener.showNoMore();
        } else {
            activity.scrollListener.setLoading(false);
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum code, String msg) {
        // The empty view appears only when a pull refresh fails, because the refresh has already
        // cleared the rows; a failed load-more keeps the rows it has.
        if (activity.swipeRefreshLayout != null && activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.showEmptyView(true);
        }
        ToastUtils.showShort(msg);
    }
}
