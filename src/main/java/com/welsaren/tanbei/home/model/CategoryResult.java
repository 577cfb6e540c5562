/*
 * Category page payload: a banner list, a goods list and a category list, the last one also typed
 * as BannerModel.
 */
package com.welsaren.tanbei.home.model;

import java.util.ArrayList;

public class CategoryResult {
    public ArrayList<BannerModel> banners;
    public ArrayList<GoodsModel> goods;
    public ArrayList<BannerModel> categroys;

}
