package com.welsaren.tanbei.base.constant;

/**
 * <p/>
 * 商品搜索排序常量
 */

public class GoodsSearchSortConstant {
    //排序字段-价格
    public static final String FEILED_PRICE = "price";
    //排序字段-销量
    public static final String FEILED_VOLUME = "volume";
    //排序-升序
    public static final String SORT_ASC = "asc";
    //排序-降序
    public static final String SORT_DESC = "desc";
}
