/*
 * Eagerly created singleton that forwards share-info requests unchanged to
 * ShareInfoManager.getShareInfor. Callers reach the queryShareInfo endpoint through this one
 * shared instance, and the result or failure comes back on the supplied callback.
 */
package com.jalsalia.vswxk.promotion.controller;

import com.synerel.common.api.BaseApiCallback;
import com.jalsalia.vswxk.main.model.ShareInfoApiModel;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager;

public class ShareInforController {

    private static final ShareInforController mController = new ShareInforController();

    public static ShareInforController getInstance() {
        return mController;
    }

    public void getShareInfor(ShareInfoV2Param param, BaseApiCallback<ShareInfoApiModel> cb) {
        ShareInfoManager.getShareInfor(param, cb);
    }
}
