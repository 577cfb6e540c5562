/*
 * Runs process-wide setup in onCreate in a fixed order. It registers on EventBus, installs the
 * activity tracker, fills ApiConfig and the AppConstants statics, sets the session provider and
 * pre-inits analytics. The initialized flag is set last and gates the background server time
 * refresh triggered by foreground events.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.app.Activity;

import bolts.Task;

import com.welsaren.common.http.ApiConfig;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.AppSessionProvider;
import com.welsaren.tanbei.app.model.ServerTime;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.base.ParamSigner;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.AppConstants;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.base.event.bean.AppReturnForegroundEvent;
import com.welsaren.tanbei.base.listener.AppRunningStateListener;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the API config, device id and session provider at process start. It also tracks activities
 * and re-syncs the server time offset on AppReturnForegroundEvent.
 */
public class MyApplication extends BaseApplication {

    /**
     * Null until onCreate runs, so getTopActivity and isForeground throw NullPointerException if
     * called earlier.
     */
    private AppRunningStateListener activityTracker;
    /**
     * Becomes true only at the end of onCreate, so foreground events that arrive earlier do not
     * refresh the server time.
     */
    private boolean initialized = false;


    public static MyApplication ensureMainHandler() {
        // Returns the process application object cast to this class.
        return (MyApplication) getApplication();
    }

    private void initPreSdks() {
        preInitUmeng();
    }

    private void initUtils() {
        final ApiConfig config = ApiConfig.getInstance();
        // The API base URL: the JVM property api.base.url overrides the resource default, and
        // both request stacks read it from ApiConfig.
        String host = System.getProperty("api.base.url", getString(R.string.api_base_url));
        // The resolved host is written back, so later readers of the property see it even when it
        // came from the resource default.
        System.setProperty("api.base.url", host);
        config.setApiBaseUrl(host).setApiHost(host);
        config.setAppVersion(DensityUtils.normalizeVersion("1.6.0"));
        config.setAppChannel("android");
        config.setLoginRequired(false);

        // These copies read ApiConfig after the setters above, so they must stay below them.
        AppConstants.appChannel = config.getAppChannel();
        AppConstants.appVersion = config.getAppVersion();
        AppConstants.apiKey = config.getApiKey();
        AppConstants.apiSecret = config.getApiSecret();
        AppConstants.wxAppId="YOUR_WECHAT_APP_ID";

        // Without stored consent the device id is left unset here, and LaunchActivity reads it
        // once the user accepts.
        boolean readPrivacyFlag = LaunchActivity.readPrivacyFlag(this, "hasShown");

        if (readPrivacyFlag) {
            AppConstants.deviceId = DensityUtils.getDeviceInfo();
        }



        AppConstants.setDebugMode(false);

        // 会话
        SessionManager.setProvider(new AppSessionProvider());
    }

    private void initPlaceholder() {
    }

    private void refreshServerTime() {
        // Runs on a bolts background thread. Every Throwable is swallowed, so a failed or null
        // fetch leaves the previous offset in place.
        Task.callInBackground(() -> {
            try {
                ServerTime serverTime = ApiService.fetchServerTime(getApplication());
                if (serverTime != null) {
                    // Stores the local clock minus the server time. For example, a local reading
                    // of 1000500 and a server time of 1000000 give 500 in both launchTime and
                    // ParamSigner.startTime.
                    launchTime = System.currentTimeMillis() - serverTime.time;
                    ParamSigner.startTime = launchTime;
                }
            } catch (Throwable e) {
            }
            return null;
        });
    }

    private void preInitUmeng() {
        // Only the analytics pre-init runs here. The full init waits for consent in
        // LaunchActivity.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "yingyongbao");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appBackForeground(AppReturnForegroundEvent fe) {
        if (initialized) {
            refreshServerTime();
        }
    }

    public Activity getTopActivity() {
        return activityTracker.getForegroundActivity();
    }

    public boolean isForeground() {
        return activityTracker.isAppInForeground();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        activityTracker = new AppRunningStateListener();
        // Registered before initUtils, so the tracker sees every activity from the first one on.
        registerActivityLifecycleCallbacks(activityTracker);

        initPlaceholder();
        initUtils();


        initPreSdks();

        this.initialized = true;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            // Failures during unregister are ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
}
