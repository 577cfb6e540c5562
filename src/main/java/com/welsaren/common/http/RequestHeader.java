/*
 * Captures, at construction, the same common values that ApiParams sends as query parameters,
 * exposed as public fields.
 */
package com.welsaren.common.http;

import com.welsaren.tanbei.common.base.base.ParamSigner;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.AppConstants;

public class RequestHeader {

    public String apiKey;
    public String userToken;
    public long timestamp;
    public String appName;
    public String appVersion;
    public String did;

    public RequestHeader() {
        this.apiKey = AppConstants.apiKey;
        // userToken is read only when logged in and stays null otherwise; timestamp is fixed when
        // the object is created.
        if (SessionManager.isLogin()){
            this.userToken = SessionManager.getToken();
        }else {
            this.userToken = null;
        }
        this.timestamp = ParamSigner.getElapsedTime();
        this.appName = AppConstants.appName;
        this.appVersion = AppConstants.appVersion;
        this.did = AppConstants.deviceId;
    }
}
