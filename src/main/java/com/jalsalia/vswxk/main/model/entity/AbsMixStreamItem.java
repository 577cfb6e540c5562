/*
 * Shared base for mixed-stream feed entries, where itemType tells a banner entry (0) from a goods
 * entry (1).
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;

public abstract class AbsMixStreamItem implements Serializable {
    //滚动位置
    public String goodsOffset;
    public String itemName;
    //广告策略ID
    public String __ruleId;
    //0-表示banner; 1-表示GoodsItem
    public int itemType;
}
