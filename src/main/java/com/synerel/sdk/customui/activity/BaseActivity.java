/*
 * Base screen for SDK activities that builds its content through subclass hooks in a fixed order.
 * onCreate removes the title feature, styles the status bar, and sets the content from a layout id
 * or a supplied view. It then calls initView and initListener, wires the optional title bar found
 * by R.id.sdk_titlebar, registers a local broadcast receiver for any actions a subclass lists, and
 * only then calls initData. The receiver built in initBroadcast is kept in a field and released in
 * onDestroy. getResources pins the font scale at 1, so text size ignores the system setting.
 */
package com.synerel.sdk.customui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.synerel.sdk.customui.titlebar.ISDKTitleBar;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.utils.VSLog;

import app.share.BroadcastHelper;

public abstract class BaseActivity extends LifeCycleHandledActivity implements ISDKTitleBar {
    /**
     * Null unless the content holds a view with id sdk_titlebar; it is set in onCreate only after
     * initView and initListener, so those hooks still see null.
     */
    public SDKTitleBar mSDKTitleBar;
    /**
     * Set by both finish and onDestroy, so other code can check whether the screen is going away
     * before touching it.
     */
    public boolean isFinishOrDestroy = false;
    /**
     * Created only when provideBroadcastActions returns a non-empty array, otherwise it stays
     * null.
     */
    private BroadcastReceiver mPrReceiver;
    public View mRootView;
    public boolean canSendCp = true;
    /**
     * Read in onCreate by immersive, so a subclass must call banBaseImmersive before it calls
     * super.onCreate for the call to have any effect.
     */
    private boolean banImmersive;

    private void hideTitleBar() {
        // Activity单独页面不要ActionBar
        try {
            // Window features have to be requested before any content is set, which is why
            // onCreate calls this before super.onCreate; a failure is only logged.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            VSLog.error(e.getMessage());
        }
    }

    private void immersive() {
        if (banImmersive) {
            return;
        }
        try {
            // Clearing the translucent flag and asking the window to draw system bar backgrounds
            // is what lets setStatusBarColor take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The light-status-bar flag, which gives dark icons on a white bar, exists only from
            // API 23, so older releases get a fixed color instead of white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().setStatusBarColor(0x33000000);
            }
            View contentLayout = findViewById(android.R.id.content);
            // Pads the content below the status bar so layouts are not drawn under it.
            contentLayout.setFitsSystemWindows(true);
        } catch (Throwable e) {
            VSLog.error(e.getMessage());
        }
    }

    public abstract int provideLayoutResId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Has an effect only when called before onCreate reaches immersive.
     */
    public void banBaseImmersive() {
        banImmersive = true;
    }

    public void initSDKTitleBar() {
    }

    /**
     * Returning null or an empty array means no receiver is registered.
     */
    public String[] provideBroadcastActions() {
        return null;
    }

    public void onReceiveBroadcast(String action, Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideTitleBar();
        super.onCreate(savedInstanceState);
        immersive();
        // 子类不 override provideLayoutResId 时，返回的id <= 0，不调用 setContentView
        int layoutId = provideLayoutResId();
        // Zero or negative means no layout; for example 0 together with provideContentView
        // returning null leaves no content set and mRootView null.
        if (layoutId > 0) {
            mRootView = getLayoutInflater().inflate(layoutId, null);
            setContentView(mRootView);
        }
        // When both a layout id and a view are supplied, this second setContentView wins and
        // mRootView ends up pointing to the supplied view.
        View contentView = provideContentView();
        if (contentView != null) {
            mRootView = contentView;
            setContentView(mRootView);
        }

        initView(savedInstanceState);
        initListener();

        // The cast assumes that any view with this id is an SDKTitleBar.
        this.mSDKTitleBar = (SDKTitleBar) findViewById(R.id.sdk_titlebar);
        if (hasSDKTitleBar()) {
            mSDKTitleBar.setSDKTitlebarListener(this);
            initSDKTitleBar();
        }
        // Registered before initData, so broadcasts sent while data loads already reach
        // onReceiveBroadcast.
        initBroadcast();
        initData(savedInstanceState);
    }

    public View provideContentView() {
        return null;
    }

    /**
     * 初始化监听广播
     */
    public void initBroadcast() {
        String[] actions = provideBroadcastActions();
        if (actions == null || actions.length == 0) {
            return;
        }

        // Forwards each matching intent, together with its action, to onReceiveBroadcast on this
        // activity.
        mPrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                onReceiveBroadcast(action, intent);
            }
        };
        registerLocalBroadcastReceiver(mPrReceiver, actions);
    }

    /**
     * 注册本地广播
     */
    public void registerLocalBroadcastReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        BroadcastHelper.registerReceiver(receiver, filters);
    }

    public void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        BroadcastHelper.registerActions(receiver, actions);
    }

    /**
     * 反注册本地广播
     */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        BroadcastHelper.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so code run by the lifecycle handler already sees the flag.
        isFinishOrDestroy = true;
        super.onDestroy();
        // Releases the receiver created in initBroadcast; mPrReceiver is null when no actions were
        // given.
        unregisterLocalReceiver(mPrReceiver);
    }

    public boolean hasSDKTitleBar() {
        return mSDKTitleBar != null;
    }

    public SDKTitleBar getSDKTitleBar() {
        return this.mSDKTitleBar;
    }

    @Override
    public void onLeftClicked() {

    }

    @Override
    public void onRightClicked() {

    }

    @Override
    public void onTitleClicked() {

    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public void finish() {
        isFinishOrDestroy = true;
        super.finish();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            // Only a scale other than 1 triggers an update; for example a system scale of 1.3 is
            // reset to 1.0 and written back with the current display metrics.
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = (float) 1.0;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Lets BaseFragment borrow this activity's title bar when its own layout has none; override it
     * to return false to keep fragments from using the bar.
     */
    public boolean canFragmentControlSDKTitleBar() {
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
