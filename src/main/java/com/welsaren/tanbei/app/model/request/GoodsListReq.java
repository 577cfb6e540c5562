/*
 * Plain query bean whose two factories both start at page 1, build(categoryId) also setting the
 * category; setters store values as given and getters return them, with unset strings null and
 * tmall false.
 */
package com.welsaren.tanbei.app.model.request;

/**
 * Query of the goods lists and searches (ApiService, HomeService). Paging starts at page 1.
 */
public class GoodsListReq {
    /**
     * Held as an Integer but set only through setPageNo(int) and starting at 1, so getPageNo never
     * returns null.
     */
    private Integer pageNo = 1;
    private String goodsTime;
    private String categoryId;
    private String keyWord;
    private String source;
    private String hasCoupon;
    private String sort;
    private String sortField;
    /**
     * A primitive, so it is false until setTmall is called and, unlike the String filters, has no
     * unset state.
     */
    private boolean tmall;

    public static GoodsListReq build() {
        return new GoodsListReq();
    }

    public static GoodsListReq build(String categoryId) {
        // Every field other than the category keeps its default, so the page is 1.
        GoodsListReq req = new GoodsListReq();
        req.setCategoryId(categoryId);
        return req;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    /**
     * No range check: 0 or a negative page number is stored as given.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(String hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public boolean isTmall() {
        return tmall;
    }

    public void setTmall(boolean tmall) {
        this.tmall = tmall;
    }
}
