/*
 * Shows a bottom-styled dialog that offers two ways to retry a failed authorization and then
 * reports the result. The app button logs the member SDK out, re-authorizes, and on a new session
 * starts the base presenter's task. The overridden task hooks then do the work: onConnection
 * fetches the channel authorization status through HomeService, onProcessData reports success or
 * falls back to a web page, and onException logs the error. The web button skips the SDK and opens
 * the grant web page with the URL given at show time, while the back button only closes the
 * dialog.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.model.response.user.UserAuthorizeChannelRep;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.base.event.bean.GrantResultEvent;
import com.welsaren.tanbei.base.utils.JumpUtils;
import com.welsaren.tanbei.common.base.log.MyLog;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class GrantErrorDialog extends BaseTaskPresenterWithView<ApiResponseObj<UserAuthorizeChannelRep>, UserAuthorizeChannelRep> {
    private Dialog dialog;
    private Activity activity;
    private String grantUrl;
    /**
     * Not used by this dialog itself; it is passed unchanged to every JumpUtils web-grant call so
     * the web page knows where it was opened from.
     */
    private int activityType;

    /**
     * Private, so instances come only from the static show(), which also displays the dialog right
     * after the view is built.
     */
    private GrantErrorDialog(Activity activity, String grantUrl, int activityType) {
        super(activity);
        this.activity = activity;
        this.grantUrl = grantUrl;
        this.activityType = activityType;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.grant_error_dialog_layout, null);
        // Logout must succeed before auth runs; if logout fails the empty callback does nothing
        // and the dialog stays open.
        view.findViewById(R.id.app_grant_btn).setOnClickListener(v -> {
            final LoginService loginServiceImpl = MemberSDK.getService(LoginService.class);
            loginServiceImpl.logout(new LogoutCallback() {
                @Override
                public void onSuccess() {
                    loginServiceImpl.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            // Runs the base presenter's task with type 1 and the ALI source code
                            // as the extra argument.
                            asyncTask(1, SourceEnum.ALI.getCode());
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            ToastUtils.showShort("授权取消");
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        });
        view.findViewById(R.id.web_grant_btn).setOnClickListener(v -> {
            // The dialog is closed before the web page opens, so returning from that page does not
            // find it still showing.
            dismiss();
            JumpUtils.toGrantWebViewActivity(activity, "淘宝授权", grantUrl, activityType, SourceEnum.ALI.getCode());
        });
        view.findViewById(R.id.back_btn).setOnClickListener(v -> {
            dismiss();
        });

        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width; on a 1080-pixel-wide screen that is
        // (int)(1080 * 0.8) = 864 pixels.
        lp.width = (int) (AndroidUtils.getDisplayWidth() * 0.8d);
        dialog.getWindow().setAttributes(lp);
    }

    private void showDialog() {
        dialog.show();
    }


    public static void show(Activity activity, String grantUrl, int type) {
        // Each call builds a new instance and a new Dialog; nothing is reused between calls.
        GrantErrorDialog grantErrorDialog = new GrantErrorDialog(activity, grantUrl, type);
        grantErrorDialog.showDialog();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public ApiResponseObj<UserAuthorizeChannelRep> onConnection(int type, Object... object) throws Exception {
        // A null first argument is sent on as a null session id rather than the text "null".
        final String taobaoSessionId = object[0] != null ? object[0].toString() : null;
        return HomeService.getUserAuthorizeChannel(context, taobaoSessionId);
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<UserAuthorizeChannelRep> result, Object... object) throws Exception {
        super.onProcessData(type, result, object);
        // The dialog is closed before the result is examined, so success, the web fallback and the
        // failure toasts all leave it gone.
        dismiss();
        if (result != null && result.isSuccess()){
            final UserAuthorizeChannelRep authorizeChannelRep = result.data;
            if (authorizeChannelRep.getAuthorizeStatus().intValue() == 1){
                ToastUtils.showShort("授权成功");
                // GoodsDetailActivity is tested before FragmentActivity, so it gets event kind 1
                // even if it is also a FragmentActivity; other FragmentActivity hosts get kind 2,
                // and any other Activity gets no event.
                if (activity instanceof GoodsDetailActivity){
                    EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 1));
                }else if (activity instanceof FragmentActivity){
                    EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 2));
                }
            }else{
                // Status 0 for an ALI or DUODUO task type falls back to the web grant page with
                // the server's authorize URL; any other status, or another type, shows the failure
                // toast.
                if (authorizeChannelRep.getAuthorizeStatus().intValue() == 0 &&
                        (type == SourceEnum.ALI.getCode() || type == SourceEnum.DUODUO.getCode())){
                    String title = "";
                    // The title is chosen with the literal values 1 and 4, not the enum codes, so
                    // a type that matches neither leaves the title empty.
                    if (type == 1) {
                        title = "淘宝授权";
                    }else if (type == 4){
                        title = "拼多多授权";
                    }
                    JumpUtils.toGrantWebViewActivity(activity, title, authorizeChannelRep.getAuthorizeUrl(), activityType, type);
                }else{
                    ToastUtils.showShort("授权失败");
                }
            }

        }else{
            // Covers both a null result and a non-success response; for a null result the
            // concatenation appends the text "null".
            ToastUtils.showShort("授权出错,error:" + (result != null ? result.msg : null));
        }
    }

    @Override
    public void onException(int type, Exception e, Object... object) {
        // Unlike onProcessData, this path does not dismiss the dialog, so it stays open for
        // another attempt.
        MyLog.error(this.getClass(), "授权异常", e);
        ToastUtils.showShort("授权异常");
    }
}
