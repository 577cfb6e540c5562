/*
 * Loads category data in the background for an ICategoryView and reports success or failure to it.
 * load and loadIndex each record in curAction which request ran, so refresh repeats the last one;
 * load also stores the category id that onConnection reads. onConnection runs the HomeService call
 * that matches the action, and onProcessData or onException hands the outcome to the view.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.home.interfaces.ICategoryView;
import com.welsaren.tanbei.home.model.CategoryResult;
import com.welsaren.tanbei.home.service.HomeService;

public class CategoryPresenter extends BaseTaskPresenter {
    private Context context;
    private ICategoryView iCategoryView;
    private int curAction;
    private String categoryId;
    private static final int ACTION_GET_CATEGOTY = 11;
    private static final int ACTION_GET_CATEGOTY_INDEX = 22;

    public CategoryPresenter(Context context, ICategoryView iCategoryView) {
        this.iCategoryView = iCategoryView;
        this.context = context;
    }

    /**
     * Stores categoryId before starting the task, because onConnection reads this field rather
     * than task arguments.
     */
    public void load(String categoryId) {
        curAction = ACTION_GET_CATEGOTY;
        this.categoryId = categoryId;
        asyncTask(ACTION_GET_CATEGOTY);
    }


    public void loadIndex() {
        curAction = ACTION_GET_CATEGOTY_INDEX;
        asyncTask(ACTION_GET_CATEGOTY_INDEX);
    }

    /**
     * Re-runs the last action. If neither load method was called first, curAction is still 0 and
     * matches no branch in onConnection, so the call falls through to the base class.
     */
    public void refresh() {
        asyncTask(curAction);
    }

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        if (action == ACTION_GET_CATEGOTY) {
            return HomeService.getCategoryNavigation(context, categoryId);
        } else if (action == ACTION_GET_CATEGOTY_INDEX) {
            return HomeService.getCategoryIndex(context);
        }
        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {
        // Success needs a non-null CategoryResult and a view. Any other result takes the failure
        // branch with a null message.
        if (result != null && result instanceof CategoryResult && iCategoryView != null) {
            iCategoryView.onGetCategorySuccess((CategoryResult) result);
        } else {
            iCategoryView.onGetCategoryFail(null);
        }
        super.onProcessData(action, result, args);
    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        if (iCategoryView != null) {
            iCategoryView.onGetCategoryFail(null);
        }
        super.onException(action, e, args);
    }
}
