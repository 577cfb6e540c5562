/*
 * Gson type token for ApiResponseObj<String>, where the payload is a plain string.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;

final class StringResultTypeToken extends TypeToken<ApiResponseObj<String>> {
}
