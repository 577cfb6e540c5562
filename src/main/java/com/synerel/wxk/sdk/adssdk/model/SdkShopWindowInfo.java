/*
 * Plain serializable holder for four string fields describing a shop window: its type, landing
 * configuration value, image URL and ad code. Every field starts null and changes only through its
 * setter.
 */
package com.synerel.wxk.sdk.adssdk.model;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be written with Java serialization along with the
 * objects that hold them.
 */
public class SdkShopWindowInfo implements Serializable {

    private String shopWindowType;
    private String landConfigValue;
    private String imageUrl;
    private String adCode;

    public String getAdCode() {
        return adCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLandConfigValue() {
        return landConfigValue;
    }

    public String getShopWindowType() {
        return shopWindowType;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandConfigValue(String landConfigValue) {
        this.landConfigValue = landConfigValue;
    }

    public void setShopWindowType(String shopWindowType) {
        this.shopWindowType = shopWindowType;
    }
}
