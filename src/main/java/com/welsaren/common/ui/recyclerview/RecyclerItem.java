package com.welsaren.common.ui.recyclerview;

/**
 * Holds one data value and an int view type; until set they are null and 0. Both are transient:
 * they are list state, not JSON, so Gson skips them and a subclass may have its own JSON field of
 * the same name (e.g. CategoryModel.type).
 */
public class RecyclerItem<T> {

    private transient T data;

    private transient int type;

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
