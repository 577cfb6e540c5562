package com.welsaren.common.ui.recyclerview;

/**
 * item 头部与尾部分页加载
 */
public class RecyclerHeadFootType {

    /**
     * 普通item
     */
    public static final int TYPE_RECYCLER_NORMAL=100;

    /**
     * 头部item
     */
    public static final int TYPE_RECYCLER_HEADER=101;

    /**
     * 尾部item
     */
    public static final int TYPE_RECYCLER_FOOTER=102;
}
