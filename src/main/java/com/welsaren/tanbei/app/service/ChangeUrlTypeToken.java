/*
 * Gson type token capturing ApiResponseObj<ChangeUrlRep>, so its payload parses as ChangeUrlRep
 * rather than a map.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.user.ChangeUrlRep;

final class ChangeUrlTypeToken extends TypeToken<ApiResponseObj<ChangeUrlRep>> {
}
