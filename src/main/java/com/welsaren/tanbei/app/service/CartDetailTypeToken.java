/*
 * Gson type token whose getType() yields the parameterized ApiResponseObj<CartRep> for response
 * parsing.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.cart.CartRep;

final class CartDetailTypeToken extends TypeToken<ApiResponseObj<CartRep>> {
}
