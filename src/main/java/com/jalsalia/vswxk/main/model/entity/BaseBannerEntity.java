// One image of the goods pop-up's banner (ProductDetailActivity): the banner entry for an image URL.
package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.vswxk.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseBannerEntity extends SimpleBannerInfo implements Serializable {

    public String imageUrl;

    public BaseBannerEntity(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getXBannerUrl() {
        // A null URL becomes the empty string, so the banner's image loading is always handed a
        // non-null String.
        return imageUrl == null ? "" : imageUrl;
    }

    /**
     * Wraps each URL in list order, one entry per element including null or repeated ones; a null
     * list gives an empty list, never null.
     */
    public static List<BaseBannerEntity> covertToBannerList(List<String> urls) {
        List<BaseBannerEntity> result = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                result.add(new BaseBannerEntity(url));
            }
        }
        return result;
    }
}
