/*
 * Declares no-argument accessors for app and session values that implementers supply. These
 * include user group, id and token values, the token secret, channel values, warehouse, client,
 * page, platform, session, preview and cps fields, and two ArrayList whitelists for batch sending
 * page and event statistics. All return String except isTempUser_token, which returns boolean, and
 * the two whitelist getters, which return ArrayList. loadKeyInfoSoPath also returns a String.
 */
package com.synerel.vcsp.common.utils;

import java.util.ArrayList;

public interface VCSPIAppInfo {
public String getUser_group();

public String getSource_app();

public String getChannel();

public String getChannel_flag();

public String getUser_token();

public String getUserTokenSecret();

public boolean isTempUser_token();

public String getWarehouse();

public String getClient();

public String getFdcAreaId();

public String getLoggingModel();

public String getYoumengID();

public String getUser_id();

public String getDid();

public String getPage_id();

public String getMobile_platform();

public ArrayList<String> getPageStatisticsBatchSendWhitelist();

public ArrayList<String> getEventStatisticsBatchSendWhitelist();

public String getSd_tuijian();

public String getUserType();

public String getUser_label();

public String getUserID();

public String getDarkmode();

public String getSession_id();

public String getMid();

public String getSessionUserName();

public String getPreviewMode();

public String getPreviewTime();

public String getDeeplink_cps();

public String getOther_cps();

public String getService_provider();

public String getStandByID();

public String getNewcustomer();

public String getProvince_id();

public String loadKeyInfoSoPath();
}
