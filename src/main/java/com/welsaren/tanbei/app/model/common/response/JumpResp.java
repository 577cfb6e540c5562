/*
 * Describes a tappable item that can sit in a recycler list. It carries an id, a name, an integer
 * jump type, a set of string tags, and a nested group of target parameters such as category, link,
 * goods, source and coupon ids.
 */
package com.welsaren.tanbei.app.model.common.response;

import com.welsaren.common.ui.recyclerview.RecyclerItem;

import java.util.Set;

public class JumpResp extends RecyclerItem {
    public String id;
    public Integer jumpType;
    public String name;
    public Set<String> tag;
    public JumpParameters dataParameters;

    public static class JumpParameters {
        // 分类ID
        public String categoryId;

        // 跳转网址
        public String url;

        // 商品ID
        public String itemId;

        // 来源
        public String source;

        // 券ID
        public String couponId;
    }
}
