/*
 * Bundles one search: keyword, sort direction and field, curPosition, and an isForce flag. The
 * constructor sets every field, but all are public, so receivers could still reassign them.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 搜索事件
 */

public class SearchEvent extends Event {
    public String keyword;
    public String sort;
    public String sortField;
    public int curPosition;
    public boolean isForce;

    public SearchEvent(String keyword, String sort, String sortField, int curPosition,boolean forceSearch) {
        this.keyword = keyword;
        this.sort = sort;
        this.sortField = sortField;
        this.curPosition = curPosition;
        this.isForce = forceSearch;
    }
}
