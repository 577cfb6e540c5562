/*
 * One category-page payload: banner and category entries, both as BannerModel, plus goods.
 */
package com.welsaren.tanbei.app.model;

import java.util.List;

public class CategoryResult {
    public List<BannerModel> banners;
    public List<BannerModel> categroys;
    public List<GoodsModel> goods;
}
