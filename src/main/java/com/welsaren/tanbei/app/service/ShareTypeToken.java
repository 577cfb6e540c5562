/*
 * Gson type token whose getType() yields the parameterized ApiResponseObj<ShareResp> for parsing.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.user.ShareResp;

final class ShareTypeToken extends TypeToken<ApiResponseObj<ShareResp>> {
}
