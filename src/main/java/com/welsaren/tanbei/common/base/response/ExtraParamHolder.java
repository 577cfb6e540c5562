/*
 * A response shape that adds an extra string to ParamHolder's code, message and data.
 */
package com.welsaren.tanbei.common.base.response;

/**
 * 需要额外参数的响应返回
 */
public class ExtraParamHolder extends ParamHolder {

    public String extra;
}
