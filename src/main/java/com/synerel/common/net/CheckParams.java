/*
 * Hook that OkHttpUtil calls to edit a map-based request's parameters before Gson serializes them.
 */
package com.synerel.common.net;

import java.util.Map;

public interface CheckParams {

    void checkCommonParams(String urlPath, Map<String, Object> params);

}
