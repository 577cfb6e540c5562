package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.UserInfoRep;

/**
 * Resolves to the same type as UserInfoTypeToken, ApiResponseObj of UserInfoRep.
 */
final class UserInfoDetailTypeToken extends TypeToken<ApiResponseObj<UserInfoRep>> {
}
