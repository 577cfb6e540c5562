/*
 * Fetches share data for one good and hands it to an IGoodsShareView. init shows a progress dialog
 * and queues the request, and onConnection turns the three arguments into strings and calls
 * HomeService.getShare. The result or exception handler then dismisses the dialog and calls the
 * view's success or failure method.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.home.interfaces.IGoodsShareView;
import com.welsaren.tanbei.home.model.ShareResult;
import com.welsaren.tanbei.home.service.HomeService;

public class SharePresenter extends BaseTaskPresenter {
    private Context context;
    private IGoodsShareView iGoodsShareView;
    private static final int ACTION_GET_SHARE = 111;

    public SharePresenter(Context context, IGoodsShareView iGoodsShareView) {
        this.iGoodsShareView = iGoodsShareView;
        this.context = context;
    }

    public void init(String goodId, String goodSdk, String unionId) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_SHARE, goodId, goodSdk, unionId);
    }

    @Override
    public Object onConnection(int action, Object... objects) throws Exception {
        if (action == ACTION_GET_SHARE) {
            // Null arguments stay null instead of being converted, so getShare receives the ids in
            // the order init was given them.
            String goodsId = objects[0] != null ? objects[0].toString() : null;
            String goodsSdk = objects[1] != null ? objects[1].toString() : null;
            String unionId = objects[2] != null ? objects[2].toString() : null;
            return HomeService.getShare(context, goodsId, goodsSdk, unionId);
        }
        return super.onConnection(action, objects);
    }

    @Override
    public void onProcessData(int action, Object datas, Object... objects) throws Exception {
        // This runs before the action check, so the dialog closes whatever action finished.
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_SHARE) {
            if (iGoodsShareView != null) {
                // A null or differently typed result is reported as a failure with no message.
                if (datas != null && datas instanceof ShareResult) {
                    iGoodsShareView.onGetGoodsShareSuccess((ShareResult) datas);
                } else iGoodsShareView.onGetGoodsSharelFail(null);
            }
        }
        super.onProcessData(action, datas, objects);
    }

    @Override
    public void onException(int action, Exception e, Object... objects) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_SHARE) {
            if (iGoodsShareView != null) iGoodsShareView.onGetGoodsSharelFail(null);
        }
        super.onException(action, e, objects);
    }
}
