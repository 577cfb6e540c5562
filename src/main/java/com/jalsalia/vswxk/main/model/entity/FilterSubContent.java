/*
 * A selectable filter option; isSelect holds its current selection state.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;

public class FilterSubContent implements Serializable {
    public String fieldName;//过滤内容
    public String fieldValue;//过滤字段
    public String adCode;
    public boolean isSelect;
}
