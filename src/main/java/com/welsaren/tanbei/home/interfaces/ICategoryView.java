/*
 * Callbacks that deliver a category result or a failure message; CategoryPresenter always passes
 * null as that message.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.CategoryResult;

public interface ICategoryView {

    void onGetCategorySuccess(CategoryResult model);

    void onGetCategoryFail(String msg);
}
