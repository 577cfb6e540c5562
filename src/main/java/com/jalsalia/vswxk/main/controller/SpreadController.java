/*
 * Turns a promotion entity into a ShareStartEntity and hands it to ShareManager.startShare, which
 * runs it with share type 1. The static startShare does not need the singleton instance.
 */
package com.jalsalia.vswxk.main.controller;

import android.app.Activity;

import com.jalsalia.purchase.shareagent.model.ShareStartEntity;
import com.jalsalia.vswxk.main.manager.ShareManager;
import com.jalsalia.vswxk.promotion.model.entity.BaseSpreadEntity;

/**
 * 推广中心相关操作的管理器
 */

public class SpreadController {

    private static final SpreadController mController = new SpreadController();

    /**
     * 获取 SpreadController 实例 ,单例
     */
    public static SpreadController getInstance() {
        return mController;
    }

    private SpreadController() {
    }

    public static void startShare(Activity activity, BaseSpreadEntity entity , String landUrl){
        // A null entity returns without starting a share.
        if(entity == null) return;

        // Most fields are copied across under different names. For example, adcode becomes
        // ad_code, schemeCode becomes shareAppKey, description becomes desc, wxXiaochengxuUrl
        // becomes path, productId becomes productid and share becomes shareType.
        ShareStartEntity shareStartEntity = new ShareStartEntity();
        shareStartEntity.originid = entity.originid;
        shareStartEntity.ad_code = entity.adcode;
        shareStartEntity.shareAppKey = entity.schemeCode;
        shareStartEntity.title = entity.shareTitle;
        shareStartEntity.desc = entity.description;

        shareStartEntity.imageURL = entity.shareImgUrl;
        // The link comes from the landUrl argument, not from the entity.
        shareStartEntity.linkUrl = landUrl;
        shareStartEntity.rebateData = entity.rebateData;
        shareStartEntity.path = entity.wxXiaochengxuUrl;
        shareStartEntity.channel = entity.channel;
        shareStartEntity.isEnableWxMiniPro = entity.isEnableWxMiniPro;

        shareStartEntity.isEnableDownload = entity.isEnableDownload;
        shareStartEntity.needCheckPermission = entity.needCheckPermission;
        shareStartEntity.downloadImgPathList = entity.downloadImgPathList;
        shareStartEntity.miniProgramImgUrl = entity.miniProgramImgUrl;
        // shareMask is a fixed 255 rather than a value taken from the entity.
        shareStartEntity.shareMask = 255;
        shareStartEntity.multiImgPathList = entity.multiImgPathList;
        shareStartEntity.shareStyle = entity.shareStyle;

        shareStartEntity.promotion_type = entity.promotion_type;
        shareStartEntity.poster_style = entity.poster_style;
        shareStartEntity.productid = entity.productId;
        shareStartEntity.extendEventObject = entity.extendEventObject;
        shareStartEntity.shareType = entity.share;
        shareStartEntity.entryId = entity.entryId;
        shareStartEntity.tid = entity.tid;
        shareStartEntity.copyText = entity.copyText;
        shareStartEntity.isVideo = entity.isVideo;
        shareStartEntity.materialType = entity.materialType;
        ShareManager.startShare(activity, shareStartEntity);
    }
}
