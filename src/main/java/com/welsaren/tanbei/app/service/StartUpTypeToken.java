/*
 * Captures ApiResponseObj<StartUpRep> as a Gson type token, so the payload parses as StartUpRep.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.StartUpRep;

final class StartUpTypeToken extends TypeToken<ApiResponseObj<StartUpRep>> {
}
