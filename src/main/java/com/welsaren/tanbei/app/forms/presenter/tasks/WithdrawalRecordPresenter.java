/*
 * Loads pages of withdrawal records and reports each page, and the end of each request, to the
 * view presenter fixed at construction. loadPage and loadFirstPage queue task 1 with a page
 * number, which onConnection sends to ApiService.fetchWithdrawalsRecord as a string.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordListRep;
import com.welsaren.tanbei.app.service.ApiService;

public class WithdrawalRecordPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserWithdrawalsRecordListRep>, UserWithdrawalsRecordListRep> {

    private static final int TASK_WITHDRAWAL_RECORDS = 1;

    private IBaseViewPresenter<UserWithdrawalsRecordListRep> viewPresenter;

    public WithdrawalRecordPresenter(Context context, IBaseViewPresenter<UserWithdrawalsRecordListRep> viewPresenter) {
        super(context);
        this.viewPresenter = viewPresenter;
    }

    public void loadPage(int page){
        asyncTask(TASK_WITHDRAWAL_RECORDS,page);
    }
    public void loadFirstPage(){
        asyncTask(TASK_WITHDRAWAL_RECORDS,1);
    }

    /**
     * This override does nothing when a request starts, in place of the base class's handling.
     */
    @Override
    public void onProcessStart() {
    }

    /**
     * Tells the view presenter that a request has finished; the base class's finish handling is
     * not called.
     */
    @Override
    public void onProcessFinish() {
        viewPresenter.onFinish();
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<UserWithdrawalsRecordListRep> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        if (result == null) {
            viewPresenter.onGetDataFail(null, context.getResources().getString(R.string.network_error));
            return;
        }
        if (result.isSuccess()) {
            viewPresenter.onGetDataSuccess(result.data);
        } else {
            viewPresenter.onGetDataFail(null, result.msg);
        }
    }

    @Override
    public ApiResponseObj<UserWithdrawalsRecordListRep> onConnection(int type, Object... args) throws Exception {
        // The page number is converted with String.valueOf, so page 2 is sent as "2".
        return ApiService.fetchWithdrawalsRecord(context,String.valueOf(args[0]));
    }
}
