/*
 * Plain tag constants with no code or label fields, so each one is identified only by its name and
 * ordinal.
 */
package com.welsaren.tanbei.app.constants.base;

public enum JumpTagEnum {
    taobao,
    jd,
    pinduoduo,
    userToken,
    activity,
    taobaoWebview,
    jdWebview,
    location,
    pinduoduoViewGoods
}
