/*
 * Callbacks for a category load: a CategoryResult on success, or an error message.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.app.model.CategoryResult;

public interface ICategoryView {
    public void onGetCategorySuccess(CategoryResult result);
    public void onGetCategoryFail(String errorMsg);
}
