/*
 * Gson TypeToken subclass that keeps the full generic type ApiResponseObj<GoodsResult> for
 * parsing.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.GoodsResult;

final class GoodsResultApiTypeToken extends TypeToken<ApiResponseObj<GoodsResult>> {
}
