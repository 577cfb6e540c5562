package com.synerel.wxk.sdk.adssdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * data of the genCpsUrl answer: one UrlInfo per requested target value.
 */
public class UrlInfoRespModel implements Serializable {

    private List<UrlInfo> urlInfoList;

    public List<UrlInfo> getUrlInfoList() {
        return urlInfoList;
    }

    public void setUrlInfoList(List<UrlInfo> urlInfoList) {
        this.urlInfoList = urlInfoList;
    }
}
