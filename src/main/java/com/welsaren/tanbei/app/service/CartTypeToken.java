/*
 * Captures ApiResponseObj<CartRep> as a Gson type token, so CartRep survives type erasure.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.cart.CartRep;

final class CartTypeToken extends TypeToken<ApiResponseObj<CartRep>> {
}
