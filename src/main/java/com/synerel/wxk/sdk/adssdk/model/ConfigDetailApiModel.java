package com.synerel.wxk.sdk.adssdk.model;

import com.synerel.common.model.BaseApiModel;

/**
 * sdk是否需要强制授权
 */
public class ConfigDetailApiModel extends BaseApiModel<ConfigDetailRespModel> {
}
