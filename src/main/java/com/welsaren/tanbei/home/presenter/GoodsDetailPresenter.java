/*
 * Fetches one goods item's detail in the background for an IGoodsDetailView while a progress
 * dialog is shown. init shows the dialog and passes the goods id, id and shop type as task
 * arguments. onConnection turns each non-null argument into a string for
 * HomeService.getGoodsDetail. onProcessData and onException both dismiss the dialog first, so it
 * closes whatever the outcome.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.home.interfaces.IGoodsDetailView;
import com.welsaren.tanbei.home.model.GoodsDetailModel;
import com.welsaren.tanbei.home.service.HomeService;

public class GoodsDetailPresenter extends BaseTaskPresenter {

    private static final int ACTION_GET_DETAIL = 111;

    private IGoodsDetailView iGoodsDetailView;
    private Context context;

    public GoodsDetailPresenter(Context context, IGoodsDetailView iGoodsDetailView) {
        this.iGoodsDetailView = iGoodsDetailView;
        this.context = context;
    }

    public void init(String goodsId, String id, String shopType) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_DETAIL, goodsId, id, shopType);
    }

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        if (action == ACTION_GET_DETAIL) {
            // The arguments keep the order init gave them: goodsId, id, shopType. A null argument
            // stays null instead of becoming the text "null".
            return HomeService.getGoodsDetail(context, args[0] != null ? args[0].toString() : null, args[1] != null ? args[1].toString() : null, args[2] != null ? args[2].toString() : null);
        }
        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_DETAIL) {
            // A result that is not an ApiResponseObj notifies the view of nothing and goes
            // straight on to the base class.
            if (iGoodsDetailView != null && result instanceof ApiResponseObj) {
                ApiResponseObj response = (ApiResponseObj) result;
                // A successful response carries the detail in data, cast to GoodsDetailModel. An
                // invalid token maps to USER_UNLOGIN with no message; any other failure maps to
                // SYS_ERROR with the server's message.
                if (response.isSuccess()) {
                    iGoodsDetailView.onGetGoodsDetailSuccess((GoodsDetailModel) response.data);
                } else {
                    if (response.invalidToken()) {
                        iGoodsDetailView.onGetDataFail(CommonErrorEnum.USER_UNLOGIN, null);
                    } else {
                        iGoodsDetailView.onGetDataFail(CommonErrorEnum.SYS_ERROR, response.msg);
                    }
                }
            }
        }
        super.onProcessData(action, result, args);
    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_DETAIL) {
            if (iGoodsDetailView != null) {
                // Exceptions are reported with no error type and no message, so the view must cope
                // with a null enum.
                iGoodsDetailView.onGetDataFail(null, null);
            }
        }
        super.onException(action, e, args);
    }
}
