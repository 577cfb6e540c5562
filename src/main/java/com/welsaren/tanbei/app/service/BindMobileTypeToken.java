/*
 * Gson type token capturing ApiResponseObj<LoginRep>, so getType() keeps the generic argument for
 * parsing.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.LoginRep;

final class BindMobileTypeToken extends TypeToken<ApiResponseObj<LoginRep>> {
}
