package com.welsaren.tanbei.base;

/**
 * 程序退出到后台事件
 */
public class AppInBackgroundEvent {

}
