/*
 * Gson type token for ApiResponseObj<OrderModel>, which lets Gson build OrderModel payloads
 * despite type erasure.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.order.OrderModel;

final class OrderModelDetailTypeToken extends TypeToken<ApiResponseObj<OrderModel>> {
}
