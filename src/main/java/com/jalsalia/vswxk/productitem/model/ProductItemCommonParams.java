/*
 * Serializable, mutable settings shared by the product items of one list: origin page and id, list
 * type, image style and whether sharing is allowed. The defaults are TYPE_UNKNOWN,
 * IMAGE_SHOW_TYPE_0 and sharing enabled.
 */
package com.jalsalia.vswxk.productitem.model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProductItemCommonParams implements Serializable {

    public String pageOrigin;
    public String originId;//标识 ：eg:三级推荐

    public boolean isNewRecommendLanding;//是否是最新版推荐落地页

    /**
     * listType:列表类型，详情页有该字段
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType {
    }

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_RECOMMEND = 1;
    public int listType = TYPE_UNKNOWN;

    /**
     * 图片显示样式(用于不同样式下商品图片的规格显示)
     */
    public static final int IMAGE_SHOW_TYPE_0 = 0;//默认无边距或边距等分
    public static final int IMAGE_SHOW_TYPE_1 = 1;//一行两张
    public static final int IMAGE_SHOW_TYPE_2 = 2;//(一行一张)列表


    public int imageShowType = IMAGE_SHOW_TYPE_0;

    /**
     * 是否可以分享
     */
    public boolean canShare = true;

}
