/*
 * Lists the kinds of fix applied to image URLs, each paired with an integer id that to() maps back
 * to its constant.
 */
package com.jalsalia.vswxk.commons.image.factory;

/**
 *
 *  <per>
 *		  修复图片URL地址的枚举类型
 *	  </per>
 *
 *
 */
public enum FixUrlEnum {
    /**
     * 未知类型
     */
    UNKNOWN(-1),
    /**
     * 品牌
     */
    BRAND(1),
    /**
     * 商品
     */
    MERCHANDISE(2),
    /**
     * detail of product
     */
    DOP(3),

    /**
     * 分类
     */
    CATEGORY(4);

    public int id;

    FixUrlEnum(int id) {
        this.id = id;
    }

    /**
     * Linear search over values(); an id with no match, such as 0, gives UNKNOWN.
     */
    public static FixUrlEnum to(int id) {
        FixUrlEnum[] fues = FixUrlEnum.values();
        for (FixUrlEnum fue : fues) {
            if (fue.id == id) {
                return fue;
            }
        }
        return UNKNOWN;
    }

}
