/*
 * Serializable set of parameters for starting a share: material type, app key, title, description,
 * link and image, a mini-program path and image, ad and entry ids, channel, promotion data,
 * multi-image lists, copy text and flags. Defaults give empty strings for originid, productid,
 * promotion_type and poster_style, true for needCheckPermission, false for download and
 * mini-program support, 0 for shareStyle and a null rebateData.
 */
package com.jalsalia.purchase.shareagent.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享实体类
 */

public class ShareStartEntity implements Serializable {

    public String materialType;
    public String shareAppKey;
    public String title;
    public String desc;
    public String linkUrl;
    public String imageURL;
    /**
     * 自定义组件分享标题
     */
    public String shareComponentTitle;

    public int shareType;
    public String ad_code;
    public String entryId;

    public int shareMask;

    public String path;
    public String tid;
    /**
     * 微信小程序图片URL
     */
    public String miniProgramImgUrl;

    public String originid = "";
    public String extendEventObject;

    public boolean isEnableWxMiniPro = false;

    public String channel;
    public String productid = "";
    public String promotion_type = "";
    public String poster_style = "";
    public boolean isVideo;

    /*
     * 多图分享
     */
    public List<String> multiImgPathList;
    public List<String> downloadImgPathList;

    public String copyText;

    public boolean isEnableDownload = false;
    public boolean needCheckPermission = true;
    public int shareStyle = 0;
    public RebateData rebateData = null;


    /**
     * Commission values paired with a sign string. The no-arg constructor leaves both floats at 0
     * and sign null.
     */
    public static class RebateData implements Serializable {

        public float commissionValueNewcust;
        public float commissionValue;
        public String sign;

        public RebateData() {

        }

        public RebateData(String sign, float commissionValueNewcust, float commissionValue) {
            this.sign = sign;
            this.commissionValueNewcust = commissionValueNewcust;
            this.commissionValue = commissionValue;
        }
    }
}
