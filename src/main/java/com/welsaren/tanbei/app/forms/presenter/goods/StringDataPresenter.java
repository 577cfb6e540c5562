/*
 * Loads a single string result for a token and hands it to an IBaseView.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

/**
 * 用来加载 String 数据的presenter
 */
public class StringDataPresenter extends BaseTaskPresenterWithView<ApiResponseObj<String>, String> {

    public StringDataPresenter(Context context, IBaseView<String> view) {
        super(context, view);
    }

    public void load(String token) {
        // Task id 1 is the only task here; onConnection ignores the id and always asks for the
        // authorisation result of the given source.
        asyncTask(1, token);
    }

    @Override
    public void onException(int taskId, Exception ex, Object... params) {
        super.onException(taskId, ex, params);
        // Reported after the base class has logged the exception and shown its toast.
        view.onGetDataFail(null, null);
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<String> obj, Object... params) throws Exception {
        super.onProcessData(taskId, obj, params);
        if (obj != null && obj.isSuccess()) {
            view.onGetDataSuccess(obj.data);
        } else {
            // On failure the server's data string, if any, is passed to the view with SYS_ERROR.
            view.onGetDataFail(CommonErrorEnum.SYS_ERROR, obj != null ? obj.data : null);
        }
    }

    @Override
    public ApiResponseObj<String> onConnection(int taskId, Object... params) throws Exception {
        // A null token becomes the text "null" through String.valueOf.
        return ApiService.fetchAuthorizeResult(context, String.valueOf(params[0]));
    }
}
