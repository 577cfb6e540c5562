/*
 * Gson TypeToken subclass that keeps the full type ApiResponseObj<GoodsDetailRep>, so the detail
 * payload parses to its class.
 */
package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.GoodsDetailRep;

final class GoodsDetailApiTypeToken extends TypeToken<ApiResponseObj<GoodsDetailRep>> {
}
