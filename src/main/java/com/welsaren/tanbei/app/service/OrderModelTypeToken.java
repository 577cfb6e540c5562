/*
 * Captures ApiResponseObj<OrderModel> as a Gson type token, so getType() keeps OrderModel as the
 * type argument.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.order.OrderModel;

final class OrderModelTypeToken extends TypeToken<ApiResponseObj<OrderModel>> {
}
