/*
 * One page of goods, with the page number stored as text, a nullable end flag and a goods time
 * string.
 */
package com.welsaren.tanbei.app.model;

import java.util.ArrayList;

public class GoodsResult{
    public ArrayList<GoodsModel> goods;
    public String pageNo;
    public Integer isEnd;

    public String goodsTime;
}
