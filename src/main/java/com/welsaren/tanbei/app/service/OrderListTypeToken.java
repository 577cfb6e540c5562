/*
 * Gson type token capturing ApiResponseObj<OrderListRep>, so getType() returns the full generic
 * type for parsing.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.order.OrderListRep;

final class OrderListTypeToken extends TypeToken<ApiResponseObj<OrderListRep>> {
}
