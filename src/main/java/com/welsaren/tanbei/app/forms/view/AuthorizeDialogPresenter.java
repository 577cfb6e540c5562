/*
 * Shows an authorization dialog that offers either an SDK logout path or a grant web page, and
 * handles the server's authorization-status reply. The static show method builds the presenter,
 * whose constructor inflates and sizes the dialog, and then displays it. The request runs through
 * the BaseTaskPresenterWithView hooks. onConnection fetches the status through ApiService.
 * onProcessData then closes the dialog and, based on the status and the request id, either posts
 * success over EventBus, opens a grant web view, or shows a failure toast. onException only logs
 * and shows a toast.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.login.LoginService;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.GrantResultEvent;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.model.response.user.UserAuthorizeChannelRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AuthorizeDialogPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserAuthorizeChannelRep>, UserAuthorizeChannelRep> {

    private Dialog dialog;
    /**
     * Kept alongside the base class context because the dialog, the router calls and the
     * instanceof checks in onProcessData all need an Activity.
     */
    private Activity activity;

    /**
     * itemId and sourceType are only forwarded to JumpRouter.openGrantWebView.
     */
    private String itemId;
    private int sourceType;

    /**
     * Private, so instances come only from show; initView runs here so the dialog exists before
     * showDialog is called.
     */
    private AuthorizeDialogPresenter(Activity activity, String itemId, int sourceType) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.sourceType = sourceType;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.grant_error_dialog_layout, null);
        // Logs out of the SDK's LoginService, handing AliLogoutCallback this presenter and the
        // service so the follow-up runs in that callback.
        contentView.findViewById(R.id.app_grant_btn).setOnClickListener(v -> {
            LoginService service = MemberSDK.getService(LoginService.class);
            service.logout(new AliLogoutCallback(this, service));
        });
        // Closes the dialog before routing, passing the item id and the ALI source code to the web
        // view.
        contentView.findViewById(R.id.web_grant_btn).setOnClickListener(v -> {
            dismissDialog();
            JumpRouter.openGrantWebView(activity, "淘宝授权", itemId, sourceType, SourceEnum.ALI.getCode());
        });
        contentView.findViewById(R.id.back_btn).setOnClickListener(v -> {
            dismissDialog();
        });
        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(contentView);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // dialog takes 80% of the screen width
        params.width = (int)(((double)DensityUtils.getScreenWidth()) * 0.8);
        // The edited attributes take effect only once written back; for example, a 1080-pixel-wide
        // screen gives (int)(1080 * 0.8) = 864.
        dialog.getWindow().setAttributes(params);
    }

    private void showDialog() {
        dialog.show();
    }

    @Override
    public void onException(int i, Exception e, Object... objects) {
        TraceLog.error(AuthorizeDialogPresenter.class, "授权异常", e);
        ToastUtils.showShort("授权异常");
    }

    @Override
    public ApiResponseObj<UserAuthorizeChannelRep> onConnection(int i, Object... objects) throws Exception {
        // The first extra argument is turned into the request key as a string, and a null argument
        // is passed on as null; callers must pass at least one extra argument.
        return ApiService.fetchAuthorizeSource(context, objects[0] != null ? objects[0].toString() : null);
    }

    public void dismissDialog() {
        // The null and isShowing checks let every button and the result handler call this whether
        // or not the dialog is open.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static void show(Activity activity, String itemId, int sourceType) {
        new AuthorizeDialogPresenter(activity, itemId, sourceType).showDialog();
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<UserAuthorizeChannelRep> resp, Object... objects) throws Exception {
        // The base handling runs first, and the dialog is then closed whatever the outcome.
        super.onProcessData(i, resp, objects);
        dismissDialog();
        if (resp != null && resp.isSuccess()) {
            UserAuthorizeChannelRep data = resp.data;
            // Status 1 means authorized. GoodsDetailActivity is checked first and gets a last
            // event field of 1, and any other FragmentActivity gets 2; other activities get only
            // the toast.
            if (data.getAuthorizeStatus() == 1) {
                ToastUtils.showShort("授权成功");
                if (activity instanceof GoodsDetailActivity) {
                    EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 1));
                } else if (activity instanceof FragmentActivity) {
                    EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 2));
                }
            } else if (data.getAuthorizeStatus() == 0
                    && (i == SourceEnum.ALI.getCode() || i == SourceEnum.DUODUO.getCode())) {
                // Status 0 with a request id equal to the ALI or DUODUO code: the switch matches
                // the literals 1 and 4 to pick the web view title, and the server's authorize URL
                // is opened.
                String grantName = "";
                switch (i) {
                    case 1:
                        grantName = "淘宝授权";
                        break;
                    case 4:
                        grantName = "拼多多授权";
                        break;
                }
                JumpRouter.openGrantWebView(activity, grantName, data.getAuthorizeUrl(), sourceType, i);
            } else {
                // Reached for any other status, or for status 0 with a different request id.
                ToastUtils.showShort("授权失败");
            }
        } else {
            // A null response puts the text null into the message instead of throwing.
            ToastUtils.showShort("授权出错,error:" + (resp != null ? resp.msg : null));
        }
    }
}
