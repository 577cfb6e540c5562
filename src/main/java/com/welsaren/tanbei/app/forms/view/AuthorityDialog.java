/*
 * Shows a bottom-styled dialog asking the user to authorize one SourceEnum channel, then asks the
 * server for that channel's authorization state. Tapping confirm for ALI first runs the MemberSDK
 * login and then the TopAuth dialog, passing the token it obtains along; the other channels go
 * straight to the server. The request runs through the inherited task methods. onConnection picks
 * the HomeService call, and onProcessData closes the dialog and turns the reply into an EventBus
 * GrantResultEvent, a grant web page or a toast. onException only logs and shows a toast.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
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
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * 平台授权弹窗
 */

public class AuthorityDialog extends BaseTaskPresenterWithView<ApiResponseObj<UserAuthorizeChannelRep>, UserAuthorizeChannelRep> {

    private TextView titleTv;
    private TextView descTv;
    private TextView confirmTv;
    private Dialog dialog;
    private ImageView authorHeadImage;

    /**
     * When null, the layout keeps its default image and title, and confirm does nothing.
     */
    SourceEnum source;

    Activity activity;

    /**
     * Private, so callers go through show, which builds the view here and then displays it.
     */
    private AuthorityDialog(Activity activity, SourceEnum source) {
        super(activity);
        this.activity = activity;
        this.source = source;
        initView();
    }

    private void initView() {
        View authorView = LayoutInflater.from(activity).inflate(R.layout.author_dialog_layout, null);
        titleTv = authorView.findViewById(R.id.title_tv);
        descTv = authorView.findViewById(R.id.desc_tv);
        confirmTv = authorView.findViewById(R.id.confirm_tv);
        authorHeadImage = authorView.findViewById(R.id.author_image);
        if (source!=null){
            switch (source) {
                case ALI:
                    authorHeadImage.setImageResource(R.mipmap.empower_taobao);
                    titleTv.setText("申请淘宝授权");
                    break;
                case JD:
                    authorHeadImage.setImageResource(R.mipmap.empower_jd);
                    titleTv.setText("申请京东授权");
                    break;
                case DUODUO:
                    authorHeadImage.setImageResource(R.mipmap.empower_pdd);
                    titleTv.setText("申请拼多多授权");
                    break;
                case VIP:
                    authorHeadImage.setImageResource(R.mipmap.empower_vip);
                    titleTv.setText("申请唯品会授权");
                    break;
            }
        }

        authorView.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            if (source!=null){
                switch (source) {
                    case ALI:
                        //先执行淘宝登录授权，再弹出TopAuth授权
                        MemberSDK.getService(com.ali.auth.third.login.LoginService.class).auth(new LoginCallback() {
                            @Override
                            public void onSuccess(Session session) {
                                MyLog.info("授权成功,Code:"+session.topAuthCode);

                                //TopAuth授权
                                TopAuth.showAuthDialog(activity, R.mipmap.launcher, "探贝", "YOUR_APP_KEY", new AuthCallback() {
                                    @Override
                                    public void onSuccess(String s, String s1) {
                                        MyLog.info("授权成功,accessToken:"+s);
                                        // Three values are passed here and two for the other
                                        // channels; onConnection relies on that count to tell the
                                        // ALI path from the rest.
                                        asyncTask(source.getCode(), source.getCode(), s);
                                    }

                                    @Override
                                    public void onError(String s, String s1) {
                                        ToastUtils.showShort("授权出错,code:"+s+",msg="+s1);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                ToastUtils.showShort("授权取消");
                            }

                        });

                        break;
                    case JD:
                    case DUODUO:
                    case VIP:
                        // These channels need no client-side login step; the server reply alone
                        // decides what happens next.
                        asyncTask(source.getCode(), source.getCode());
                        break;

                }
            }


        });

        dialog = new Dialog(activity,R.style.BottomDialog);
        // Closing only dismisses the dialog; no request is made.
        authorView.findViewById(R.id.close_btn).setOnClickListener(v->{
            dismiss();
        });
        dialog.setContentView(authorView);
        // The transparent window background means only the inflated layout is drawn, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params= dialog.getWindow().getAttributes();
        // Width is 80% of the display; for example, 1080 px gives (int)(0.8*1080) = 864 px.
        params.width=(int)(0.8* AndroidUtils.getDisplayWidth());
        dialog.getWindow().setAttributes(params);

    }

    /**
     * 显示授权
     */
    private void showDialog() {
        dialog.show();
    }

    public static void show(Activity activity, SourceEnum source) {
        new AuthorityDialog(activity, source).showDialog();
    }

    @Override
    public ApiResponseObj<UserAuthorizeChannelRep> onConnection(int code, Object... args) throws Exception {

        // On the ALI path, args holds the code and the TopAuth token, so args[1] goes to the
        // TaoBao endpoint. Otherwise only the code is present, and it is sent as a string to the
        // general endpoint. A null value is sent as null, not as the text "null".
        if (args.length > 1) { //淘宝
            return HomeService.getUserAuthorizeTaoBaoChannel(context, args[1] != null ? args[1].toString() : null);
        } else {
            return HomeService.getUserAuthorizeChannel(context, args[0] != null ? args[0].toString() : null);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onProcessData(int code, ApiResponseObj<UserAuthorizeChannelRep> response, Object... args) throws Exception {
        super.onProcessData(code, response, args);
        // The dialog closes on any reply, successful or not, before the result is handled.
        dismiss();
        if (response!=null&&response.isSuccess()){//请求成功
            UserAuthorizeChannelRep data = response.data;
            if (data.getAuthorizeStatus() == 1 ) {//已授权
                // GoodsDetailActivity is tested first, so it gets marker 1 even if it also matches
                // the FragmentActivity branch. Other FragmentActivity hosts get 2, and any other
                // host gets no event, only the toast. Only ALI and DUODUO post an event; JD and
                // VIP just show the toast.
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
            } else if (data.getAuthorizeStatus() == 0
                    && (code == SourceEnum.ALI.getCode() || code == SourceEnum.DUODUO.getCode())) {//未授权：淘宝，拼多多
                // Status 0 is handled only for ALI and DUODUO; any other channel with status 0, or
                // any other status, falls through to the failure toast.
                String title = "";
                // The title stays empty unless the code equals the literal 1 or 4.
                switch (code) {
                    case 1:
                        title = "淘宝授权";
                        break;
                    case 4:
                        title = "拼多多授权";
                        break;
                }

                if (activity instanceof GoodsDetailActivity) {
                    // An unauthorized ALI posts the same event as an authorized one instead of
                    // opening a page. DUODUO opens the grant web page at the server's URL, with
                    // marker 1 here and 2 in the branch below.
                    if (code == SourceEnum.ALI.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 1));
                    } else {
                        JumpUtils.toGrantWebViewActivity(activity, title, data.getAuthorizeUrl(), 1, code);
                    }

                } else if (activity instanceof FragmentActivity) {

                    if (code == SourceEnum.ALI.getCode()) {
                        EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, 2));
                    } else {
                        JumpUtils.toGrantWebViewActivity(activity, title, data.getAuthorizeUrl(), 2, code);
                    }

                }
            } else {
                ToastUtils.showShort("授权失败");
            }
        }else{
            // A null response shows null as the error text.
            ToastUtils.showShort("授权出错,error:"+(response != null ? response.msg : null));
        }
    }

    @Override
    public void onException(int code, Exception e, Object... args) {
        // The dialog is not dismissed here, so it stays open after a request that throws.
        MyLog.error(getClass(),"授权异常",e);
        ToastUtils.showShort("授权异常");
    }

}
