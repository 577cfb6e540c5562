/*
 * Asks the server for the share content of an item and reports the result to a view supplied
 * through the base class. init shows a progress dialog and passes item id, platform id, share type
 * and source type as task params. onConnection reads them back in that order. A response counts as
 * success only when it is non-null and isSuccess is true. Any other response, and any exception,
 * calls onGetDataFail with two null arguments.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.ShareResultRep;
import com.welsaren.tanbei.app.service.HomeService;

public class GoodsSharePresenter extends BaseTaskPresenterWithView<ApiResponseObj<ShareResultRep>, ShareResultRep> {
    /**
     * The only action started here; onConnection ignores the action code.
     */
    private static final int ACTION_GET_SHARE = 111;

    public GoodsSharePresenter(Context context, IBaseView<ShareResultRep> iShareView) {
        super(context, iShareView);
    }

    public void init(String itemId, String platformId, String shareType, String sourceType) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_SHARE, itemId, platformId, shareType, sourceType);
    }

    @Override
    public ApiResponseObj<ShareResultRep> onConnection(int action, Object... originalParams) throws Exception {
        // Index order must match the argument order of asyncTask in init; a null param stays null
        // instead of being turned into text.
        return HomeService.getShare(context,
                originalParams[0] == null ? null : originalParams[0].toString(),
                originalParams[1] == null ? null : originalParams[1].toString(),
                originalParams[2] == null ? null : originalParams[2].toString(),
                originalParams[3] == null ? null : originalParams[3].toString());
    }


    @Override
    public void onProcessData(int action, ApiResponseObj<ShareResultRep> data, Object... originalParams) throws Exception {
        // The base class handles the data first, then the view is told the result.
        super.onProcessData(action, data, originalParams);
        if (data != null && data.isSuccess()) {
            view.onGetDataSuccess(data.data);
        } else {
            view.onGetDataFail(null, null);
        }
    }

    @Override
    public void onException(int action, Exception e, Object... originalParams) {
        super.onException(action, e, originalParams);
        view.onGetDataFail(null, null);
    }
}
