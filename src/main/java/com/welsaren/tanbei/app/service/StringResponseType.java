package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;

/**
 * Gson type token whose getType returns ApiResponseObj<String> with its String argument.
 */
final class StringResponseType extends TypeToken<ApiResponseObj<String>> {
}
