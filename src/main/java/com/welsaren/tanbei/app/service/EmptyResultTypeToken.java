/*
 * Gson type token for ApiResponseObj<Object>, which leaves the payload untyped.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;

final class EmptyResultTypeToken extends TypeToken<ApiResponseObj<Object>> {
}
