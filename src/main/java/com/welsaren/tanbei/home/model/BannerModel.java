/*
 * Plain string fields for one banner entry; CategoryResult also uses this type for its category
 * entries.
 */
package com.welsaren.tanbei.home.model;

public class BannerModel {
    public String name;
    public String title;
    public String id;
    public String parameters;
    public String imageUrl;
    public String jumpType;
}
