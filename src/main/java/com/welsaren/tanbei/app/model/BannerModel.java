/*
 * A JumpResp that also carries an image URL; CategoryResult uses it for both banners and category
 * entries.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.tanbei.app.model.common.response.JumpResp;

public class BannerModel extends JumpResp {
    public String imageUrl;
}
