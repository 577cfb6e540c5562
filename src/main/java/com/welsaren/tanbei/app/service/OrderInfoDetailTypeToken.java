/*
 * Gson type token capturing ApiResponseObj<OrderInfoModel>, so getType() keeps the payload type
 * for deserialization.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;

final class OrderInfoDetailTypeToken extends TypeToken<ApiResponseObj<OrderInfoModel>> {
}
