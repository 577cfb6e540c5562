/*
 * Serializable bundle of parameters for one share request. It holds type, style and panel codes,
 * two event strings, image path lists for sharing and downloading, copy text, a link, and optional
 * attached share models. Every constructor sets needCheckPermission to true and isEnableDownload
 * to false.
 */
package com.jalsalia.purchase.shareagent.model;

import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享实体类
 */

public class CommonShareBean implements Serializable {

    public int shareType;
    public int shareStyle;
    public int sharePanel;

    public String originid;
    public String extendEventObject;

    /**
     * Paths for multi-image sharing, declared as List, while downloadImgPathList below is an
     * ArrayList.
     */
    public List<String> multiImgPathList;
    public String copyText;
    public String transfterLink;
    public ArrayList<String> downloadImgPathList;

    public AdpCommonShareModel adpCommonShareModel;


    public boolean needCheckPermission;
    public boolean isEnableDownload;

    public ShareInfoNewEntity wxkGoodsShareInfo;

    public ShareCustomParams shareCustomParams;

    /**
     * Defaults: shareType 1, shareStyle 0 and an empty transfterLink.
     */
    public CommonShareBean() {
        shareType = 1;
        shareStyle = 0;
        transfterLink = "";
        isEnableDownload = false;
        needCheckPermission = true;
    }

    /**
     * Stores every argument as given, so transfterLink is null if null is passed.
     */
    public CommonShareBean(int shareType, int shareStyle, String originid, String extendEventObject, String transfterLink) {
        isEnableDownload = false;
        needCheckPermission = true;
        this.shareType = shareType;
        this.shareStyle = shareStyle;
        this.originid = originid;
        this.extendEventObject = extendEventObject;
        this.transfterLink = transfterLink;
    }

    /**
     * Only shareStyle is taken from the arguments; originid and extendEventObject keep their null
     * defaults, and shareType and transfterLink get the same defaults as the no-arg constructor.
     */
    public CommonShareBean(int shareStyle, String originid, String extendEventObject) {
        shareType = 1;
        transfterLink = "";
        isEnableDownload = false;
        needCheckPermission = true;
        this.shareStyle = shareStyle;
    }

    public String getExtendEventObject() {
        return extendEventObject;
    }

    public void setExtendEventObject(String extendEventObject) {
        this.extendEventObject = extendEventObject;
    }

    public int getShareStyle() {
        return shareStyle;
    }

    public void setShareStyle(int shareStyle) {
        this.shareStyle = shareStyle;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getOriginid() {
        return originid;
    }

    public void setOriginid(String originid) {
        this.originid = originid;
    }

    public String getTransfterLink() {
        return transfterLink;
    }

    public void setTransfterLink(String transfterLink) {
        this.transfterLink = transfterLink;
    }
}
