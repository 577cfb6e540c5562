/*
 * Loads one page of hot activities and reports it to an IBaseViewPresenter that is kept in its own
 * field, since the base is built without a view. Both public methods start the same action and
 * differ only in page number, which onConnection sends as text. A missing response is reported
 * with the network error string resource, and a failed response with the server's msg.
 * onProcessFinish passes the end of the task on to the view.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.HotActivityListResp;
import com.welsaren.tanbei.app.service.HomeService;

public class HotActivityListPresenter extends BaseTaskPresenterWithView<ApiResponseObj<HotActivityListResp>, HotActivityListResp> {

    /**
     * Used without null checks in every callback, so it must not be null.
     */
    private IBaseViewPresenter<HotActivityListResp> iBaseViewPresenter;
    private static final int ACTION_GET_HOT_ACTIVITY_LIST = 1;

    public HotActivityListPresenter(Context context, IBaseViewPresenter<HotActivityListResp> iBaseViewPresenterP) {
        super(context);
        iBaseViewPresenter = iBaseViewPresenterP;
    }

    public void setHotActivityListInit() {
        asyncTask(ACTION_GET_HOT_ACTIVITY_LIST, 1);
    }

    /**
     * The page number travels as a task param and becomes text in onConnection, for example 3
     * becomes "3".
     */
    public void setHotActivityList(int pageNo) {
        asyncTask(ACTION_GET_HOT_ACTIVITY_LIST, pageNo);
    }

    @Override
    public ApiResponseObj<HotActivityListResp> onConnection(int action, Object... originalParams) throws Exception {
        return HomeService.getHotActivities(context, String.valueOf(originalParams[0]));
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<HotActivityListResp> data, Object... originalParams) throws Exception {
        super.onProcessData(action, data, originalParams);
        if (data == null) {
            // No response is treated as a network problem and shown with a local message; the
            // return skips the success check below.
            iBaseViewPresenter.onGetDataFail(null, context.getResources().getString(R.string.network_error));
            return;
        }
        if (data.isSuccess()) {
            iBaseViewPresenter.onGetDataSuccess(data.data);
        } else {
            iBaseViewPresenter.onGetDataFail(null, data.msg);
        }
    }

    @Override
    public void onProcessFinish() {
        iBaseViewPresenter.onFinish();
    }
}
