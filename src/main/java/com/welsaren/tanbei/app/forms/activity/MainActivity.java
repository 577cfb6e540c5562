/*
 * Hosts a two-tab screen, home and user center, on a pager that cannot be swiped; the tabs switch
 * only through the indicator or through code. Tapping the user tab while logged out opens the
 * login screen instead of switching. The StartUpPresenter loads the app config, and the success
 * path posts a sticky startup event and may show a one-time update dialog. The activity listens on
 * EventBus for download progress, which it forwards to that dialog, and for login or logout
 * events, which send it back to the home tab.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.FixedIndicatorView;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.transition.TransitionColorBuilder;
import com.welsaren.common.ui.indicatorViewPager.view.viewpager.SViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.fragment.HomeFragment;
import com.welsaren.tanbei.app.forms.fragment.UserCenterFragment;
import com.welsaren.tanbei.app.forms.presenter.startup.StartUpPresenter;
import com.welsaren.tanbei.app.forms.view.SearchDialog;
import com.welsaren.tanbei.app.forms.view.UpdateDialog;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.bean.AppConfig;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.base.event.bean.SwitchTabEvent;
import com.welsaren.tanbei.widget.DownloadMessageEvent;
import com.welsaren.tanbei.base.event.bean.StartupEevnt;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IBaseView {
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicatorView;
    private View centerView;

    /**
     * Stays null until a config arrives with a non-empty download URL. It is never reset, so the
     * update dialog appears at most once per activity instance.
     */
    private UpdateDialog downloadDialog;

    /**
     * titles and tabIcons are parallel arrays, and getCount uses the length of titles (2). Any
     * position past 1 returns a null fragment.
     */
    private class MainPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles = {"首页", "我的"};
        private int[] tabIcons = {R.drawable.home_tab_selector, R.drawable.user_tab_selector};
        private LayoutInflater inflater;

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Uses the application context, so tab views do not take on this activity's theme.
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses convertView when given one. The root of the tab_main layout must be a
                // TextView, because it is cast below.
                convertView = inflater.inflate(R.layout.tab_main, parent, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Puts the icon above the text, for example the home selector on tab 0.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            switch (position) {
                case 0:
                    return HomeFragment.getInstance();
                case 1:
                    return UserCenterFragment.getInstance();
                default:
                    return null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadHandle(DownloadMessageEvent countTextEvent) {
        // Progress events are ignored until the update dialog exists.
        if (null != countTextEvent) {
            if (downloadDialog != null) {
                downloadDialog.updateProgress(countTextEvent.getDownloadProgress());
            }
        }

    }

    private void initPresenter() {
        // The presenter is only a local variable; the activity does not keep it after loadConfig.
        StartUpPresenter presenter = new StartUpPresenter(this, this);
        presenter.loadConfig();


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicatorView = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        // The selected tab is drawn red and the others gray.
        indicatorView.setOnTransitionListener(new TransitionColorBuilder().setColor(
                Color.RED, Color.GRAY));

        // Inflated with indicatorView as parent only for layout params; attachToRoot is false, so
        // setCenterView does the attaching.
        centerView = getLayoutInflater().inflate(R.layout.tab_main_center, indicatorView, false);
        indicatorView.setCenterView(centerView);

        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // Returning true consumes the click and the tab does not change. So a logged-out tap on
        // position 1 opens login and stays on home, while a logged-in tap posts SwitchTabEvent and
        // lets the switch happen.
        indicatorViewPager.setOnIndicatorItemClickListener((v, position) -> {
            // “我的”页需要登录
            if (position == 1) {
                if (SessionManager.isLogin()) {  //已登录
                    EventBus.getDefault().post(new SwitchTabEvent());
                    return false;
                }
                startActivity(new Intent(MainActivity.this, UserLoginHomeActivity.class));
                return true;
            }

            return false;
        });

        viewPager.setCanScroll(false);
        // A limit of 4 is above the page count of 2, so both fragments stay alive and keep their
        // state when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        try {
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void selectHomeTab() {
        // Jumps without a page animation.
        indicatorViewPager.setCurrentItem(0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandler(SessionEvent loginStateEvent) {
        // Both login and logout return to the home tab. Other session events leave the current tab
        // as it is.
        if (loginStateEvent.isLogout() || loginStateEvent.isLogin()) {
            indicatorViewPager.setCurrentItem(0, false);
        }

    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // Config loading starts from initListener, which runs after the views are built.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters after super.onDestroy. Any exception, such as one raised when the
            // activity was never registered, is only printed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum errorEnum, String desc) {
        // errorEnum and desc are not shown; the user always sees the same generic network error
        // toast.
        ToastUtils.showShort(getApplicationContext().getResources().getString(R.string.network_load_error));
    }

    @Override
    public void onGetDataSuccess(Object data) {
        // The data is cast to AppConfig and passed to the typed overload; any other type throws
        // ClassCastException.
        AppConfig config = (AppConfig) data;
        onGetDataSuccess(config);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the return from the login screen.
        SearchDialog.show(this);
        MobclickAgent.onResume(this);

    }


    /**
     * The loading event goes out before the URL check, on every successful config load. It is sticky:
     * the answer can come back before the home tab's fragment exists (it is made at the first layout).
     */
    public void onGetDataSuccess(AppConfig appConfig) {
        StartupEevnt loadingEvent = new StartupEevnt();
        loadingEvent.isSuccecss = true;
        EventBus.getDefault().postSticky(loadingEvent);

        // Skipped when the URL is empty or a dialog already exists. So a second successful config
        // load shows no new dialog, though it still posts the sticky event.
        if (!TextUtils.isEmpty(appConfig.getDownLoadUrl()) && downloadDialog == null) {
            downloadDialog = new UpdateDialog(MainActivity.this, appConfig.getDownLoadUrl());
            downloadDialog.show();
            return;
        }
    }

    @Override
    public void onRequestError(int tag, CommonErrorEnum errorEnum, String desc) {
        // Both request callbacks only forward to BaseViewHelper with this activity as the view.
        BaseViewHelper.notifyError(this, tag, errorEnum, desc);

    }

    @Override
    public void onRequestSuccess(int tag, Object obj) {
        BaseViewHelper.notifySuccess(this, tag, obj);
    }
}
