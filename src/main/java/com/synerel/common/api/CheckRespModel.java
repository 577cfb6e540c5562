/*
 * Contract for checking an API response model against its request parameters within an Activity,
 * and for supplying common log fields.
 */
package com.synerel.common.api;

import android.app.Activity;

import com.synerel.common.model.BaseApiModel;
import com.synerel.common.model.BaseReqParams;

import java.util.HashMap;

public interface CheckRespModel {

    void checkResp(Activity activity, BaseApiModel apiModel, BaseReqParams reqParams);

    HashMap<String, Object> getLogCommonParams();

}
