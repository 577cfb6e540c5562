/*
 * One filter group: its filter type and the selectable sub-options listed under it.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;
import java.util.List;

public class FilterContent implements Serializable {
    public String filterType;
    public List<FilterSubContent> subContentList;
}
