/*
 * Counts started activities for visibility and resumed ones for foreground state, and posts an
 * EventBus event each time the whole app's visible count moves between 0 and 1.
 */
package com.welsaren.tanbei.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welsaren.tanbei.common.base.utils.BaseConfig;

import org.greenrobot.eventbus.EventBus;

public class AppRunningStateListener implements Application.ActivityLifecycleCallbacks {

    private int mVisibleCount = 0;
    private int mForegroundCount = 0;
    private Activity mForegroundActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so the step from 0 to 1 fires the event, including the
        // first start after launch, and also resets BaseConfig.isShow.
        if (!isAppVisible()) {
            BaseConfig.isShow = false;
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
        // Decremented first, so the last stop sees 0 and posts AppInBackgroundEvent.
        mVisibleCount--;
        if (!isAppVisible()) {
            EventBus.getDefault().post(new AppInBackgroundEvent());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    public boolean isAppInForeground() {
        return mForegroundCount > 0;
    }

    public boolean isAppVisible() {
        return mVisibleCount > 0;
    }
}
