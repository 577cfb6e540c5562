/*
 * Sends an image string and a tips text to HomeService.findOrderInfo and reports the outcome to
 * the view: init queues both, onConnection converts and sends them, and onProcessData picks the
 * success or failure callback.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class FindOrderPresenter extends BaseTaskPresenterWithView<ApiResponseObj<Object>, Object> {

    private static final int ACTION_GET_USER = 0x1;

    public FindOrderPresenter(Context context, IBaseView iBaseView) {
        super(context, iBaseView);
    }

    public void init(String imgBase64,String tips) {
        asyncTask(ACTION_GET_USER, imgBase64,tips);
    }

    @Override
    public ApiResponseObj<Object> onConnection(int action, Object... args) throws Exception {
        // String.valueOf turns a null argument into the four-character text "null", so a null tips
        // is sent as "null" rather than left out.
        String base64= String.valueOf(args[0]);

        String tips= String.valueOf(args[1]);

        return HomeService.findOrderInfo(context,base64,tips);
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<Object> result, Object... args) throws Exception {
        super.onProcessData(action, result, args);
        if (result.isSuccess()) {
            iBaseView.onGetDataSuccess(result.data);
        } else {
            // Failure passes the error enum found for result.code together with the server
            // message.
            iBaseView.onGetDataFail(CommonErrorEnum.getFromCode(result.code), result.msg);
        }
    }
}
