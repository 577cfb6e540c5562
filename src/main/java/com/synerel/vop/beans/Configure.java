/*
 * Holds the inputs that VopManager.getSignUrl reads to build one signed URL, and does no checking
 * itself. The signer turns a null system parameter, secret or business data into an empty string,
 * but url must be set.
 */
package com.synerel.vop.beans;

/**
 * One signed call of the open platform: the system parameters, the app's key and secret, the base
 * URL and the JSON business data sent as the body. The setters return this for chaining.
 */
public class Configure {

    /**
     * appKey and the five other system parameters are signed and also sent as query parameters, in
     * name order: appKey, format, method, service, timestamp, version.
     */
    private String appKey;
    /**
     * Used only as the HMAC key by VopManager.getSignUrl and never added to the URL.
     */
    private String appSecrect;
    private String format;
    private String service;
    private String method;
    private String timestamp;
    private String version;
    /**
     * Base of the signed URL; the query is appended with '?', or with '&' if the URL already
     * contains a '?'.
     */
    private String url;
    /**
     * Appended last to the signed text, after the sorted name+value pairs, and not put into the
     * URL.
     */
    private String businessData;

    public String getAppKey() {
        return appKey;
    }

    public Configure setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppSecrect() {
        return appSecrect;
    }

    public Configure setAppSecrect(String appSecrect) {
        this.appSecrect = appSecrect;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public Configure setFormat(String format) {
        this.format = format;
        return this;
    }

    public String getService() {
        return service;
    }

    public Configure setService(String service) {
        this.service = service;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public Configure setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Configure setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public Configure setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Configure setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getBusinessData() {
        return businessData;
    }

    public Configure setBusinessData(String businessData) {
        this.businessData = businessData;
        return this;
    }
}
