/*
 * Banner advert usable by the banner widget through SimpleBannerInfo, with getXBannerUrl supplying
 * its image address. The other fields describe the advert's target, styling, size, ordering and
 * time window.
 */
package com.jalsalia.vswxk.main.model.entity;

import android.text.TextUtils;

import com.jalsalia.vswxk.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情页的推荐广告
 */

public class Advert extends SimpleBannerInfo implements Serializable {

    public String id;
    public String adCode;
    public String desc;                                  // 描述
    public String imgUrl;
    public String name;
    public String bgColor;
    public String brandId;
    public String goodsId;
    public String destUrl;
    public int destUrlType;/*目标页面类型，商品详情页 1、H5 2、原生页 3*/
    public String fontColor;
    public String resourceSign;                                 //资源位标记
    public String imageHeight;
    public String imageWidth;
    public int orderNum;
    public long startTime;
    public long endTime;
    public String ruleId;
    public String dlSwitch;
    public SubscriptInfo subscriptInfo;              // 角标和数字
    public boolean isShow = false;
    public String isSupportShare;
    /**
     * Attached goods items, of a subclass that can mark a trailing more entry.
     */
    public List<AdvertExposeGoodsListItem> exposeGoodsListItemList;

    /**
     * Returns imgUrl, or an empty string when imgUrl is null or empty, so the banner never
     * receives null.
     */
    @Override
    public String getXBannerUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public static class SubscriptInfo implements Serializable {
        public String updateNum; // 角标
    }
}
