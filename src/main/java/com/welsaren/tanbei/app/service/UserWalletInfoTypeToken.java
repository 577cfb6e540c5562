package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.UserWalletInfoRep;

/**
 * The subclass keeps the generic UserWalletInfoRep type for Gson to read.
 */
final class UserWalletInfoTypeToken extends TypeToken<ApiResponseObj<UserWalletInfoRep>> {
}
