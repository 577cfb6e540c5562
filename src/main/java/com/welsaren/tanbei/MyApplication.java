/*
 * Sets up process-wide services when the app starts. onCreate registers with EventBus, installs
 * the lifecycle listener that tracks the foreground activity, and sets a StrictMode VM policy. It
 * then fills ApiConfig and BaseConfig, registers the session implementation, and starts the
 * analytics and trade SDKs. Each AppReturnForegroundEvent refetches server time in the background
 * and stores the clock offset. getApplication relies on this class being the app's application
 * object.
 */
package com.welsaren.tanbei;

import android.app.Activity;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import bolts.Task;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.welsaren.common.api.ApiConfig;
import com.welsaren.tanbei.base.AppReturnForegroundEvent;
import com.welsaren.tanbei.base.AppRunningStateListener;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.base.ParametersUtils;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.home.model.ServerTime;
import com.welsaren.tanbei.home.service.HomeService;
import com.welsaren.tanbei.session.WSSessionImp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends BaseApplication {
    private AppRunningStateListener mAppRunningStateListener;
    private final String TAG = "baichuan";

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // getForegroundActivity and isAppInForeground both delegate to this listener, so it has to
        // be created here before either one is called.
        mAppRunningStateListener = new AppRunningStateListener();
        registerActivityLifecycleCallbacks(mAppRunningStateListener);

        initStrictModel();

        initAppConfig();

        initUmeng();

        initBaiChuan();
    }





    /**
     * ApiConfig is filled first and BaseConfig copies its values afterwards, so the setters must
     * stay ahead of the copies.
     */
    private void initAppConfig() {
        ApiConfig.getInstance().setAppVersion(AndroidUtils.getAppVersionName("1.0.0"));
        ApiConfig.getInstance().setAppName("android");
        ApiConfig.getInstance().setDebug(false);
        BaseConfig.APP_NAME = ApiConfig.getInstance().getAppName();
        BaseConfig.APP_VERSION = ApiConfig.getInstance().getAppVersion();
        BaseConfig.API_KEY = ApiConfig.getInstance().getApiKey();
        BaseConfig.WX_APP_ID = "YOUR_WX_APP_ID";
        // Starting false lets MainActivity show its search dialog once per process.
        BaseConfig.isShow = false;
        //扩展session
        Session.register(new WSSessionImp());
    }

    private void initStrictModel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StrictMode.VmPolicy vmPolicy = new StrictMode. VmPolicy.Builder()
                    .detectFileUriExposure().build();
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    /**
     * Every return to the foreground refreshes the server clock offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appBackForeground(AppReturnForegroundEvent event){
        initSystemTime();
    }
    private void initSystemTime(){
        // Runs on a Bolts background thread. Any throwable is swallowed, which leaves the previous
        // offset in place.
        Task.callInBackground(() ->{
            try {
                ServerTime serverTime = HomeService.getSystemTime(getAppContext());
                if (serverTime != null) {
                    // The offset is positive when the device clock runs ahead: for example, local
                    // 1,000,500 minus server 1,000,000 gives 500. The value is stored in the
                    // inherited time_delta and in ParametersUtils.
                    time_delta = System.currentTimeMillis() - serverTime.time;
                    ParametersUtils.time_delta = time_delta;
                }
            }catch (Throwable e){
            }
            return null;
        });

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            EventBus.getDefault().unregister(this);
        }catch(Exception e){

        }
    }

    public Activity getForegroundActivity() {
        return mAppRunningStateListener.getForegroundActivity();
    }

    public boolean isAppInForeground() {
        return mAppRunningStateListener.isAppInForeground();
    }

    public static MyApplication getApplication() {
        // Throws ClassCastException if the application context is not a MyApplication.
        return (MyApplication) BaseApplication.getAppContext();
    }


    public void initUmeng(){
        /**
         * 初始化common库
         * 参数1:上下文，必须的参数，不能为空
         * 参数2:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数3:Push推送业务的secret,可以为空，如果不填的话SDK会从文件中获取，建议写到文件中，如果使用SDK内部获取会有延迟(延迟会在友盟后台统计不到设备，但是自己后台可以统计到)
         */
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null);
        // Turns on encryption of the data sent by the analytics SDK.
        UMConfigure.setEncryptEnabled(true);
        // AUTO lets the SDK record page views itself, without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void initBaiChuan(){
        // Initialization is asynchronous and its outcome is only logged under TAG; nothing waits
        // on it.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "BaseAlibabaSDK init successed");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "BaseAlibabaSDK init failed,code:{"+errCode + "},msg:{"+errMsg+"}");
            }
        });
    }

}
