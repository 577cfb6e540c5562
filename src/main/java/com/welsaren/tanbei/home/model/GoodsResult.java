/*
 * One page of goods. GoodsPresenter keeps goodsTime for the next request and treats isEnd equal to
 * 1 as the last page.
 */
package com.welsaren.tanbei.home.model;

import java.util.ArrayList;

public class GoodsResult {
    public String goodsTime;
    public String pageNo;
    public Integer isEnd;
    public ArrayList<GoodsModel> goods;
}
