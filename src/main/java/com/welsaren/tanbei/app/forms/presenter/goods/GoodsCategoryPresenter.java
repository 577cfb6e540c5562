/*
 * Loads category data for a category view in one of two modes: the navigation of a given category,
 * or the index categories. load and loadIndex record the mode in curAction before starting the
 * background task, and load also stores categoryId, so refresh can repeat the last request with
 * the same id. onConnection picks the HomeService call by action code. onProcessData passes a
 * CategoryResult to the view as success and anything else as failure, and onException reports
 * failure too.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.ICategoryView;
import com.welsaren.tanbei.app.model.CategoryResult;
import com.welsaren.tanbei.app.service.HomeService;

public class GoodsCategoryPresenter extends BaseTaskPresenter{
    /**
     * Action codes handed to asyncTask and matched in onConnection to choose which service call
     * runs.
     */
    private static final int ACTION_GET_CATEGOTY = 11;
    private static final int ACTION_GET_CATEGOTY_INDEX = 22;

    private ICategoryView iCategoryView;
    private Context context;
    /**
     * Kept in a field because onConnection reads it from here, not from the task params; each load
     * call overwrites it.
     */
    private String categoryId;
    /**
     * Stays 0 until load or loadIndex runs; a refresh before that sends 0, which onConnection
     * hands to the base class.
     */
    private int curAction;

    public GoodsCategoryPresenter(Context context, ICategoryView iCategoryView) {
        this.iCategoryView = iCategoryView;
        this.context = context;
    }

    //加载更加分类
    public void load(String categoryId) {
        curAction = ACTION_GET_CATEGOTY;
        this.categoryId = categoryId;
        asyncTask(ACTION_GET_CATEGOTY);
    }

    //加载首页分类页面
    public void loadIndex() {
        curAction = ACTION_GET_CATEGOTY_INDEX;
        asyncTask(ACTION_GET_CATEGOTY_INDEX);
    }

    /**
     * Reuses curAction, and for category navigation also the stored categoryId.
     */
    public void refresh() {
        asyncTask(curAction);
    }

    @Override
    public Object onConnection(int action, Object... originalParams) throws Exception {
        if (action == ACTION_GET_CATEGOTY) {
            return HomeService.getCategoryNavigation(context, categoryId);
        }else if (action == ACTION_GET_CATEGOTY_INDEX){
            return HomeService.getCategoryIndex(context);
        }else {
            return super.onConnection(action, originalParams);
        }
    }

    @Override
    public void onProcessData(int action, Object result, Object... originalParams) throws Exception {
        // A null result fails the instanceof test, so it is reported as a failure with a null
        // argument; with a null view nothing is reported.
        if (result != null && result instanceof CategoryResult && iCategoryView != null){
            iCategoryView.onGetCategorySuccess((CategoryResult) result);
        }else if (iCategoryView != null){
            iCategoryView.onGetCategoryFail(null);
        }
        // The base class is called only after the view has been notified.
        super.onProcessData(action, result, originalParams);
    }

    @Override
    public void onException(int action, Exception e, Object... originalParams) {
        e.printStackTrace();
        if (iCategoryView != null){
            iCategoryView.onGetCategoryFail(null);
        }
        super.onException(action, e, originalParams);
    }
}
