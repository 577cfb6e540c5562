/*
 * Asks the server for share data for one goods item and passes it to an IBaseView. share shows the
 * progress dialog itself before starting the task. The four share fields travel as positional task
 * params. Exceptions, null responses and unsuccessful responses all reach the view as
 * onGetDataFail(null, null).
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.ShareResultRep;
import com.welsaren.tanbei.app.service.ApiService;

public class SharePresenter extends BaseTaskPresenterWithView<ApiResponseObj<ShareResultRep>, ShareResultRep> {

    private static final int SHARE_TASK = 111;

    public SharePresenter(Context context, IBaseView<ShareResultRep> view) {
        super(context, view);
    }

    /**
     * Any argument may be null; onConnection passes nulls on unchanged.
     */
    public void share(String goodsId, String goodsUrl, String discountUrl, String title) {
        ProgressDialogManager.show(context);
        asyncTask(SHARE_TASK, goodsId, goodsUrl, discountUrl, title);
    }

    @Override
    public void onException(int taskId, Exception ex, Object... params) {
        super.onException(taskId, ex, params);
        view.onGetDataFail(null, null);
    }

    @Override
    public ApiResponseObj<ShareResultRep> onConnection(int taskId, Object... params) throws Exception {
        // Param order matches share: goods id, goods URL, discount URL, title.
        return ApiService.shareGoods(context
                , params[0] != null ? params[0].toString() : null
                , params[1] != null ? params[1].toString() : null
                , params[2] != null ? params[2].toString() : null
                , params[3] != null ? params[3].toString() : null
        );
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<ShareResultRep> obj, Object... params) throws Exception {
        super.onProcessData(taskId, obj, params);
        // The base handler runs before the view is called; the view must not be null here.
        if (obj != null && obj.isSuccess()) {
            view.onGetDataSuccess(obj.data);
        } else {
            view.onGetDataFail(null, null);
        }
    }
}
