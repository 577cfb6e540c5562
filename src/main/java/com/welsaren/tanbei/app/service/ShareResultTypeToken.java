/*
 * Gson type token capturing ApiResponseObj<ShareResultRep>, so the payload parses as
 * ShareResultRep after erasure.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.ShareResultRep;

final class ShareResultTypeToken extends TypeToken<ApiResponseObj<ShareResultRep>> {
}
