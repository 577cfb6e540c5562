/*
 * One sort option: the request field name, the display name and the direction.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;

public class SortField implements Serializable {
    public String fieldName;// 请求参数string
    public String fieldNameDesc;// 展示用 string
    // 0:默认状态-降序；-1:状态-降序；1:状态-升序
    public int sort;
    public transient int _sort;

    /**
     * Maps the default 0 to 2 and passes -1 or 1 through unchanged; for example, sort 0 returns 2.
     */
    public int getSortValue() {
        return sort == 0 ? 2 : sort;
    }
}
