/*
 * Serializable bundle of alternative links for one target, kept as plain string fields with
 * getters and setters and no logic. Nothing here chooses among them; callers pick the form that
 * fits, such as a scheme link for a user click or the H5 url. Any field may be null when the
 * response leaves it out.
 */
package com.synerel.wxk.sdk.adssdk.model;

import java.io.Serializable;

public class UrlInfo implements Serializable {

    // 唯品会APP scheme跳转链接 用户主动点击触发跳转时使用
    private String deeplinkUrl;

    // 长链（打开对应的URL）
    private String longUrl;

    // 无链
    private String noEvokeUrl;

    // 来源app的名称，以便跳转的时候知道跳到哪个app去
    private String source;

    /**
     * Carried through unchanged like the other fields; no code here reads or checks it.
     */
    private String traFrom;

    // 唯品会APP scheme跳转链接 用户主动点击触发跳转时使用
    private String ulUrl;

    // 唯品会H5网页链接
    private String url;

    // (引导绑定之后唯品会H5的小程式url)是否需要引导跳转小程序操作的标识（见下）
    private String vipQuickAppUrl;

    // （引导绑定弹窗中生成的小程序二维码）需要引导跳转小程序操作，生成的唯品会H5的小程式url
    private String vipWxCode;

    // (跳转微信小程式的url) 需要引导跳转小程序操作，唯品会APP scheme跳转链接, 用户主动点击触发跳转时使用
    private String vipWxUrl;

    /**
     * Getters return the stored reference as is, with no defaulting, so an absent link reads back
     * as null.
     */
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getLongUrl() {
        return longUrl;
    }

    public String getNoEvokeUrl() {
        return noEvokeUrl;
    }

    public String getSource() {
        return source;
    }

    public String getTraFrom() {
        return traFrom;
    }

    public String getUlUrl() {
        return ulUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVipQuickAppUrl() {
        return vipQuickAppUrl;
    }

    public String getVipWxCode() {
        return vipWxCode;
    }

    public String getVipWxUrl() {
        return vipWxUrl;
    }

    /**
     * Setters accept any value, including null or empty, without validation.
     */
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public void setNoEvokeUrl(String noEvokeUrl) {
        this.noEvokeUrl = noEvokeUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTraFrom(String traFrom) {
        this.traFrom = traFrom;
    }

    public void setUlUrl(String ulUrl) {
        this.ulUrl = ulUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVipQuickAppUrl(String vipQuickAppUrl) {
        this.vipQuickAppUrl = vipQuickAppUrl;
    }

    public void setVipWxCode(String vipWxCode) {
        this.vipWxCode = vipWxCode;
    }

    public void setVipWxUrl(String vipWxUrl) {
        this.vipWxUrl = vipWxUrl;
    }
}
