/*
 * Adapter item that carries a single image URL string.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

public class ShareModel extends BaseAdapterModel {
    public String imageUrl;
}
