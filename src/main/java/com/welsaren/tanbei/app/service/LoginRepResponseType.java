/*
 * Gson type token for ApiResponseObj<LoginRep>; subclassing keeps the LoginRep argument at
 * runtime.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.LoginRep;

final class LoginRepResponseType extends TypeToken<ApiResponseObj<LoginRep>> {
}
