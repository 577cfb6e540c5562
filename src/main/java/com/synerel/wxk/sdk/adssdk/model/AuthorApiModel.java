package com.synerel.wxk.sdk.adssdk.model;

import com.synerel.common.model.BaseApiModel;

/**
 * 授权页数据接口
 */
public class AuthorApiModel extends BaseApiModel<AuthorRespModel> {
}
