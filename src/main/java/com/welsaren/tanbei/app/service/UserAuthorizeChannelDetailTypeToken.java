package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.user.UserAuthorizeChannelRep;

/**
 * Resolves to the same type as UserAuthorizeChannelTypeToken for Gson to read.
 */
final class UserAuthorizeChannelDetailTypeToken extends TypeToken<ApiResponseObj<UserAuthorizeChannelRep>> {
}
