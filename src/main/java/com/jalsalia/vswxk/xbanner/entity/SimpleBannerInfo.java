package com.jalsalia.vswxk.xbanner.entity;

/**
 * One item of an XBanner: what the item's image is loaded from (usually its URL).
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
