package com.synerel.wxk.sdk.adssdk.model;

import com.synerel.common.model.BaseApiModel;

/**
 * 广告列表数据接口
 */
public class AdListApiModel extends BaseApiModel<AdListRespModel> {
}
