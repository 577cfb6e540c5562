/*
 * Gets the result of a user authorization for a given state value and reports it to a view. init
 * starts the task, and onConnection sends the state to HomeService. onProcessData passes the data
 * string on success. On failure it sends SYS_ERROR with the response data, or with null when there
 * was no response.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class GrantResultPresenter extends BaseTaskPresenterWithView<ApiResponseObj<String>,String> {

    public GrantResultPresenter(Context context, IBaseView<String> iBaseView) {
        super(context, iBaseView);
    }

    public void init (String state){
        // Action code 1 is never checked, because onConnection ignores the action.
        asyncTask(1,state);
    }

    @Override
    public ApiResponseObj<String> onConnection(int action, Object... originalParams) throws Exception {
        // String.valueOf turns a null state into the text "null", not a null argument.
        return HomeService.getUserAuthorizeResult(context, String.valueOf(originalParams[0]));
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<String> data, Object... originalParams) throws Exception {
        super.onProcessData(action, data, originalParams);
        if (data != null && data.isSuccess()) {
            view.onGetDataSuccess(data.data);
        } else {
            // Exceptions instead report two nulls, so the view can tell a server-side failure by
            // the SYS_ERROR code.
            view.onGetDataFail(CommonErrorEnum.SYS_ERROR, data != null ? data.data : null);
        }
    }

    @Override
    public void onException(int action, Exception e, Object... originalParams) {
        super.onException(action, e, originalParams);
        view.onGetDataFail(null,null);
    }
}
