/*
 * Captures ApiResponseObj<OrderInfoModel> as a Gson type token, so the payload parses as
 * OrderInfoModel.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;

final class OrderInfoTypeToken extends TypeToken<ApiResponseObj<OrderInfoModel>> {
}
