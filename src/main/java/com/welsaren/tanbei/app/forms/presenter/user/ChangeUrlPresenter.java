/*
 * Sends an image, as a Base64 string, together with a tips text to the server and passes the
 * returned ChangeUrlRep to the view. init queues both strings and onConnection forwards them to
 * HomeService.getChangeUrl. onProcessData routes success or failure to IBaseView.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.user.ChangeUrlRep;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class ChangeUrlPresenter extends BaseTaskPresenterWithView<ApiResponseObj<ChangeUrlRep>, ChangeUrlRep> {

    private static final int ACTION_GET_USER = 0x1;

    public ChangeUrlPresenter(Context context, IBaseView iBaseView) {
        super(context, iBaseView);
    }

    public void init(String imgBase64,String tips) {
        asyncTask(ACTION_GET_USER, imgBase64,tips);
    }

    @Override
    public ApiResponseObj<ChangeUrlRep> onConnection(int action, Object... args) throws Exception {
        // A null argument stays null here, instead of becoming the text "null" as String.valueOf
        // would produce.
        String base64= args[0]!=null ? args[0].toString() : null;

        String tips= args[1]!=null ? args[1].toString() : null;

        return HomeService.getChangeUrl(context,base64,tips);
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<ChangeUrlRep> result, Object... args) throws Exception {
        super.onProcessData(action, result, args);
        if (result.isSuccess()) {
            iBaseView.onGetDataSuccess(result.data);
        } else {
            // The server code is mapped through CommonErrorEnum.getFromCode, and the server
            // message is passed on unchanged.
            iBaseView.onGetDataFail(CommonErrorEnum.getFromCode(result.code), result.msg);
        }
    }
}
