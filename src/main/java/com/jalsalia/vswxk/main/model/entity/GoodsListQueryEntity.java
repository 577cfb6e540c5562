/*
 * One page of a goods list query: the item list, paging state (batch number, end flag, actual
 * offset), display style, and sort and filter definitions. Each GoodsListItemVo carries prices and
 * commission text as strings, optional tip objects and client-side fields, and isBrandView
 * classifies an entrance string. The two tip classes inherit suffix, desc, num and descNew from
 * CommonTip and add their own commission or sold-count variants.
 */
package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.vswxk.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListQueryEntity extends BaseEntity {

    public static class GoodsListItemVo implements Serializable {

        public String adCode;
        public String vipPrice;
        public String marketPrice;
        public String commissionRatio; //商品返利
        public String commissionTips;  //商品佣金
        public String bigImage;
        public String priceDescText;
        public String totalQuota; // 总剩余名额，根据status判断用于显示 已售，已售罄
        public String pmsCouponDesc; //预计到手
        public List<GoodsLabel> tagList;                          //标签信息
        public String name;
        public String smallImage;
        public String pushTime; // 时间
        public String brandStoreName;
        public String brandStoreH5Url;
        public String brandStoreSn;
        public String brandLogoFull;
        public String recomend;
        public String recommendText;
        public String detailUrlWx;
        public String brandId;
        public String discount;
        public String __tid;
        public String targetType; // 目标类型
        public String targetId;
        public String lastBestPrice; //历史价格
        public String regretPrice; //后悔价格
        public String priceTag;
        public String allowanceAmt; //  津贴
        public String commission;   // 佣金
        public long allowanceEndTime;
        public String detailUrlApp;
        public String commissionAndAllowanceLabel;
        public GoodsDetailModel.GoodsActInfoResult goodsActInfoResult; // 活动价
        public TargetSoldNumTip targetSoldNumTip;
        public TargetCommissionTip targetCommissionTip;

        /**
         * Does a case-insensitive match against BRAND, STORE or CUSTOM. For example, "brand"
         * returns true, while null or "LIST" return false without throwing, because each literal
         * is the receiver. Only the argument is read, not any item field.
         */
        public boolean isBrandView(String entranceInfo) {
            /** [STORE-精选好店、BRAND-品牌会场、CUSTOM-店铺自定义] */
            return "BRAND".equalsIgnoreCase(entranceInfo) || "STORE".equalsIgnoreCase(entranceInfo) || "CUSTOM".equalsIgnoreCase(entranceInfo);
        }

        /**
         * Fields with an underscore prefix hold client-side state and start as false, 0 and null.
         */
        public boolean _hasExposed; // 有没有被曝光过
        public int _index;    // 在当前列表的第几个
        public String _adCode;

    }

    /**
     * Base for the two tip classes, which add specific fields next to these generic ones.
     */
    public static class CommonTip implements Serializable {
        public String suffix;
        public String desc;
        public String num;

        public String descNew;
    }

    public static class TargetCommissionTip extends CommonTip {
        public String commissionSuffix;
        public String commissionNum;
        public String commissionDesc;

        public String commissionDescNew;
    }

    public static class TargetSoldNumTip extends CommonTip {
        public String soldNumSuffix;
        public String soldNum;
        public String soldNumDesc;

        public String soldNumDescNew;
    }

    /**
     * Starts as an empty ArrayList rather than null; an assignment can still replace it.
     */
    public List<GoodsListItemVo> list = new ArrayList<>();
    public String goodsListId;
    public String goodsId;
    public String batchNo; //批号
    public boolean end;
    public String ad_code;
    public String goodsListImage;
    public int actualOffset;    //实际偏移量
    public String goodsListTitle;
    public String displayStyle;//接口列表默认展示样式（LIST 列表，WATERFALL 瀑布流，TWO_COLUMN 两列排布，THREE_COLUMN 三列排布）
    public List<SortField> sortFieldList;

    public List<FilterField> filterFieldList;

    public List<FilterContent> filterContentList;
    public String entranceInfo;

    public String adCode;
    /**
     * Here tid is a long, while each item carries __tid as a string.
     */
    public long tid;

}
