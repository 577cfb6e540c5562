package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.UserInfoRep;

/**
 * The subclass keeps the generic UserInfoRep type for Gson to read.
 */
final class UserInfoTypeToken extends TypeToken<ApiResponseObj<UserInfoRep>> {
}
