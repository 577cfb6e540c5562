/*
 * Captures ApiResponseObj<Object> as a Gson type token, so the payload stays untyped.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;

final class ObjectResultTypeToken extends TypeToken<ApiResponseObj<Object>> {
}
