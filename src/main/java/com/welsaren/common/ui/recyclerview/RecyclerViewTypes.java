/*
 * Holds three distinct int view-type constants, 100, 101 and 102, with no other state or
 * behaviour.
 */
package com.welsaren.common.ui.recyclerview;

public class RecyclerViewTypes {

    /**
     * 第一种类型
     */
    public static final int VIEW_TYPE_FIRST = 100;

    /**
     * 第二种类型
     */
    public static final int VIEW_TYPE_SECOND = 101;

    /**
     * 第三种类型
     */
    public static final int VIEW_TYPE_THIRD = 102;
}
