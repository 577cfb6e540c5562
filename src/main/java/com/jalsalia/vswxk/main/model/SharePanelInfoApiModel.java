package com.jalsalia.vswxk.main.model;

import com.synerel.common.model.BaseApiModel;
import com.jalsalia.vswxk.main.model.entity.SharePanelInfoModel;

/**
 * 分享信息的model
 */

public class SharePanelInfoApiModel extends BaseApiModel<SharePanelInfoModel> {

}
