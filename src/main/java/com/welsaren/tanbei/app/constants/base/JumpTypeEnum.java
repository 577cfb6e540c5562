/*
 * Maps the numeric jump-type codes 1 to 4 to constants, each carrying a short label.
 */
package com.welsaren.tanbei.app.constants.base;

/**
 * @title 跳转的类型
 * 1: 链接
 * 2:分类
 * 3： 商品详情页
 * 4：自定义
 */
public enum JumpTypeEnum {
    URL(1, "链接"),
    CATEGORY(2, "分类"),
    GOODS_DETAIL(3, "商品详情页"),
    CUSTOMIZE(4, "自定义");

    private int code;
    private String value;


    JumpTypeEnum(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns null for an unknown code, so 3 gives
     * GOODS_DETAIL and 7 gives null. The code must not be null, because it is unboxed for the int
     * comparison.
     */
    public static JumpTypeEnum getByValue(Integer code) {
        for (JumpTypeEnum typeEnum : values()) {
            if (typeEnum.getCode() == code) {
                return typeEnum;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
