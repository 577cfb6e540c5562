/*
 * Named Gson type token whose getType returns the full type ApiResponseObj<LoginRep>.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.LoginRep;

final class LoginRepResponseAltType extends TypeToken<ApiResponseObj<LoginRep>> {
}
