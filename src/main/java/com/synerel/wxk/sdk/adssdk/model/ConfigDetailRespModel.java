/*
 * Holds the server flag that decides whether user authorization must happen first; isNeedAuthor
 * turns the raw string into a boolean.
 */
package com.synerel.wxk.sdk.adssdk.model;

import java.io.Serializable;

/**
 * sdk是否需要强制授权
 */
public class ConfigDetailRespModel implements Serializable {


    /**
     1:强制推送sdk必须要先进行用户授权(非静默登录)然后才能进行SDK,
     */
    private String isForceAuthorize;

    public String getIsForceAuthorize() {
        return isForceAuthorize;
    }

    /**
     * Only the exact string "1" yields true; null, "0", " 1" or any other value yields false.
     */
    public boolean isNeedAuthor (){
        return "1".equals(this.isForceAuthorize);
    }

    public void setIsForceAuthorize(String isForceAuthorize) {
        this.isForceAuthorize = isForceAuthorize;
    }
}
