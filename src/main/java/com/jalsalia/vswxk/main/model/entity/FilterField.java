package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;

/**
 * One filter option row; styleType sets its layout placement.
 */
public class FilterField implements Serializable {
    public String filterType;//过滤类型 CHECK(单选),MULTI(多选),ALL(不限)
    public String fieldName;
    public String fieldValue;
    public int styleType; //0-跟随上一级, 1-新起一行, 2-左右显示 3-前面带分割线左右显示
}
