/*
 * Gson type token whose getType() gives ApiResponseObj<ServerTime> with its type argument intact.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.ServerTime;

final class ServerTimeTypeToken extends TypeToken<ApiResponseObj<ServerTime>> {
}
