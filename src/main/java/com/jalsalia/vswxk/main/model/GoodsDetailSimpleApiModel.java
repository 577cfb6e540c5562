package com.jalsalia.vswxk.main.model;

import com.synerel.common.model.BaseApiModel;
import com.jalsalia.vswxk.main.model.entity.GoodsDetailSimpleModel;

/**
 * 商品详情简易数据获取
 */

public class GoodsDetailSimpleApiModel extends BaseApiModel<GoodsDetailSimpleModel> {
}
