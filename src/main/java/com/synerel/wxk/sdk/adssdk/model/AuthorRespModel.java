package com.synerel.wxk.sdk.adssdk.model;

import java.io.Serializable;

/**
 * data of the authorize answer: the openid the partner user is known by.
 */
public class AuthorRespModel implements Serializable {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String toString() {
        return "AuthorRespModel{openid='" + openid + "'}";
    }
}
