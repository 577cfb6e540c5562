/*
 * Response wrapper whose payload type is the goods list query entity.
 */
package com.jalsalia.vswxk.main.model;

import com.synerel.common.model.BaseApiModel;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;

public class GoodsListApiModel extends BaseApiModel<GoodsListQueryEntity> {

}
