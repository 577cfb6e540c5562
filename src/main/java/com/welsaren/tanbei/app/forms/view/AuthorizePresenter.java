/*
 * Shows a dialog that asks the user to authorize one shopping channel, runs a background request
 * and reacts to the authorization status the server returns. show builds the presenter, and the
 * constructor inflates the dialog and picks its icon and title by source. The confirm button
 * starts member login for ALI, or calls asyncTask directly for the other channels. onConnection
 * picks the API call from how many extra arguments arrive. onProcessData closes the dialog, then
 * posts a GrantResultEvent, opens a grant web page or shows a toast.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.login.LoginService;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.base.event.bean.GrantResultEvent;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.model.response.user.UserAuthorizeChannelRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AuthorizePresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserAuthorizeChannelRep>, UserAuthorizeChannelRep> {

    private Dialog dialog;   //dialog 实例
    private TextView titleView;//dialog title
    private TextView descView;//dialog描述
    private TextView confirmView;//确认按钮
    /**
     * Shows the per-source icon chosen in initView.
     */
    private ImageView authorImageView;
    /**
     * Package-visible so AuthLoginCallback can host the TopAuth dialog in it; its type also picks
     * the last GrantResultEvent argument.
     */
    Activity activity;
    /**
     * May be null; the dialog then keeps the layout's default icon and title, and confirm does
     * nothing.
     */
    SourceEnum sourceEnum;

    /**
     * Private, so instances come only from show; the whole dialog is built here, before showDialog
     * runs.
     */
    private AuthorizePresenter(Activity activity, SourceEnum sourceEnum) {
        super(activity);
        this.activity = activity;
        this.sourceEnum = sourceEnum;
        initView();
    }

    private void initView() {

        // Inflated with no parent, so the root's layout attributes are dropped; the width is set
        // on the window further down instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.author_dialog_layout, null);

        titleView = (TextView) view.findViewById(R.id.title_tv);
        descView = (TextView) view.findViewById(R.id.desc_tv);
        confirmView = (TextView) view.findViewById(R.id.confirm_tv);
        authorImageView = (ImageView) view.findViewById(R.id.author_image);

        // Source values not listed fall out of the switch and leave the layout defaults in place.
        if (sourceEnum != null) {
            switch (sourceEnum) {
                case ALI:
                    authorImageView.setImageResource(R.mipmap.empower_taobao);
                    titleView.setText("申请淘宝授权");
                    break;
                case JD:
                    authorImageView.setImageResource(R.mipmap.empower_jd);
                    titleView.setText("申请京东授权");
                    break;
                case DUODUO:
                    authorImageView.setImageResource(R.mipmap.empower_pdd);
                    titleView.setText("申请拼多多授权");
                    break;
                case VIP:
                    authorImageView.setImageResource(R.mipmap.empower_vip);
                    titleView.setText("申请唯品会授权");
                    break;

            }
        }

        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {


            if (sourceEnum != null) {
                switch (sourceEnum) {
                    case ALI:
                        // ALI first goes through member login; the server request runs only after
                        // AuthLoginCallback and then TopAuthCallback succeed, and it carries the
                        // access token.
                        MemberSDK.getService(LoginService.class).auth(new AuthLoginCallback(this));
                        break;
                    case JD:
                    case DUODUO:
                    case VIP:
                        // Other listed channels skip the SDK and query the server directly, with
                        // the source code as both the task code and the single extra argument.
                        asyncTask(sourceEnum.getCode(), sourceEnum.getCode());
                        break;
                }
            }


        });

        dialog = new Dialog(activity, R.style.BottomDialog);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismissDialog());
        dialog.setContentView(view);
        // A transparent window background lets the layout draw its own shape, and the width is
        // fixed at 80% of the screen, e.g. 1080 × 0.8 = 864 px.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (DensityUtils.getScreenWidth() * 0.8);
        dialog.getWindow().setAttributes(params);

    }


    private void showDialog() {
        dialog.show();
    }


    @Override
    public void onException(int code, Exception e, Object... param) {
        TraceLog.error(AuthorizePresenter.class, "授权异常", e);
        ToastUtils.showShort("授权异常");
    }

    @Override
    public ApiResponseObj<UserAuthorizeChannelRep> onConnection(int code, Object... param) throws Exception {
        // With two or more extra arguments, param[1] (the access token in the call from
        // TopAuthCallback) goes to authorizeTaobao; otherwise param[0], the source code, goes to
        // fetchAuthorizeSource.
        if (param.length > 1) {
            return ApiService.authorizeTaobao(context, param[1] == null ? null : param[1].toString());
        } else {
            return ApiService.fetchAuthorizeSource(context, param[0] == null ? null : param[0].toString());
        }
    }

    /**
     * Does nothing if the dialog is already hidden, so onProcessData can call it on every path.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Each call builds a fresh presenter and a fresh dialog.
     */
    public static void show(Activity activity, SourceEnum sourceEnum) {
        AuthorizePresenter authorizePresenter = new AuthorizePresenter(activity, sourceEnum);


        authorizePresenter.showDialog();

    }


    @Override
    public void onProcessData(int code, ApiResponseObj<UserAuthorizeChannelRep> data, Object... param) throws Exception {
        // Base handling runs first, then the dialog closes before any outcome is shown.
        super.onProcessData(code, data, param);
        dismissDialog();
        // A null or unsuccessful response ends in the error toast, which carries data.msg, or an
        // empty suffix when data is null.
        if (data != null && data.isSuccess()) {
            UserAuthorizeChannelRep userAuthorizeChannelRep = data.data;
            // Status 1 posts an event only for ALI or DUODUO, with last argument 1 in
            // GoodsDetailActivity and 2 in any other FragmentActivity, and then always shows the
            // success toast. GoodsDetailActivity is tested first, so it takes the 1 branch even if
            // it is also a FragmentActivity.
            if (userAuthorizeChannelRep.getAuthorizeStatus() == 1) {
                if (activity instanceof GoodsDetailActivity) {
                    if (code == SourceEnum.ALI.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 1));
                    } else if (code == SourceEnum.DUODUO.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.DUODUO, 1));
                    }
                } else if (activity instanceof FragmentActivity) {
                    if (code == SourceEnum.ALI.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 2));
                    } else if (code == SourceEnum.DUODUO.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.DUODUO, 2));

                    }
                }
                ToastUtils.showShort("授权成功");
            } else if (userAuthorizeChannelRep.getAuthorizeStatus() == 0 && (code == SourceEnum.ALI.getCode() || code == SourceEnum.DUODUO.getCode())) {


                // The case labels are literals, so text is non-empty only when code is 1 or 4.
                String text = "";
                switch (code) {
                    case 1:
                        text = "淘宝授权";
                        break;
                    case 4:
                        text = "拼多多授权";
                        break;
                }


                // ALI with status 0 posts the same event as status 1. DUODUO instead opens the
                // grant web page at the server's authorizeUrl, passing 1 here and 2 in the
                // FragmentActivity branch.
                if (activity instanceof GoodsDetailActivity) {

                    if (code == SourceEnum.ALI.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 1));
                    } else {
                        JumpRouter.openGrantWebView(activity, text, userAuthorizeChannelRep.getAuthorizeUrl(), 1, code);
                    }
                } else if (activity instanceof FragmentActivity) {
                    if (code == SourceEnum.ALI.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 2));
                    } else {
                        JumpRouter.openGrantWebView(activity, text, userAuthorizeChannelRep.getAuthorizeUrl(), 2, code);
                    }
                }


            } else {
                // Reached for any status other than 1, or for status 0 from a source other than
                // ALI or DUODUO.
                ToastUtils.showShort("授权失败");
            }
        } else {
            ToastUtils.showShort("授权出错,error:" + (data != null ? data.msg : ""));
        }
    }
}
