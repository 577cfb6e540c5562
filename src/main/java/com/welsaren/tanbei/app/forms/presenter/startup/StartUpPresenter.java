/*
 * Loads the startup configuration from the server on a background task and merges it into the
 * shared AppConfig instance before handing that instance to the view. loadConfig queues task 1,
 * and onConnection runs ApiService.fetchStartUp for it. onProcessData then copies the banner
 * categories, and, for a forced update with a non-empty url, the download url and description,
 * into AppConfig. A response with a null body reports failure to the view with both arguments
 * null, while a null response reports nothing.
 */
package com.welsaren.tanbei.app.forms.presenter.startup;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.CategoryModel;
import com.welsaren.tanbei.app.model.bean.AppConfig;
import com.welsaren.tanbei.app.model.response.StartUpRep;
import com.welsaren.tanbei.app.service.ApiService;

import java.util.List;

public class StartUpPresenter extends BaseTaskPresenter<ApiResponseObj<StartUpRep>> {
    private final static int TASK_ID = 1;

    private Context context;
    private IBaseView<AppConfig> view;

    public StartUpPresenter(Context context, IBaseView<AppConfig> view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<StartUpRep> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);

        if (result != null) {
            StartUpRep rep = result.data;
            if (rep != null) {
                AppConfig appConfig = AppConfig.getAppConfig();
                List<CategoryModel> bannerCategory = rep.bannerCategory;
                if (bannerCategory != null) {
                    appConfig.setBannerCategory(bannerCategory);
                }
                StartUpRep.AppVersion appVersion = rep.appVersion;
                // forceUpdate must equal exactly 1; any other value, 0 included, leaves the
                // download url and description as they were, and the view still receives the
                // config.
                if (appVersion != null && appVersion.forceUpdate == 1) {
                    //更新
                    if (!TextUtils.isEmpty(appVersion.url)) {
                        appConfig.setDownLoadUrl(rep.appVersion.url);
                        appConfig.setDescription(rep.appVersion.description);
                    }
                }
                view.onGetDataSuccess(appConfig);
            } else {
                view.onGetDataFail(null, null);
            }
        }
    }

    public void loadConfig() {
        asyncTask(TASK_ID);
    }

    @Override
    public ApiResponseObj<StartUpRep> onConnection(int taskId, Object... args) throws Exception {
        if (taskId == TASK_ID) {
            return ApiService.fetchStartUp(context);
        } else {
            // Task ids other than 1 are left to the base class.
            return super.onConnection(taskId, args);
        }
    }
}
