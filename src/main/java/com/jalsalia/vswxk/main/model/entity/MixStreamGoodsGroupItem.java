/*
 * Mixed-stream entry that wraps a titled goods group, with its own paging state and share fields,
 * held in commonGoodsListItems.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;
import java.util.List;

public class MixStreamGoodsGroupItem extends AbsMixStreamItem {

    public static class GoodsGroupItem implements Serializable {
        public String title;
        public String subTitle;
        public String bigImage;
        /**
         * Group items reuse the goods list item type, so the same rendering fields apply.
         */
        public List<GoodsListQueryEntity.GoodsListItemVo> list;
        public String tid;
        public String adCode;
        public boolean end;
        public int actualOffset;    //实际偏移量
        public String specialUrl;
        public String goodsListId;
        public String shareUrl;
        public String shareText;
    }

    public GoodsGroupItem commonGoodsListItems;
}
