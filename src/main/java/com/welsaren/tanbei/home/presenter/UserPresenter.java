/*
 * Fetches the current user's info and reports it to an IUserView. init shows a progress dialog and
 * queues the request, and onConnection calls HomeService.getUserInfo. The result or exception
 * handler then dismisses the dialog and chooses the success or failure callback.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.home.interfaces.IUserView;
import com.welsaren.tanbei.home.model.UserResult;
import com.welsaren.tanbei.home.service.HomeService;

public class UserPresenter extends BaseTaskPresenter {
    private Context context;
    private IUserView iUserView;
    private static final int ACTION_GET_USER = 111;

    public UserPresenter(Context context, IUserView iUserView) {
        this.iUserView = iUserView;
        this.context = context;
    }

    public void init() {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_USER);
    }

    @Override
    public Object onConnection(int action, Object... objects) throws Exception {
        if (action == ACTION_GET_USER) {
            return HomeService.getUserInfo(context);
        }
        return super.onConnection(action, objects);
    }

    @Override
    public void onProcessData(int action, Object datas, Object... objects) throws Exception {
        // This runs before any check, so the dialog closes even when no view is held.
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_USER && iUserView != null) {
            if(datas != null && datas instanceof UserResult){
                UserResult userResult = (UserResult) datas;
                // A UserResult with a non-empty msg counts as a failure, and that msg is passed to
                // the view. Only a result whose msg is empty or null reaches onGetUserSuccess.
                if(!TextUtils.isEmpty(userResult.msg)){
                    iUserView.onGetUserFail(userResult.msg);
                }else{
                    iUserView.onGetUserSuccess(userResult);
                }
            }else{
                // A null result, or one of another type, fails with no message.
                iUserView.onGetUserFail(null);
            }
        }
        super.onProcessData(action, datas, objects);
    }

    @Override
    public void onException(int action, Exception e, Object... objects) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_USER) {
            if (iUserView != null) {
                iUserView.onGetUserFail(null);
            }
        }
        super.onException(action, e, objects);
    }
}
