/*
 * Loads one page of hot activities and reports to a separate IBaseViewPresenter listener rather
 * than the inherited view. The base view is left null by the constructor used here. The page
 * number goes in as the only task param and is sent to the API as a string.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.HotActivityListResp;
import com.welsaren.tanbei.app.service.ApiService;

public class HotActivityPresenter extends
        BaseTaskPresenterWithView<ApiResponseObj<HotActivityListResp>, HotActivityListResp> {

    private static final int HOT_ACTIVITY_TASK = 1;
    private IBaseViewPresenter<HotActivityListResp> listener;

    public HotActivityPresenter(Context context, IBaseViewPresenter<HotActivityListResp> listener) {
        super(context);
        this.listener = listener;
    }

    public void loadPage(int pageNo) {
        asyncTask(HOT_ACTIVITY_TASK, pageNo);
    }

    // 加载首页
    public void loadFirstPage() {
        // Same as loadPage(1).
        asyncTask(HOT_ACTIVITY_TASK, 1);
    }


    @Override
    public void onProcessFinish() {
        // Does not call the base implementation, so this override only notifies the listener.
        listener.onFinish();
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<HotActivityListResp> obj, Object... params)
            throws Exception {
        super.onProcessData(taskId, obj, params);
        // A null response is reported with the app's network_error text; a failed response passes
        // on the server's msg.
        if (obj == null) {
            listener.onGetDataFail(null, context.getResources().getString(R.string.network_error));
            return;
        }
        if (obj.isSuccess()) {
            listener.onGetDataSuccess(obj.data);
        } else {
            listener.onGetDataFail(null, obj.msg);
        }
    }

    @Override
    public ApiResponseObj<HotActivityListResp> onConnection(int taskId, Object... params)
            throws Exception {
        // String.valueOf turns the page number into text, for example 1 becomes "1".
        return ApiService.fetchHotActivities(context, String.valueOf(params[0]));
    }
}
