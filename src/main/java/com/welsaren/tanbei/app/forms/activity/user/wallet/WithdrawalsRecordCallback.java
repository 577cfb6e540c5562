package com.welsaren.tanbei.app.forms.activity.user.wallet;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordListRep;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordRep;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.util.List;

/**
 * Receives each page of withdrawal records for UserWalletActivity. Page 1 replaces the list and
 * later pages are appended. The callback also updates the activity's shared pageNo and isEnd.
 * onFinish then updates the scroll listener, either unblocking the next page or showing the
 * no-more footer.
 */
class WithdrawalsRecordCallback implements IBaseViewPresenter<UserWithdrawalsRecordListRep> {
    final UserWalletActivity activity;

    WithdrawalsRecordCallback(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(UserWithdrawalsRecordListRep data) {
        // The refresh spinner is stopped on both success and failure.
        if (activity.swipeRefreshLayout != null && activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        List<UserWithdrawalsRecordRep> recordList = data.getDataList();
        // Page 1 replaces the rows; a later page is added below them.
        if (data.getPageNo() == 1) {
            activity.adapter.setData(AppUtil.conver2Item(recordList));
        } else {
            activity.adapter.addAll(AppUtil.conver2Item(recordList));
        }
        // isEnd works as a latch: once it is 1, later replies change neither isEnd nor pageNo
        // until refresh or a successful withdrawal sets it back to 0.
        if (activity.isEnd != 1) {
            activity.isEnd = data.getIsEnd();
            activity.pageNo = data.getPageNo();
        }
    }

    @Override
    public void onFinish() {
        // Runs after either result, so the progress dialog is dismissed and the load-more flag
        // cleared in both cases.
        ProgressDialogManager.dismiss();
        activity.scrollListener.setLoadingMore(false);
        if (activity.isEnd == 1) {
            // Marking the listener as loading when isEnd is 1 keeps it from requesting more pages
            // until the next reset.
            activity.scrollListener.setLoading(true);
            activity.scrollListener.showNoMore();
        } else {
            activity.scrollListener.setLoading(false);
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum errEnum, String message) {
        if (activity.swipeRefreshLayout != null && activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShort(message);
    }
}
