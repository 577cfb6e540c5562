/*
 * Fetches the invitation share details from HomeService and passes them to the view. init queues
 * the only action with no arguments, and onConnection ignores the action number. onProcessData
 * sends result.data on success, or the mapped error code and the server message on failure.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.user.ShareResp;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class SharePosterPresenter extends BaseTaskPresenterWithView<ApiResponseObj<ShareResp>, ShareResp> {

    private static final int ACTION_GET_USER = 0x1;

    public SharePosterPresenter(Context context, IBaseView iBaseView) {
        super(context, iBaseView);
    }

    public void init() {
        asyncTask(ACTION_GET_USER);
    }

    @Override
    public ApiResponseObj<ShareResp> onConnection(int action, Object... args) throws Exception {

        return HomeService.getInvateShareInfo(context);
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<ShareResp> result, Object... args) throws Exception {
        super.onProcessData(action, result, args);
        // On failure, result.code is mapped through CommonErrorEnum.getFromCode for the view.
        if (result.isSuccess()) {
            iBaseView.onGetDataSuccess(result.data);
        } else {
            iBaseView.onGetDataFail(CommonErrorEnum.getFromCode(result.code), result.msg);
        }
    }
}
