/*
 * Holds integer view-type constants that tell a normal withdrawal record row from a row for a
 * failed last-page load.
 */
package com.welsaren.tanbei.app.model.adapter;

public class UserWithdrawalsRecordModel {

    public static int ITEM_TYPE_ITEM = 1;

    /**
     * 尾页加载失败.
     */
    public static int ITEM_TYPE_LOADING_FAIL = 2;
}
