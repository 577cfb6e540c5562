/*
 * Sends WeChat-related account requests. loginWithWx posts the WeChat authorization code to
 * /user/login/wx. bindMobile posts pid, mobile and the encrypted password to
 * /user/register/bindMobile. Both parse a LoginRep response, and empty fields are left out of the
 * params.
 */
package com.welsaren.tanbei.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.http.ApiParams;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.helpers.ApiClient;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.common.base.utils.StringUtils;

public class WxLoginService {

    public static ApiResponseObj<LoginRep> loginWithWx(Context context, String wxCode) throws Exception {
        ApiParams params = ApiParams.create();
        if (!TextUtils.isEmpty(wxCode)) {
            params.putParam("code", wxCode);
        }
        params.setService("/user/login/wx");
        return ApiClient.postFromBuilder(context, params, new WxLoginTypeToken().getType());
    }

    /**
     * req must not be null: unlike in UserAuthService, it is used without a null check, so a null
     * req throws NullPointerException.
     */
    public static ApiResponseObj bindMobile(Context context, LoginReq req) throws Exception {
        ApiParams params = ApiParams.create();
        if (!TextUtils.isEmpty(req.getPid())) {
            params.putParam("pid", req.getPid());
        }
        if (!TextUtils.isEmpty(req.getMobile())) {
            params.putParam("mobile", req.getMobile());
        }
        if (!TextUtils.isEmpty(req.getPassword())) {
            params.putParam("password", StringUtils.encrypt(req.getPassword()));
        }
        params.setService("/user/register/bindMobile");
        return ApiClient.postFromBuilder(context, params, new BindMobileTypeToken().getType());
    }
}
