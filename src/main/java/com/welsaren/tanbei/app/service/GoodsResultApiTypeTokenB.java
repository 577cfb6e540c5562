/*
 * Another Gson TypeToken for the same ApiResponseObj<GoodsResult> type, yielding an equal generic
 * type.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.GoodsResult;

final class GoodsResultApiTypeTokenB extends TypeToken<ApiResponseObj<GoodsResult>> {
}
