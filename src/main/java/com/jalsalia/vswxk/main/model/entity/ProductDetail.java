/*
 * Product detail for one item: identifiers, prices, brand store fields, tags, activity info, a
 * rebate and nested share info. clone makes a shallow copy with the selection flag cleared, so a
 * copy starts unselected but shares share info, rebate and lists with its source.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable, Cloneable {
    public String productId;
    public String productName;
    public String productImage;
    public String productImageOne;
    public String marketPrice;
    public String vipPrice;
    /**
     * 折扣
     */
    public String vipDiscount;
    public String brandId;
    public String brandLogo;
    public String catId;
    public String skuId;
    public String vSpuId;
    public String brandName;
    public String priceTag;                                     //标签
    /**
     * Reset by clone, so a copy never inherits the selection.
     */
    public boolean isSelect;                                     //是否被选中
    public String productUrl;
    public String warehouse;
    public String brandStoreSn;                                 //品牌唯一标识符
    public String brandStoreName;                               //品牌名称
    public String brandStoreLogo;                               //品牌logo
    public String schemeCode;
    public ShareInfo shareInfo;
    public String pmsCouponDesc;                                //预计到手价
    public List<GoodsLabel> tagList;                            //标签列表
    public GoodsDetailModel.GoodsActInfoResult goodsActInfoResult;
    public RebateVo rebate;                                     //返利 人名币 详情见下面
    public String adCode;
    public String brandStoreH5Url;

    public static class RebateVo implements Serializable {
        public String allowanceAmt;                             //津贴基础金额
        public long allowanceEndTime;                           //津贴结束时间-毫秒级别（非只读）
        public String commissionRatio;
        public String sign;
        /**
         * Both commission values start as empty strings rather than null, so they read as empty
         * until set.
         */
        public String commissionValue = "";                                             // 分佣
        public String commissionValueNewcust = "";                                      // 新人分佣
        public String commissionAndAllowanceLabel;
    }

    public static class ShareInfo implements Serializable {
        public String cpsUrl;                                                //分享链接(正常都能打开,显示文章信息)
        public String description;                                             //分享内容描述
        public String shareImgUrl;                                           //分享图
        public RebateVo rebate;
        public String schemeCode;
        public String shareTitle;
        public String wxXiaochengxuUrl;                          //微信小程序跳转链接（支持用微信小程序打开）
        public String wxSmallShareImgUrl;                                     //微信小程序商品封面
        /**
         * Defaults to 2 rather than 0; only the codes 0, 1 and 2 are described.
         */
        public int shareInfoType = 2; // 0 代表是 type1， 非全拆包用的；1表示是淘宝的type1，2是其他type1；
        public String adCode;
    }


    /**
     * Uses Object.clone, so referenced objects such as shareInfo, rebate and tagList are shared
     * rather than copied, and a change to them through the copy shows on the source. If
     * CloneNotSupportedException is thrown, the trace is printed and null is returned. Because the
     * class implements Cloneable, super.clone does not throw it here.
     */
    @Override
    public ProductDetail clone() {
        ProductDetail detail = null;
        try {
            detail = (ProductDetail) super.clone();
            // Cleared only on the copy; the source keeps its own isSelect.
            detail.isSelect = false;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return detail;
    }
}
