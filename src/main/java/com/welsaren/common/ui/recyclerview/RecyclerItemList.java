/*
 * Pairs a list of values with one int type code; both are null and 0 until set, and unlike
 * RecyclerItem neither field is transient.
 */
package com.welsaren.common.ui.recyclerview;

import java.util.List;

public class RecyclerItemList<T> {

    private List<T> data;

    private int type;

    public List<T> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
