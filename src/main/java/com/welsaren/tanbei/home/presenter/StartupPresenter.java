/*
 * Requests the app's startup configuration on each init call and copies parts of it into static
 * AppConfig fields. It announces the outcome by posting a StartupEevnt on the default EventBus.
 * onConnection calls HomeService.getCommonStartUp, onProcessData updates AppConfig and posts
 * success, and onException posts failure.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.AppConfig;
import com.welsaren.tanbei.home.event.StartupEevnt;
import com.welsaren.tanbei.home.interfaces.ISatrtUpView;
import com.welsaren.tanbei.home.model.StartUpResult;
import com.welsaren.tanbei.home.service.HomeService;

import org.greenrobot.eventbus.EventBus;

public class StartupPresenter extends BaseTaskPresenter {
    private static final int ACTION_STARTUP_UP = 1;
    private Context context;
    private ISatrtUpView iSatrtUpView;

    public StartupPresenter(Context context) {
        this.context = context;
    }

    @Override
    public Object onConnection(int action, Object... objects) throws Exception {
        if (action == ACTION_STARTUP_UP) {
            return HomeService.getCommonStartUp(context);
        }
        return super.onConnection(action, objects);
    }

    public void init() {
        asyncTask(ACTION_STARTUP_UP);
    }

    @Override
    public void onProcessData(int action, Object datas, Object... objects) throws Exception {
        if (action == ACTION_STARTUP_UP) {
            // The view callback is skipped when no view is held, but the AppConfig update below
            // runs either way.
            if (datas != null && iSatrtUpView != null) {
                iSatrtUpView.onGetStartupSueecss((StartUpResult) datas);
            }
            if (datas != null) {
                StartUpResult result = (StartUpResult) datas;
                // A success event is posted only when bannerCategory is present. A result without
                // it clears the download fields and posts no event.
                if (result.bannerCategory != null) {
                    AppConfig.bannerCategory = result.bannerCategory;
                    // The url and description are kept only for a forced update with a non-empty
                    // url. Otherwise they are set to null so that values from an earlier response
                    // do not linger; for example, forceUpdate 0 clears both.
                    if(result.appVersion !=null && result.appVersion.forceUpdate == 1 && !TextUtils.isEmpty(result.appVersion.url) ){
                        AppConfig.downLoadUrl = result.appVersion.url;
                        AppConfig.description =  result.appVersion.description;
                    }else{
                        AppConfig.downLoadUrl = null;
                        AppConfig.description = null;
                    }
                    postStartupEvent(true);
                } else {
                    AppConfig.downLoadUrl = null;
                    AppConfig.description = null;
                }
            } else {
                // A null result posts a failure event, the same as an exception.
                postStartupEvent(false);
            }
        }
        super.onProcessData(action, datas, objects);
    }

    private void postStartupEvent(boolean isSuccess) {
        StartupEevnt startupEevnt = new StartupEevnt();
        startupEevnt.isSuccecss = isSuccess;
        EventBus.getDefault().post(startupEevnt);
    }

    @Override
    public void onException(int action, Exception e, Object... objects) {
        if (action == ACTION_STARTUP_UP) {
            if (iSatrtUpView != null) {
                iSatrtUpView.onGgetStartupFail(null);
            }
            postStartupEvent(false);
        }
        super.onException(action, e, objects);
    }
}
