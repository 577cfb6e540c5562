/*
 * Shows the user's profile, income figures, contact handles and feature entry points on a lazily
 * created tab. It turns taps into screen launches, jumps or clipboard copies. onCreateViewLazy
 * creates the presenter, binds views and listeners, requests user info and then registers on the
 * default EventBus. The presenter answers through onGetDataSuccess or onGetDataFail, and both end
 * in resetUserStatus. That method fills the views and caches the values the click listeners read
 * later: the invitation code, contact handles, tutorial, rights and permission flags, and jump
 * targets. EventBus tab switches and grant results trigger either a reload or a reset.
 */
package com.welsaren.tanbei.app.forms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SwitchTabEvent;
import com.welsaren.tanbei.base.event.bean.GrantResultEvent;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.activity.user.ChangeUrlActivity;
import com.welsaren.tanbei.app.forms.activity.user.FindOrderActivity;
import com.welsaren.tanbei.app.forms.activity.user.InvateUserActivity;
import com.welsaren.tanbei.app.forms.activity.user.MyTeamActivity;
import com.welsaren.tanbei.app.forms.activity.user.OrderListActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserSettingActivity;
import com.welsaren.tanbei.app.forms.activity.user.wallet.UserWalletActivity;
import com.welsaren.tanbei.app.forms.fragment.base.MainTabFragment;
import com.welsaren.tanbei.app.forms.presenter.tasks.UserInfoPresenter2;
import com.welsaren.tanbei.app.forms.view.AuthorizeDialogPresenter;
import com.welsaren.tanbei.app.forms.view.AuthorizePresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.UserResult;
import com.welsaren.tanbei.app.model.common.response.JumpResp;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IBaseView so that UserInfoPresenter2 can report its results back to this fragment.
 */
public class UserCenterFragment extends MainTabFragment implements IBaseView {

    /**
     * Row holding the customer-service handle; resetUserStatus hides it while no handle is loaded,
     * and a tap on it copies customerService.
     */
    private View customerServiceWeChat_btn;
    private TextView customerServiceWeChat;

    private View invitationWeChat_btn;
    private TextView invitationWeChat_tv;

    /**
     * Avatar image; it shows R.mipmap.default_head when logged out or when the loaded URL is
     * empty.
     */
    private ImageView user_avar;
    private TextView today_income;
    private TextView current_monthIncome;
    private TextView last_monthIncome;

    private TextView nick_name;
    private TextView level_name;
    private View level_info_header;
    private View level_info;

    private TextView invitation_code;
    private TextView invitation_copy;
    private View user_guide_btn;

    private ImageView user_ad;

    /**
     * Factory that puts a true "intent_boolean_lazyLoad" flag in the arguments, which is why view
     * setup happens in onCreateViewLazy rather than when the layout is inflated.
     */
    public static UserCenterFragment getInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", true);
        UserCenterFragment inst = new UserCenterFragment();
        inst.setArguments(bundle);
        return inst;
    }

    /**
     * Values cached from the last load for the copy and team listeners; null or empty means a tap
     * copies nothing.
     */
    private String invitationCode;
    private String customerService;
    private String invitationWeChat;
    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching (false), leaving attachment of the returned view to the
        // caller.
        return inflater.inflate(R.layout.user_fragment_layout, container, false);
    }

    /**
     * Needs the inflated layout, since every lookup goes through findViewById; the listeners read
     * the cached fields when tapped, not when bound, so they see whatever the latest load stored.
     */
    private void initView(){
        nick_name = (TextView) findViewById(R.id.nick_name);
        level_name = (TextView) findViewById(R.id.level_name);
        level_info_header = findViewById(R.id.level_info_header);
        level_info = findViewById(R.id.level_info);
        invitation_code = (TextView) findViewById(R.id.invitation_code);
        invitation_copy = (TextView) findViewById(R.id.invitation_copy);
        customerServiceWeChat_btn = findViewById(R.id.customerServiceWeChat_btn);
        customerServiceWeChat_btn.setOnClickListener(v -> {
            // Before any load, or after a logged-out reset sets customerService to null, a tap
            // does nothing.
            if(!TextUtils.isEmpty(customerService)) {
                AppUtil.copy2Clipboard(getActivity(), customerService, "已复制");
            }
        });
        invitationWeChat_btn = findViewById(R.id.invitationWeChat_btn);
        invitationWeChat_btn.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(invitationWeChat)) {
                AppUtil.copy2Clipboard(getActivity(), invitationWeChat, "已复制");
            }
        });
        findViewById(R.id.copy_invitation_code_btn).setOnClickListener(v -> {
            // Same guard as the contact rows, though resetUserStatus may store "" here instead of
            // null; TextUtils.isEmpty treats both as empty.
            if(!TextUtils.isEmpty(invitationCode)) {
                AppUtil.copy2Clipboard(getActivity(), invitationCode, "邀请口令复制成功");
            }
        });

        findViewById(R.id.find_order_btn).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), FindOrderActivity.class));
        });

        findViewById(R.id.change_url_btn).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ChangeUrlActivity.class));
        });

        user_guide_btn = findViewById(R.id.user_guide_btn);
        user_guide_btn.setOnClickListener(v -> {
            // Both the flag and the jump target must be present; showTutorial is a boxed Integer,
            // so the null check comes first to avoid unboxing null.
            if(showTutorial != null && showTutorial.intValue() == 1 && tutorialWeb != null) {
                JumpRouter.handleJump(getActivity(), tutorialWeb);
            } else {
                ToastUtils.showShort("功能暂没开放");
            }
        });

        findViewById(R.id.permission_btn).setOnClickListener(v -> {
            //淘宝授权
            if(tbPermission != null && tbPermission == 0) {
                AuthorizePresenter.show(getActivity(), SourceEnum.ALI);
            }

        });
        findViewById(R.id.update_rights_btn).setOnClickListener(v -> {
            // Without a rights flag of 1 and a jump target, the tap is silently ignored, unlike
            // the tutorial button, which shows a toast.
            if(showRights != null && showRights == 1 && rightsWeb != null) {
                JumpRouter.handleJump(getActivity(), rightsWeb);
            }

        });

        findViewById(R.id.invate_btn).setOnClickListener(v -> {
            //邀请朋友
            startActivity(new Intent(getActivity(), InvateUserActivity.class));
        });

        today_income = (TextView) findViewById(R.id.today_income);
        current_monthIncome = (TextView) findViewById(R.id.current_monthIncome);
        customerServiceWeChat = (TextView) findViewById(R.id.customerServiceWeChat);
        invitationWeChat_tv = (TextView) findViewById(R.id.invitationWeChat_tv);
        last_monthIncome = (TextView) findViewById(R.id.last_monthIncome);


        findViewById(R.id.cash_out).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserWalletActivity.class);
            getActivity().startActivity(intent);
        });
        findViewById(R.id.team_btn).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MyTeamActivity.class);
            // Hands the cached invitation handle to the team screen; the extra is null if no
            // handle has been loaded.
            intent.putExtra("invitationWeChat", invitationWeChat);
            getActivity().startActivity(intent);
        });
        findViewById(R.id.order_btn).setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), OrderListActivity.class));
        });

        user_avar = (ImageView) findViewById(R.id.user_avar);
        user_ad = (ImageView) findViewById(R.id.user_ad);
        findViewById(R.id.user_setting_btn).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), UserSettingActivity.class));
        });


        TextView app_version = (TextView) findViewById(R.id.app_version);
        // The version label is a fixed literal rather than being read from package info.
        app_version.setText("1.6.0");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before loadUserInfo, and initView must bind the
        // views before the result arrives, or resetUserStatus would find level_info null and
        // return without drawing.
        super.onCreateViewLazy(savedInstanceState);
        userPresenter = new UserInfoPresenter2(getActivity(), this);
        initView();
        loadUserInfo();
        registerEventBus();
    }
    /**
     * Declared after onCreateViewLazy uses it; Java allows this, and it stays null until the lazy
     * view is created.
     */
    private UserInfoPresenter2 userPresenter = null;
    private void loadUserInfo(){
        userPresenter.loadUserInfo();
    }

    /**
     * The isRegistered check prevents a second registration; any exception EventBus raises during
     * registration is printed and swallowed, leaving the fragment unsubscribed.
     */
    private void registerEventBus(){
        try {
            if (EventBus.getDefault().isRegistered(this)) return;
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with registerEventBus; any exception from unregistering, for example when the
            // lazy view was never created, is printed and ignored.
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags and jump targets copied from userServices in resetUserStatus; the user guide, rights
     * and permission listeners read them to decide whether to act.
     */
    private Integer showRights = null;
    private JumpResp rightsWeb = null;
    public Integer showTutorial = null;
    public JumpResp tutorialWeb = null;
    private Integer tbPermission = null;
    /**
     * A null level_info means initView has not run, so nothing is drawn. When logged out, every
     * field is blanked to "--" and the caches are cleared. When logged in with a null userResult,
     * as onGetDataFail passes, nothing changes and the last shown values remain.
     */
    private void resetUserStatus(UserResult userResult){
        if(level_info == null) return;
        if (!SessionManager.isLogin()) {
            user_avar.setImageResource(R.mipmap.default_head);
            nick_name.setText("--");
            level_name.setText("--");
            invitation_code.setText("--");
            today_income.setText("--");
            current_monthIncome.setText("--");
            last_monthIncome.setText("--");
            customerServiceWeChat.setText("--");
            invitationCode = null;
            customerService = null;
            invitationWeChat = null;
            oldAvatarUrl = null;
            invitationWeChat_btn.setVisibility(View.INVISIBLE);
            customerServiceWeChat_btn.setVisibility(View.INVISIBLE);
            level_info.setVisibility(View.GONE);
            level_info_header.setVisibility(View.GONE);

        } else {
            if(userResult != null) {
                if(userResult.userInfo != null) {
                    if(!TextUtils.isEmpty(userResult.userInfo.avatarUrl)) {

                        // The avatar is reloaded only when the URL changes: a first load of URL A
                        // calls Glide and stores A, and a second result with A skips Glide.
                        // Clearing oldAvatarUrl on logout forces a reload after the next login.
                        if (TextUtils.isEmpty(oldAvatarUrl)) {
                            GlideUtils.loadTransformedImage(getActivity(), userResult.userInfo.avatarUrl,
                                    R.mipmap.default_head,
                                    user_avar,
                                    72);
                            oldAvatarUrl = userResult.userInfo.avatarUrl;
                        } else {
                            if (!oldAvatarUrl.equals(userResult.userInfo.avatarUrl)) {
                                GlideUtils.loadTransformedImage(getActivity(), userResult.userInfo.avatarUrl,
                                        R.mipmap.default_head,
                                        user_avar,
                                        72);
                                oldAvatarUrl = userResult.userInfo.avatarUrl;
                            }
                        }
                    } else {
                        user_avar.setImageResource(R.mipmap.default_head);
                    }
                    // An empty nick name or level name leaves the previous text in place rather
                    // than blanking it.
                    if(!TextUtils.isEmpty(userResult.userInfo.nickName)) {
                        nick_name.setText(userResult.userInfo.nickName);
                    }
                    if(!TextUtils.isEmpty(userResult.userInfo.levelName)) {
                        level_name.setText(userResult.userInfo.levelName);
                    }
                    // The code is shown with a prefix, and the copy label appears only alongside
                    // it; INVISIBLE rather than GONE keeps the layout space reserved.
                    if(!TextUtils.isEmpty(userResult.userInfo.invitationCode)) {
                        invitationCode = userResult.userInfo.invitationCode;
                        invitation_code.setText("邀请口令:" + userResult.userInfo.invitationCode);
                        invitation_code.setVisibility(View.VISIBLE);
                        invitation_copy.setVisibility(View.VISIBLE);
                    } else {
                        invitationCode = "";
                        invitation_code.setVisibility(View.INVISIBLE);
                        invitation_copy.setVisibility(View.INVISIBLE);
                    }
                    // A level of 0 hides both level sections; any other value, including
                    // negatives, shows them.
                    if(userResult.userInfo.level == 0) {
                        level_info.setVisibility(View.GONE);
                        level_info_header.setVisibility(View.GONE);
                    } else {
                        level_info.setVisibility(View.VISIBLE);
                        level_info_header.setVisibility(View.VISIBLE);
                    }
                }
                if(userResult.userIncome != null) {
                    // Each income string gets a currency sign prefix, so "12.50" becomes "¥12.50";
                    // an empty value keeps the previous figure.
                    if(!TextUtils.isEmpty(userResult.userIncome.todayIncome)) {
                        today_income.setText("¥" + userResult.userIncome.todayIncome);
                    }
                    if(!TextUtils.isEmpty(userResult.userIncome.currentMonthIncome)) {
                        current_monthIncome.setText("¥" + userResult.userIncome.currentMonthIncome);
                    }
                    if(!TextUtils.isEmpty(userResult.userIncome.lastMonthIncome)) {
                        last_monthIncome.setText("¥" + userResult.userIncome.lastMonthIncome);
                    }
                }
                // A null userServices leaves the previous contact handles, tutorial button and
                // cached values untouched.
                if(userResult.userServices != null){
                    if(!TextUtils.isEmpty(userResult.userServices.customerServiceWeChat)) {
                        customerService = userResult.userServices.customerServiceWeChat;
                        customerServiceWeChat.setText(customerService);
                        customerServiceWeChat_btn.setVisibility(View.VISIBLE);
                    } else {
                        customerService = null;
                        customerServiceWeChat_btn.setVisibility(View.INVISIBLE);
                    }

                    // The cached value and the button visibility change together, so the copy
                    // listener and the visible row always agree.
                    if(!TextUtils.isEmpty(userResult.userServices.invitationWeChat)) {
                        invitationWeChat_tv.setText(userResult.userServices.invitationWeChat);
                        invitationWeChat = userResult.userServices.invitationWeChat;
                        invitationWeChat_btn.setVisibility(View.VISIBLE);
                    } else {
                        invitationWeChat = null;
                        invitationWeChat_btn.setVisibility(View.INVISIBLE);
                    }

                    if(userResult.userServices.showTutorial != null && userResult.userServices.showTutorial == 1){
                        user_guide_btn.setVisibility(View.VISIBLE);
                    } else {
                        user_guide_btn.setVisibility(View.INVISIBLE);
                    }

                }
                // The announcement banner shows only when an image URL exists; otherwise GONE
                // collapses its space.
                if(userResult.announcement != null && !TextUtils.isEmpty(userResult.announcement.imageUrl)) {
                    user_ad.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), userResult.announcement.imageUrl,
                            R.mipmap.loading_default_img,
                            user_ad);
                } else {
                    user_ad.setVisibility(View.GONE);
                }

                // The grant view appears and tbPermission is cached only for a value of exactly 0;
                // any other value, or a missing one, clears the cache and hides the view.
                if(userResult.userServices != null && userResult.userServices.tbPermission != null && userResult.userServices.tbPermission == 0) {
                    findViewById(R.id.grant_view).setVisibility(View.VISIBLE);
                    tbPermission = userResult.userServices.tbPermission;
                } else {
                    tbPermission = null;
                    findViewById(R.id.grant_view).setVisibility(View.GONE);
                }

                // The rights entry shows only when showRights is 1; the flag and target are cached
                // for the update_rights_btn listener.
                if(userResult.userServices != null && userResult.userServices.showRights != null && userResult.userServices.showRights == 1) {
                    findViewById(R.id.update_view).setVisibility(View.VISIBLE);
                    showRights = userResult.userServices.showRights;
                    rightsWeb = userResult.userServices.rightsWeb;

                } else {
                    findViewById(R.id.update_view).setVisibility(View.GONE);
                }

                // Caches the tutorial flag and target for user_guide_btn, matching the visibility
                // decision made earlier for that button.
                if(userResult.userServices != null && userResult.userServices.showTutorial != null && userResult.userServices.showTutorial == 1) {
                    showTutorial = userResult.userServices.showTutorial;
                    tutorialWeb = userResult.userServices.tutorialWeb;
                }

            }

        }
    }





    @Override
    public void onGetDataSuccess(Object data) {
        // Assumes the presenter delivers a UserResult; any other type throws ClassCastException
        // here.
        onGetDataSuccess((UserResult) data);
    }
    private String oldAvatarUrl = null;
    public void onGetDataSuccess(UserResult data) {
        resetUserStatus(data);
    }

    /**
     * Delivered on the main thread, so the handler can touch views and start dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHandler(GrantResultEvent event){
        // Type 1 with code 2 reloads the user info, but only once the lazy view has been created.
        // A failed grant of this screen (code 2) is routed by its source instead; code 1 belongs
        // to the goods detail screen.
        if(event!= null && event.isSuccess() == 1) {
            if(isInit() && event.getActivityType() == 2) {
                loadUserInfo();
            }
        } else if (event != null && event.getActivityType() == 2) {
            // Only ALI grant failures open the authorization dialog, passing the event's grant URL
            // and 2; every other source is ignored.
            switch (event.getSourceEnum()) {
                case ALI:
                    AuthorizeDialogPresenter.show(getActivity(), event.getGrantUrl(), 2);
                    break;
                default:
                    break;
            }

        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(SwitchTabEvent event){
        // Events that arrive before the lazy view exists are dropped; the first creation runs
        // loadUserInfo anyway, so no refresh is lost.
        if(event == null) return;
        if(isInit()) {
            // A logged-in switch refetches from the server, while a logged-out switch only blanks
            // the views locally without a request.
            if(SessionManager.isLogin()) {
                loadUserInfo();
            } else {
                resetUserStatus(null);
            }
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum error, String msg) {
        // The toast appears only when logged in, using the server message or the network error
        // string. The reset that follows blanks the screen when logged out and keeps the old
        // values when logged in.
        if(SessionManager.isLogin()){
            if(!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.network_load_error));
            }
        }
        resetUserStatus(null);
    }

    @Override
    public void onRequestError(int requestType, CommonErrorEnum error, String msg) {
        // Forwards to BaseViewHelper with the request type, which routes the outcome to this view.
        BaseViewHelper.notifyError(this, requestType, error, msg);
    }

    @Override
    public void onRequestSuccess(int requestType, Object data) {
        BaseViewHelper.notifySuccess(this, requestType, data);
    }
}
