/*
 * Callback interface through which product item views report share and card clicks, with the row
 * position and goods item. It also supplies the shared ProductItemCommonParams.
 */
package com.jalsalia.vswxk.productitem.interfaces;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;

//父子数据同步－点击事件
public interface IDataSync {
    public void onClickShareAction(int position, GoodsListQueryEntity.GoodsListItemVo model);

    public void onClickProductAction(int position, GoodsListQueryEntity.GoodsListItemVo model);

    ProductItemCommonParams getCommonParams();

}
