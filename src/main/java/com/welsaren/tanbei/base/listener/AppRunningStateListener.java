/*
 * Tracks whether the app is visible and in the foreground by counting activity lifecycle
 * callbacks, and posts EventBus events when the app moves between background and foreground.
 * Started and stopped move the visible count, while resumed and paused move the foreground count
 * and the current activity reference.
 */
package com.welsaren.tanbei.base.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welsaren.tanbei.base.event.bean.AppInBackgroundEvent;
import com.welsaren.tanbei.base.event.bean.AppReturnForegroundEvent;
import com.welsaren.tanbei.common.base.utils.BaseConfig;

import org.greenrobot.eventbus.EventBus;

public class AppRunningStateListener implements Application.ActivityLifecycleCallbacks {

    private Activity mForegroundActivity;
    private int mVisibleCount = 0;
    private int mForegroundCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Not used.
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before the increment, so only the start that takes the count from 0 to 1
        // posts the event. Going from activity A to B starts B before A stops, so the count runs
        // 1, 2, 1 and nothing is posted.
        if(!isAppVisible()){
            //切回前台，发送事件
            //重置“搜索淘口令”弹窗状态
            BaseConfig.setShowSearchDialogStatus(false);
            EventBus.getDefault().post(new AppReturnForegroundEvent());
        }
        mVisibleCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mForegroundActivity = activity;
        mForegroundCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mForegroundCount--;
        mForegroundActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mVisibleCount--;
        if(!isAppVisible()){
            EventBus.getDefault().post(new AppInBackgroundEvent());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Not used.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Not used.
    }

    public Activity getForegroundActivity(){
        return mForegroundActivity;
    }

    public boolean isAppInForeground(){
        return mForegroundCount > 0;
    }

    public boolean isAppVisible(){
        return mVisibleCount > 0;
    }

}
