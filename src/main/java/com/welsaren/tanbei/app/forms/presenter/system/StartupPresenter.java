/*
 * Fetches the app's startup settings in a background task, merges them into the AppConfig object
 * and hands that object to the view. init queues the only action. onConnection serves it through
 * HomeService, and onProcessData copies in the banner category and, for forced updates, the
 * download URL and description.
 */
package com.welsaren.tanbei.app.forms.presenter.system;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.bean.AppConfig;
import com.welsaren.tanbei.app.model.response.StartUpRep;
import com.welsaren.tanbei.app.service.HomeService;

public class StartupPresenter extends BaseTaskPresenter<ApiResponseObj<StartUpRep>> {

    private static final int ACTION_STARTUP_UP = 1;

    private Context context;

    private IBaseView<AppConfig> iBaseView;

    public StartupPresenter(Context context,IBaseView<AppConfig> iBaseView){
        this.context = context;
        this.iBaseView=iBaseView;
    }

    @Override
    public ApiResponseObj<StartUpRep> onConnection(int action, Object... args) throws Exception {

        if (ACTION_STARTUP_UP == action){
            return HomeService.getCommonStartUp(context);
        }

        return super.onConnection(action, args);
    }

    public void init(){
        asyncTask(ACTION_STARTUP_UP);
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<StartUpRep> result, Object... args) throws Exception {
        super.onProcessData(action, result, args);

        // A null response reaches neither view callback. Only a response whose data is null
        // reports failure, and it passes null for both arguments.
        if (result!=null){
            StartUpRep rep=result.data;
            if (rep!=null){
                AppConfig appConfig = AppConfig.getAppConfig();
                if (rep.bannerCategory!=null){
                    appConfig.setBannerCategory(rep.bannerCategory);
                }

                // Update details are copied only when all three checks pass. For example,
                // forceUpdate 0 with a non-empty url leaves the config's download URL and
                // description as they were.
                if (rep.appVersion!=null && rep.appVersion.forceUpdate==1 && !TextUtils.isEmpty(rep.appVersion.url)){

                    appConfig.setDownLoadUrl(rep.appVersion.url);
                    appConfig.setDescription(rep.appVersion.description);

                }
                iBaseView.onGetDataSuccess(appConfig);

            }else{
                iBaseView.onGetDataFail(null,null);
            }
        }
    }
}
