/*
 * Mutable holder for the values one share action needs: copy text, title and images, local
 * download paths, mini-program settings and product data. It also holds load and permission flags.
 * All fields are public and set directly by callers, and several carry defaults, such as
 * poster_style "none" and needCheckPermission true.
 */
package com.jalsalia.vswxk.promotion.model.entity;

import com.jalsalia.purchase.shareagent.model.ShareStartEntity;
import com.jalsalia.vswxk.base.entity.BaseEntity;

import java.util.List;

import app.share.model.ShareTypes;

public class BaseSpreadEntity extends BaseEntity {

    public List<String> downloadImgPathList;//保存图片的path

    public String channel;
    public String schemeCode;//人群包code
    public String copyText;

    public int share;
    public String shareTitle;
    public String shareImgUrl;
    public String tid;
    public boolean isMiniProImgLoadComplete;
    public boolean isPosterImgLoadComplete;
    public int isNewShareType = 0;
    public boolean isVideo;//是否是视频分享
    public ShareStartEntity.RebateData rebateData = null;
    public String wxXiaochengxuUrl = "";
    public boolean isEnableWxMiniPro = false;
    public String productId = "";
    public String promotion_type = "";//商品类型

    public String extendEventObject;
    public String poster_style = "none";// 海报样式
    public boolean notFromSearch = false;// 是否不是搜索结果
    public String materialType; //图片素材
    public int shareInfoType = 2;

    public List<String> multiImgPathList;// 图片Url集合
    public String description;// 描述
    public String miniProgramImgUrl = "";// 小程序分享封面图

    public int shareStyle = 0; //分享的样式
    public boolean isEnableDownload = false;//小程序码是否可以下载保存
    public boolean needCheckPermission = true;//是否检查读取图片权限

    /**
     * Non-static inner class with no body that exposes ShareTypes' members under this entity;
     * creating it needs an enclosing BaseSpreadEntity instance.
     */
    public class ShareType extends ShareTypes{}
}
