package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.LoginRep;

/**
 * The TypeToken subclass keeps the generic LoginRep type for Gson at runtime.
 */
final class WxLoginTypeToken extends TypeToken<ApiResponseObj<LoginRep>> {
}
