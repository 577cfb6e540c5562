/*
 * Maps numeric source codes to constants, each with a display message. Both lookups fall back to
 * DEFALUT instead of returning null, so callers always get a constant back.
 */
package com.welsaren.tanbei.app.constants.base;

import android.text.TextUtils;

public enum SourceEnum {
    //-1 未选择 1 阿里 2 京东  3 唯品会  4 拼多多  5 苏宁易购
    DEFALUT(-1, "未选择"),
    ALI(1, "阿里"),
    JD(2, "京东"),
    VIP(3, "唯品会"),
    DUODUO(4, "拼多多"),
    SUNING(5, "苏宁易购");

    private int code;
    private String msg;

    SourceEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * An unmatched code such as 9 yields DEFALUT. A null code throws NullPointerException, because
     * it is unboxed for the int comparison.
     */
    public static SourceEnum getByValue(Integer code) {
        for (SourceEnum typeEnum : values()) {
            if (typeEnum.getCode() == code) {
                return typeEnum;
            }
        }
        return DEFALUT;
    }

    public static SourceEnum getByValue(String value) {
        // An empty string, or text such as "-1" or "2a", returns DEFALUT before parsing. A digit
        // string too large for an int, such as "99999999999", makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return DEFALUT;
        }
        return getByValue(Integer.valueOf(value));
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
