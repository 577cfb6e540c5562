package com.welsaren.tanbei.app.model.response;

import java.util.List;

/**
 * One page of a list reply: the items, whether it is the last page (isEnd 1) and its page number.
 */
public class BaseListRep<T> {
    private List<T> dataList;
    private int isEnd;
    private int pageNo;

    public List<T> getDataList() {
        return dataList;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getPageNo() {
        return pageNo;
    }
}
