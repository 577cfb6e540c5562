/*
 * Success returns the share data with its request parameters, and failure returns an error tag and
 * exception.
 */
package com.jalsalia.vswxk.main.callback;

import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;

public interface SubjectShareInfoCallback {
    void onSucc(CommonShareVo commonShareVo, ShareInfoV2Param shareInfoV2Param);

    void onFail(int errorTag, Exception e);
}
