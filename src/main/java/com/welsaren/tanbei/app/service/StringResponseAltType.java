/*
 * Gson type token for ApiResponseObj<String>, kept as a reusable named subclass.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;

final class StringResponseAltType extends TypeToken<ApiResponseObj<String>> {
}
