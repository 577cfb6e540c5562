/*
 * Hosts the two-tab main screen, where a fixed bottom indicator with a center view drives a view
 * pager whose pages are the home and user-center fragments. The activity registers on the default
 * EventBus in initView and unregisters in onDestroy. In between it reacts on the main thread to
 * three kinds of events: session events send it back to the first tab, startup results show a
 * version dialog when AppConfig.downLoadUrl is set, and download progress is passed to that
 * dialog. initListener starts the startup presenter, and entering the second tab while logged out
 * opens the login screen instead.
 */
package com.welsaren.tanbei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.FixedIndicatorView;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.welsaren.common.ui.indicatorViewPager.view.viewpager.SViewPager;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.home.event.StartupEevnt;
import com.welsaren.tanbei.home.event.SwitchTabEvent;
import com.welsaren.tanbei.home.fragment.HomeFragment;
import com.welsaren.tanbei.home.fragment.UserCenterFragment;
import com.welsaren.tanbei.home.presenter.StartupPresenter;
import com.welsaren.tanbei.home.view.SearchDialog;
import com.welsaren.tanbei.home.view.VersionDialog;
import com.welsaren.tanbei.session.activity.LoginHomeActivity;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.widget.DownloadMessageEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity{
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private VersionDialog versionDialog;
    private SearchDialog searchDialog;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        // Tab text color changes between red and gray as the selection moves.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.RED, Color.GRAY));
        // The indicator is passed only for layout params, because attachToRoot is false;
        // setCenterView does the actual attaching.
        centerView = getLayoutInflater().inflate(R.layout.tab_main_center, indicator, false);

        indicator.setCenterView(centerView);
        centerView.setOnClickListener(onClickListener);

        indicatorViewPager = new IndicatorViewPager(indicator,viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // preItem is the index being left, so SwitchTabEvent is posted each time the user leaves
        // the second tab.
        indicatorViewPager.setOnIndicatorPageChangeListener((position,preItem) ->{
                if (preItem == 1){
                    EventBus.getDefault().post(new SwitchTabEvent());
                }
        } );

        // Returns true, after opening the login screen, only for tab 1 while no session is logged
        // in; every other click returns false.
        indicatorViewPager.setOnIndicatorItemClickListener((view,position) ->{
            if(position == 1){
                if (Session.isLogin()){
                    return false;
                }
                Intent intent = new Intent(this, LoginHomeActivity.class);
                startActivity(intent);
                return true;
            }
            return false;
        });

        // Swiping is disabled, so page changes go through the indicator click handler and its
        // login check.
        viewPager.setCanScroll(false);
        // A limit of 4 is above the two pages, so neither fragment is torn down when its tab is
        // hidden.
        viewPager.setOffscreenPageLimit(4);

        try {
            // EventBus throws if the same subscriber registers twice, so the check keeps a
            // repeated initView from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        initStartupInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * A new presenter is built on every call and given this activity.
     */
    private void initStartupInfo() {
        StartupPresenter startupPresenter = new StartupPresenter(this);
        startupPresenter.init();
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * tabNames and tabIcons are parallel arrays and getCount reads tabNames, so adding a tab needs
     * an entry in both arrays and a case in getFragmentForPage.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] tabNames = { "首页", "我的" };
        private int[] tabIcons = { R.drawable.home_tab_selector, R.drawable.user_tab_selector };
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The root of tab_main must be a TextView, because the view is cast to one below.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }
            TextView bottomTextView = (TextView) convertView;
            bottomTextView.setText(tabNames[position]);

            // The icon goes in the top slot, so it sits above the label.
            bottomTextView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
            switch (position){
                case 0:
                    return  HomeFragment.getInstance();
                case 1:
                    return  UserCenterFragment.getInstance();
            }
            return null;
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private View centerView;

    /**
     * Codes 1 and 2 both jump to the first tab without animation; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandler(SessionEvent event){
        switch (event.code){
            case 2:
            case 1:
                indicatorViewPager.setCurrentItem(0,false);
                break;
        }
    }

    /**
     * The search dialog is dismissed first so the two dialogs are not stacked, and versionDialog
     * is created only once, so later startup events do not open a second one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startupLoadFinish(StartupEevnt startup){
        if(startup != null){
            if(!TextUtils.isEmpty(AppConfig.downLoadUrl)) {
                if(searchDialog != null){
                    searchDialog.dimiss();
                }
                if(versionDialog == null) {
                    versionDialog = new VersionDialog(this, AppConfig.downLoadUrl);
                    versionDialog.show();
                }
            }
        }
    }


    /**
     * Progress is dropped unless a version dialog already exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadHandle(DownloadMessageEvent downLoadMessage){
        if(downLoadMessage != null){
            if(versionDialog != null) {
                versionDialog.setProgress(downLoadMessage.getDownloadProgress());
            }
        }
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟统计
        MobclickAgent.onResume(this);
        // MyApplication.initAppConfig resets isShow to false, so the search dialog appears on the
        // first resume of each process only.
        if(!BaseConfig.isShow) {
            BaseConfig.isShow=true;
            SearchDialog.showSearchDialog(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so analytics can close the page session.
        MobclickAgent.onPause(this);
    }


}
