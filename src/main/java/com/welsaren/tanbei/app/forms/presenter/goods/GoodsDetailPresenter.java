/*
 * Fetches one goods item's detail and passes it to an IBaseView. The detail request's arguments
 * travel as positional task params. onConnection turns them back into strings before calling the
 * API. Both a failed response and an exception reach the view as CommonErrorEnum.SYS_ERROR, after
 * the base class has shown its toast. The view must not be null, because every outcome calls it.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.GoodsDetailRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

import java.util.Map;

public class GoodsDetailPresenter extends BaseTaskPresenterWithView<ApiResponseObj<GoodsDetailRep>, GoodsDetailRep> {

    private static final int GOODS_DETAIL_TASK = 111;

    public GoodsDetailPresenter(Context context, IBaseView<GoodsDetailRep> view) {
        super(context, view);
    }

    public void loadDetail(String itemId, String userToken, String currentUrl, SourceEnum source) {
        loadDetailWithParams(itemId, userToken, currentUrl, source, null);
    }

    @Override
    public void onException(int taskId, Exception ex, Object... params) {
        super.onException(taskId, ex, params);
        view.onGetDataFail(CommonErrorEnum.SYS_ERROR, null);
    }

    /**
     * source must not be null because its code is read here. params may be null, and loadDetail
     * always passes null.
     */
    public void loadDetailWithParams(String itemId, String userToken, String currentUrl, SourceEnum source, Map<String, String> params) {
        asyncTask(GOODS_DETAIL_TASK, itemId, userToken, currentUrl, source.getCode(), params);
    }

    @Override
    public ApiResponseObj<GoodsDetailRep> onConnection(int taskId, Object... params) throws Exception {
        // Param order matches loadDetailWithParams: item id, user token, current URL, source code,
        // extra map. Null entries stay null rather than becoming "null".
        return ApiService.fetchGoodsDetail(context
                , params[0] != null ? params[0].toString() : null
                , params[1] != null ? params[1].toString() : null
                , params[2] != null ? params[2].toString() : null
                , params[3] != null ? params[3].toString() : null
                , (Map<String, String>) params[4]
        );
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<GoodsDetailRep> obj, Object... params) throws Exception {
        // The base handler runs first; a null response or one with isSuccess false is reported as
        // SYS_ERROR with no message.
        super.onProcessData(taskId, obj, params);
        if (obj != null && obj.isSuccess()) {
            view.onGetDataSuccess(obj.data);
        } else {
            view.onGetDataFail(CommonErrorEnum.SYS_ERROR, null);
        }
    }

}
