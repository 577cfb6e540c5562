/*
 * Loads the category tree or searches categories by keyword, and reports the result to an
 * ICategoryView. The search keyword and the last task id are held in fields, not passed as task
 * params. That lets reload repeat the most recent request, including its keyword. Null results,
 * results of the wrong type and exceptions all reach the view as onGetCategoryFail(null).
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.ICategoryView;
import com.welsaren.tanbei.app.model.CategoryResult;
import com.welsaren.tanbei.app.service.ApiService;

public class CategoryPresenter extends BaseTaskPresenter {
    private static final int SEARCH_CATEGORY_TASK = 11;
    private static final int LIST_CATEGORY_TASK = 22;
    private ICategoryView view;
    private String keyword;
    private Context context;
    /**
     * Id of the last requested task; it stays 0 until searchCategory or loadCategoryList runs.
     */
    private int currentTask;

    public CategoryPresenter(Context context, ICategoryView view) {
        this.view = view;
        this.context = context;
    }

    public void searchCategory(String keyword) {
        currentTask = SEARCH_CATEGORY_TASK;
        this.keyword = keyword;
        asyncTask(SEARCH_CATEGORY_TASK);
    }

    public void loadCategoryList() {
        currentTask = LIST_CATEGORY_TASK;
        asyncTask(LIST_CATEGORY_TASK);
    }

    /**
     * Repeats the last request. Before any load, id 0 matches neither branch in onConnection,
     * which then defers to the base implementation.
     */
    public void reload() {
        asyncTask(this.currentTask);
    }

    @Override
    public Object onConnection(int taskId, Object... params) throws Exception {
        if (taskId == SEARCH_CATEGORY_TASK) {
            return ApiService.fetchCategoryNavigation(this.context, this.keyword);
        } else if (taskId == LIST_CATEGORY_TASK) {
            return ApiService.fetchCategoryIndex(this.context);
        }
        return super.onConnection(taskId, params);
    }


    @Override
    public void onException(int taskId, Exception ex, Object... params) {
        ex.printStackTrace();
        if (view != null) {
            view.onGetCategoryFail(null);
        }
        super.onException(taskId, ex, params);
    }

    @Override
    public void onProcessData(int taskId, Object obj, Object... params) throws Exception {
        // Any result that is not a CategoryResult, null included, counts as a failure. A null view
        // skips both callbacks.
        if (obj != null && obj instanceof CategoryResult && view != null) {
            view.onGetCategorySuccess((CategoryResult) obj);
        } else if (view != null) {
            view.onGetCategoryFail(null);
        }
        super.onProcessData(taskId, obj, params);
    }
}
