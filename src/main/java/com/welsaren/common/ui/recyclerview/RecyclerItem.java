package com.welsaren.common.ui.recyclerview;

/**
 * Holds one data value and an int view type; until set they are null and 0.
 */
public class RecyclerItem<T> {

    private T data;

    private int type;

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
