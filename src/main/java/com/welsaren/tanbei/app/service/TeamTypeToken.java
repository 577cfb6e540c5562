/*
 * Gson type token whose getType() gives ApiResponseObj<TeamModel> with its type argument intact.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.TeamModel;

final class TeamTypeToken extends TypeToken<ApiResponseObj<TeamModel>> {
}
