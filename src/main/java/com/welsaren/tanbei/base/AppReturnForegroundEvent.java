package com.welsaren.tanbei.base;

/**
 * 程序从后台返回事件
 */
public class AppReturnForegroundEvent {

}
