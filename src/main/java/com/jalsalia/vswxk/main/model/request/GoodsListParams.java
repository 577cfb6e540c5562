/*
 * Request parameters for a paged goods list. The paging values are strings, and
 * commissionDiscountRate is boxed so it can stay null.
 */
package com.jalsalia.vswxk.main.model.request;

public class GoodsListParams {
    /**
     * 专场Id
     */
    public String goodsListId;

    /**
     * 页数
     */
    public String pageNo;

    /**
     * 页面尺寸
     */
    public String pageSize;

    public String actualOffset;

    // 广告码
    public String adCode;

    // 根据商品分类佣金比例加佣，若有值接口需要做加佣处理 （百分比，50表示50%）
    public Integer commissionDiscountRate;

}
