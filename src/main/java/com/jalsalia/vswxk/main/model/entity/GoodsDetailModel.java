/*
 * Goods detail payload: names, prices, commission and allowance amounts as display strings, image
 * lists, tags and tasks. It also carries nested groups for activity, user level, grade and the
 * commission breakdown. Every nested class is a plain serializable holder with no logic, and the
 * model adds no methods to BaseEntity. Most monetary values stay as strings exactly as received,
 * while allowanceEndTime is in milliseconds.
 */
package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.vswxk.base.entity.BaseEntity;
import com.jalsalia.vswxk.main.model.requestandresponse.GoodsDetailActivityInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情model
 */
public class GoodsDetailModel extends BaseEntity {
    public String name;
    public String tid;
    public String goodsId;
    public String allowanceAmt;                        // 津贴
    public long allowanceEndTime;                   // 津贴结束时间，毫秒
    public String commissionAmt;                       // 分佣
    public String commissionAmtLabel;                               //现金券标签
    public String commissionAndAllowanceLabel;
    public String commissionRate;                      // 佣金百分比
    public String commissionRateLabel;                              //返利标签
    public String marketPrice;
    public String pmsCouponDesc;
    public String priceTag;
    public String spuId;
    public int landType;                    //目标页面类型，商品详情页 1、H5 2、原生页 3
    public String vipPrice;
    public String detailUrl;
    public String sourceType;                   //来源   类型 , 标识为哪个渠道
    public List<String> imageList;
    public List<String> detailImageList;
    /**
     * Task entries reuse the nested TaskInfo type from the activity info response model.
     */
    public List<GoodsDetailActivityInfo.TaskInfo> taskInfoList;
    public List<GoodsLabel> tagList;                                                             //标签列表
    public GoodsActInfoResult goodsActInfoResult;
    public UserLevelInfoVo userLevelInfo;                                                   //合伙人ｖｉｐ相关内容
    public List<AdpGoodsTaskVO> adpGoodsTaskList;                                                       //API任务列表
    public CommissionDetailVo commissionDetail;                                                     //返利相关内容
    public long schemeStartTime;
    public long schemeEstiEndTime;
    public String schemeExpireDesc;
    public String remainingSellTimeStr;
    /**
     * sellTimePassed and remainingSellTimeStr arrive ready-made; nothing here computes them from
     * the scheme times.
     */
    public boolean sellTimePassed;
    public UserGradeInfoVo userGradeInfoVo;
    public String liveInfo;
    public String liveClickWindowInfo;
    /**
     * Starts at -1 rather than 0, so an unset value can be told apart from an explicit 0.
     */
    public int saleStockStatusForMobile=-1;
    public boolean offline; // 下架状态
    public BrandStoreInfo brandStoreInfo;

    /**
     * One row of the commission breakdown, pairing a label with its value for both the amount and
     * the rate.
     */
    public static class CommissionInfoVo implements Serializable {
        public String commissionLabel;//商品
        public String commission;
        public String commissionRateLabel;
        public String commissionRate;
    }

    public static class UserGradeInfoVo implements Serializable {
        public String userGradeGvDesc;
        public String userGradeCommissionDesc;
    }

    /**
     * Commission breakdown: overall labels plus a list of CommissionInfoVo rows.
     */
    public static class CommissionDetailVo implements Serializable {
        public String commissionRateLabel;
        public String commissionAmtLabel;
        public List<CommissionInfoVo> commissionInfoList;
    }

    public static class AdpGoodsTaskVO implements Serializable {
        public long id;
        public String landUrl;
        public String jumpTitle;
        public String name;
        public String taskNo;
        public String type;
    }

    public static class UserLevelInfoVo implements Serializable {
        public String userLevelGv;                      //当前等级成长值
        public String nextLevelCommissionInfo;          //恭喜升级VIP可赚佣金
        public String nextLevelCommissionDetailInfo;    //再提升贡献多少才可以赚这个范围的佣
    }

    /**
     * Activity info shared by list items and product detail. goodsActType and goodsActStatus are
     * boxed Integers, so either can be null when absent, unlike the primitive fields.
     */
    public static class GoodsActInfoResult implements Serializable {
        public String goodsActTagPic;
        public String predictPrice;
        public String goodsActDesc;
        public String goodsActDetailDesc;
        public Integer goodsActType;
        public Integer goodsActStatus;
        public long goodsActEndTime;
        public int isSubscribe;
    }
}
