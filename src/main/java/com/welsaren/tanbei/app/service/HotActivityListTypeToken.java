/*
 * Gson type token capturing ApiResponseObj<HotActivityListResp>, so getType() returns the full
 * generic type for deserialization.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.HotActivityListResp;

final class HotActivityListTypeToken extends TypeToken<ApiResponseObj<HotActivityListResp>> {
}
