package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.user.UserAuthorizeChannelRep;

/**
 * The subclass keeps the generic UserAuthorizeChannelRep type for Gson to read.
 */
final class UserAuthorizeChannelTypeToken extends TypeToken<ApiResponseObj<UserAuthorizeChannelRep>> {
}
