// Stand-in for alibcextend: the result of the TOP authorisation dialog.
package com.randy.alibcextend.auth;

public interface AuthCallback {
    void onSuccess(String accessToken, String expireTime);

    void onError(String code, String msg);
}
