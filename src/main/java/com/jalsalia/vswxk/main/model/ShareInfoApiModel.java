package com.jalsalia.vswxk.main.model;

import com.synerel.common.model.BaseApiModel;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;

/**
 * 获取分享商品的信息
 */

public class ShareInfoApiModel extends BaseApiModel<CommonShareVo> {

}
