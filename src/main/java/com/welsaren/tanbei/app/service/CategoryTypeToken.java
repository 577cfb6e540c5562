/*
 * Gson type token whose getType() gives ApiResponseObj<CategoryResult> with its type argument
 * intact.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.CategoryResult;

final class CategoryTypeToken extends TypeToken<ApiResponseObj<CategoryResult>> {
}
