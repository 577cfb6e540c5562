package com.synerel.wxk.sdk.adssdk.model;

import com.synerel.common.model.BaseApiModel;

/**
 * 分片销转链接数据接口
 */
public class UrlInfoApiModel extends BaseApiModel<UrlInfoRespModel> {
}
