/*
 * Gson type token for ApiResponseObj<Object>; the subclass preserves the generic argument.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;

final class ObjectResponseType extends TypeToken<ApiResponseObj<Object>> {
}
