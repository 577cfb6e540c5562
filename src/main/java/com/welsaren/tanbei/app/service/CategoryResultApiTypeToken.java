/*
 * Gson TypeToken subclass that keeps the full type ApiResponseObj<CategoryResult>, so parsing
 * retains the payload type that erasure drops.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.CategoryResult;

final class CategoryResultApiTypeToken extends TypeToken<ApiResponseObj<CategoryResult>> {
}
