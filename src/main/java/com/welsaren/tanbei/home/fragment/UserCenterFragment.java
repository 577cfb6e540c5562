/*
 * Shows the user's profile, income figures, invitation code and service contacts, or a login panel
 * when there is no session. Each loadUserInfo call fetches user data through a new UserPresenter,
 * and resetUserStatus renders it, also switching between the login and user-info containers
 * according to Session.isLogin. EventBus session, tab-switch and token events drive reloads. The
 * eventBus field keeps registration to one at a time, and onDestroy clears it. Login runs through
 * the register screen, the mobile-login screen or the startWxLogin flow. A successful startWxLogin
 * stores the token and posts a SessionEvent that this fragment also receives.
 */
package com.welsaren.tanbei.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.eventbus.TokenInvalidEvent;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.session.SessionCallback;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.activity.MyTeamActivity;
import com.welsaren.tanbei.home.activity.OrderListActivity;
import com.welsaren.tanbei.home.event.SwitchTabEvent;
import com.welsaren.tanbei.home.fragment.base.MainTabFragment;
import com.welsaren.tanbei.home.interfaces.IUserView;
import com.welsaren.tanbei.home.model.UserResult;
import com.welsaren.tanbei.home.presenter.UserPresenter;
import com.welsaren.tanbei.session.OtherSessionCallback;
import com.welsaren.tanbei.session.OtherSessionController;
import com.welsaren.tanbei.session.UserEntityKeeper;
import com.welsaren.tanbei.session.activity.LoginActivity;
import com.welsaren.tanbei.session.activity.LoginHomeActivity;
import com.welsaren.tanbei.session.activity.RegisterActivity;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends MainTabFragment implements IUserView, View.OnClickListener {
    /**
     * Non-null means this fragment has been registered with the default EventBus; registerEventBus
     * checks it so that repeated calls do not register twice.
     */
    private EventBus eventBus;
    private TextView current_monthIncome;
    private TextView last_monthIncome;
    private View copy_invitation_code;
    private TextView customerServiceWeChat;
    private View customerServiceWeChat_btn;
    private View invitationWeChat_btn;
    private TextView invitationWeChat_tv;
    private TextView invitation_code;
    private TextView invitation_copy;
    private TextView level_name;
    private View level_info;
    private View level_info_header;
    private TextView nick_name;
    private View order;
    private View team;
    private ImageView user_ad;
    private ImageView user_avar;
    private TextView today_income;
    private View user_info_container;
    private View user_login_btn;
    private View login_container;
    /**
     * The three copy targets are set from the latest user result and read by the copy buttons and
     * the team screen intent. A null or empty value makes a copy tap do nothing.
     */
    private String invitationCode;
    private String customerService;
    private String invitationWeChat;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static UserCenterFragment getInstance() {
        Bundle bundle = new Bundle();
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is also attempted in onCreateViewLazy and onResumeLazy; the null check
        // makes those later calls no-ops.
        registerEventBus();
    }

    private void registerEventBus() {
        // Exceptions from getDefault or register are printed and swallowed so that registration
        // problems do not crash the fragment.
        try {
            if (eventBus == null) {
                eventBus = EventBus.getDefault();
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible the user info is reloaded. Without a session,
        // Session.startLogin runs first, and the reload happens only if its callback reports
        // success.
        if (!hidden) {
            if (!Session.isLogin()) {
                Session.startLogin(getApplicationContext(), new SessionCallback() {
                    @Override
                    public void callback(boolean isSuccess, UserEntity user) {
                        if (isSuccess) {
                            loadUserInfo();
                        }
                    }
                });
            } else {
                loadUserInfo();
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        // Registers before super so that events posted during the resume are already delivered
        // here.
        registerEventBus();
        super.onResumeLazy();
    }

    /**
     * Clearing eventBus lets the next registerEventBus call register again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters from EventBus.getDefault, the same instance registerEventBus stores, and
            // nulls the field so a later registerEventBus call can register again.
            EventBus.getDefault().unregister(this);
            eventBus = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        // The preview layout is inflated without being attached to the container.
        return inflater.inflate(R.layout.user_fragment_layout, container, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // initView must run before the first event can be handled usefully, because
        // resetUserStatus ignores calls until level_info has been found.
        initView();
        registerEventBus();
    }

    private void initView() {
        nick_name = (TextView) findViewById(R.id.nick_name);
        level_name = (TextView) findViewById(R.id.level_name);
        level_info_header = findViewById(R.id.level_info_header);
        level_info = findViewById(R.id.level_info);
        invitation_code = (TextView) findViewById(R.id.invitation_code);
        invitation_copy = (TextView) findViewById(R.id.invitation_copy);
        customerServiceWeChat_btn = findViewById(R.id.customerServiceWeChat_btn);
        // Copies the service contact only after a user result supplied one; before that, the tap
        // does nothing.
        customerServiceWeChat_btn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(customerService)) {
                AppUtils.copy2Clipboard(getActivity(), customerService, "已复制");
            }
        });
        invitationWeChat_btn = findViewById(R.id.invitationWeChat_btn);
        invitationWeChat_btn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(invitationWeChat)) {
                AppUtils.copy2Clipboard(getActivity(), invitationWeChat, "已复制");
            }
        });
        copy_invitation_code = findViewById(R.id.copy_invitation_code);
        copy_invitation_code.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(invitationCode)) {
                AppUtils.copy2Clipboard(getActivity(), invitationCode, "邀请口令复制成功");
            }
        });
        today_income = (TextView) findViewById(R.id.today_income);
        current_monthIncome = (TextView) findViewById(R.id.current_monthIncome);
        customerServiceWeChat = (TextView) findViewById(R.id.customerServiceWeChat);
        invitationWeChat_tv = (TextView) findViewById(R.id.invitationWeChat_tv);
        last_monthIncome = (TextView) findViewById(R.id.last_monthIncome);
        team = findViewById(R.id.team);
        team.setOnClickListener(v -> {
            // Passes the current invitationWeChat, which is null until a user result provides one.
            Intent intent = new Intent(getActivity(), MyTeamActivity.class);
            intent.putExtra("invitationWeChat", invitationWeChat);
            getActivity().startActivity(intent);
        });
        order = findViewById(R.id.order);
        order.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), OrderListActivity.class));
        });

        user_avar = (ImageView) findViewById(R.id.user_avar);
        user_ad = (ImageView) findViewById(R.id.user_ad);
        user_login_btn = findViewById(R.id.user_login_btn);
        // Logging out ends the session, clears the stored user entity, posts SessionEvent(2) and
        // opens LoginHomeActivity. The posted event also reaches loginHandle here, which switches
        // this view to the login panel.
        user_login_btn.setOnClickListener(v -> {
            Session.logout();
            UserEntityKeeper.clear();
            EventBus.getDefault().post(new SessionEvent(2));
            startActivity(new Intent(getActivity(), LoginHomeActivity.class));
        });
        user_info_container = findViewById(R.id.user_info_container);
        login_container = findViewById(R.id.login_container);
        // Uses the same container choice as resetUserStatus, so the first frame matches the
        // session state before any data arrives.
        if (Session.isLogin()) {
            login_container.setVisibility(View.GONE);
            user_info_container.setVisibility(View.VISIBLE);
        } else {
            user_info_container.setVisibility(View.GONE);
            login_container.setVisibility(View.VISIBLE);
        }
        // onClick handles the register, mobile-login and startWxLogin buttons. The close button is
        // given the listener but then hidden, and onClick has no branch for it.
        findViewById(R.id.login_close_btn).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.login_mobile_btn).setOnClickListener(this);
        findViewById(R.id.login_wx_btn).setOnClickListener(this);
        findViewById(R.id.login_close_btn).setVisibility(View.GONE);
    }

    /**
     * Any session event, either login or logout, switches the containers to the session state and
     * reloads user info when logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandle(SessionEvent event) {
        if (event != null) {
            // A null result only sets container visibility, plus placeholders when logged out. The
            // real data arrives later through loadUserInfo and onGetUserSuccess.
            resetUserStatus(null);
            if (Session.isLogin()) {
                loadUserInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(SwitchTabEvent event) {
        if (event != null) {
            // Logged in, the data is reloaded. Logged out, resetUserStatus(null) shows the login
            // panel and placeholder values without making a request.
            if (Session.isLogin()) {
                loadUserInfo();
            } else {
                resetUserStatus(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalid(TokenInvalidEvent event) {
        if (event != null) {
            if (TextUtils.isEmpty(event.msg)) {
            }
            // Only the stored user entity is cleared; the visible view is left unchanged here.
            UserEntityKeeper.clear();
        }
    }

    private void loadUserInfo() {
        // Creates a new UserPresenter for each call; its result comes back through
        // onGetUserSuccess or onGetUserFail.
        new UserPresenter(getActivity(), this).init();
    }

    private void resetUserStatus(UserResult result) {
        // level_info stays null until initView runs, so events that arrive before the view exists
        // are ignored.
        if (level_info == null) {
            return;
        }
        // The level views start hidden and are shown again only for a logged-in user whose level
        // is not 0.
        level_info.setVisibility(View.GONE);
        level_info_header.setVisibility(View.GONE);
        if (Session.isLogin()) {
            login_container.setVisibility(View.GONE);
            user_info_container.setVisibility(View.VISIBLE);
        } else {
            user_info_container.setVisibility(View.GONE);
            login_container.setVisibility(View.VISIBLE);
        }
        if (Session.isLogin()) {
            // A null result while logged in keeps the values already shown; only the visibility
            // set above changes.
            if (result == null) {
                return;
            }
            if (result.userInfo != null) {
                // An empty avatar URL falls back to the default_head image, which is also the
                // placeholder while Glide loads.
                if (!TextUtils.isEmpty(result.userInfo.avatarUrl)) {
                    GlideUtils.loadRoundedCornersImage(getActivity(), result.userInfo.avatarUrl, R.mipmap
                            .default_head, user_avar, 72);
                } else {
                    user_avar.setImageResource(R.mipmap.default_head);
                }
                // An empty nickname or level name leaves the previous text on screen.
                if (!TextUtils.isEmpty(result.userInfo.nickName)) {
                    nick_name.setText(result.userInfo.nickName);
                }
                if (!TextUtils.isEmpty(result.userInfo.levelName)) {
                    level_name.setText(result.userInfo.levelName);
                }
                // The field mirrors the displayed code, so the copy button copies what is shown.
                // An empty code hides both views with INVISIBLE, keeping their space in the
                // layout.
                if (!TextUtils.isEmpty(result.userInfo.invitationCode)) {
                    invitationCode = result.userInfo.invitationCode;
                    invitation_code.setText("邀请口令:" + result.userInfo.invitationCode);
                    invitation_code.setVisibility(View.VISIBLE);
                    invitation_copy.setVisibility(View.VISIBLE);
                } else {
                    invitationCode = "";
                    invitation_code.setVisibility(View.INVISIBLE);
                    invitation_copy.setVisibility(View.INVISIBLE);
                }
                if (result.userInfo.level == 0) {
                    level_info.setVisibility(View.GONE);
                    level_info_header.setVisibility(View.GONE);
                } else {
                    level_info.setVisibility(View.VISIBLE);
                    level_info_header.setVisibility(View.VISIBLE);
                }
            }
            // Each non-empty income string is shown with a "¥" prefix. An empty one leaves the old
            // text.
            if (result.userIncome != null) {
                if (!TextUtils.isEmpty(result.userIncome.todayIncome)) {
                    today_income.setText("¥" + result.userIncome.todayIncome);
                }
                if (!TextUtils.isEmpty(result.userIncome.currentMonthIncome)) {
                    current_monthIncome.setText("¥" + result.userIncome.currentMonthIncome);
                }
                if (!TextUtils.isEmpty(result.userIncome.lastMonthIncome)) {
                    last_monthIncome.setText("¥" + result.userIncome.lastMonthIncome);
                }
            }
            if (result.userServices != null) {
                // Each contact sets its copy field and its button together, so a button is visible
                // only when its copy target is non-empty. A null userServices leaves both as they
                // were.
                if (!TextUtils.isEmpty(result.userServices.customerServiceWeChat)) {
                    customerService = result.userServices.customerServiceWeChat;
                    customerServiceWeChat.setText(result.userServices.customerServiceWeChat);
                    customerServiceWeChat_btn.setVisibility(View.VISIBLE);
                } else {
                    customerService = null;
                    customerServiceWeChat_btn.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(result.userServices.invitationWeChat)) {
                    invitationWeChat_tv.setText(result.userServices.invitationWeChat);
                    invitationWeChat = result.userServices.invitationWeChat;
                    invitationWeChat_btn.setVisibility(View.VISIBLE);
                } else {
                    invitationWeChat = null;
                    invitationWeChat_btn.setVisibility(View.GONE);
                }
            }

            // The announcement image is shown only when it has a non-empty URL; otherwise the view
            // is hidden.
            if (result.announcement != null && !TextUtils.isEmpty(result.announcement.imageUrl)) {
                user_ad.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getActivity(), result.announcement.imageUrl, R.mipmap.loading_default_img, user_ad);
            } else {
                user_ad.setVisibility(View.GONE);
            }
        } else {
            // Logged-out state: texts become "--", invitationCode and customerService are cleared,
            // and both contact buttons and the level views are hidden.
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
            invitationWeChat_btn.setVisibility(View.GONE);
            customerServiceWeChat_btn.setVisibility(View.GONE);
            level_info.setVisibility(View.GONE);
            level_info_header.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetUserSuccess(UserResult response) {
        resetUserStatus(response);
    }

    @Override
    public void onGetUserFail(String msg) {
        // A toast appears only when logged in, showing the server message if there is one and a
        // generic network-failure text otherwise. In every case the view is reset with a null
        // result.
        if (Session.isLogin()) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            } else {
                ToastUtils.showToast("网络加载失败，请稍后再试!");
            }
        }
        resetUserStatus(null);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each compares against a different id, so at most one
        // branch runs per click.
        if (v.getId() == R.id.register_btn) {
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        }
        if (v.getId() == R.id.login_mobile_btn) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        if (v.getId() == R.id.login_wx_btn) {
            startWXLogin(getApplicationContext());
        }
    }

    private void startWXLogin(Context c) {
        // Runs in two steps: authorization yields a code, and the code is exchanged for a login
        // result while a progress dialog is shown on context c.
        OtherSessionController controller = OtherSessionController.getIntence();
        controller.startWxLogin(c, new OtherSessionCallback.AuthorizationCallback() {

            @Override
            public void authSuccess(String code) {
                SimpleProgressDialog.show(c);
                controller.getAccessToken(code, new OtherSessionCallback.AccessTokenCallback() {
                    @Override
                    public void wxLoginSuccess(LoginResult loginResult) {
                        // The dialog is dismissed before the result is inspected, so a null result
                        // does not leave it on screen.
                        SimpleProgressDialog.dismiss();
                        if (loginResult == null) {
                            return;
                        }
                        // For loginType 1, the token and secret are stored and SessionEvent(1) is
                        // posted, which loginHandle receives to reload the user info. Any other
                        // loginType starts startBindPhone with loginResult.pid.
                        if (loginResult.loginType == 1) {
                            UserEntityKeeper.writeAccessToken(UserEntity.build(loginResult.userToken, loginResult.userSecret));
                            EventBus.getDefault().post(new SessionEvent(1));
                            ToastUtils.showToast(getResources().getString(R.string.login_success_toast));
                        } else {
                            controller.startBindPhone(getActivity(), loginResult.pid, new OtherSessionCallback
                                    .BindPhoneCallback() {

                                @Override
                                public void bindSuccess() {
                                }

                                @Override
                                public void bindFail() {
                                }
                            });
                        }
                    }

                    @Override
                    public void wxLoginFail() {
                        // A failed token exchange only dismisses the dialog; no message is shown.
                        SimpleProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void authFail() {

            }
        });
    }
}
