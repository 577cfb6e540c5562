package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.UserResult;

/**
 * The subclass keeps the generic UserResult type for Gson to read.
 */
final class UserResultTypeToken extends TypeToken<ApiResponseObj<UserResult>> {
}
