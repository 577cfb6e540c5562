/*
 * Serializable container for one mixed feed response, holding banner rows, grouped goods entries
 * and a plain goods list. Each part is exposed through plain getters and setters that do no
 * copying and no null checks.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;
import java.util.List;

public class AdModel implements Serializable {

    /**
     * Each BannerData holds its own advert list, so banners form a list of lists.
     */
    private List<BannerData> bannerData;
    /**
     * Grouped goods entries; each one wraps a titled goods group.
     */
    private List<MixStreamGoodsGroupItem> goodsItems;
    private GoodsListQueryEntity goodsList;

    public List<BannerData> getBannerData() {
        return bannerData;
    }

    public List<MixStreamGoodsGroupItem> getGoodsItems() {
        return goodsItems;
    }

    public GoodsListQueryEntity getGoodsList() {
        return goodsList;
    }

    public void setBannerData(List<BannerData> bannerData) {
        this.bannerData = bannerData;
    }

    public void setGoodsItems(List<MixStreamGoodsGroupItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public void setGoodsList(GoodsListQueryEntity goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Wrapper for one banner row; its list holds the adverts shown in that row.
     */
    public static class BannerData implements Serializable {
        private List<Advert> bannerList;

        public List<Advert> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<Advert> bannerList) {
            this.bannerList = bannerList;
        }
    }

}
