/*
 * Request parameters for the share panel lookup, filled in by
 * BannerPanelActivity.requestBannerPanel.
 */
package com.jalsalia.vswxk.main.model.request;

public class SharePanelInfoParams {
    public String landUrl;
    public String adCode;
}
