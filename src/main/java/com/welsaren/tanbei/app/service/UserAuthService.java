/*
 * Builds the account requests for SMS code, mobile login, registration, password reset and logout.
 * Each method fills an ApiParams with only the non-empty LoginReq fields, sets a service path and
 * sends it through ApiClient with a response type. Every password added here first passes through
 * StringUtils.encrypt. A null req still sends the request, just with no body fields. sendSmsCode
 * and resetPassword reduce the response to its success flag, while the other three return the
 * whole response.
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

public class UserAuthService {

    /**
     * Returns only the success flag, and the response payload is discarded.
     */
    public static boolean sendSmsCode(Context context, LoginReq req) throws Exception {
        ApiParams params = ApiParams.create();
        params.setService("/commmon/sendSmsCode");
        if (req != null) {
            // A null or empty mobile is left out, and the request is still sent without it.
            if (!TextUtils.isEmpty(req.getMobile())) {
                params.putParam("mobile", req.getMobile());
            }
        }
        ApiResponseObj result = ApiClient.postFromBuilder(context, params, new StringResponseType().getType());
        return result.isSuccess();
    }

    /**
     * Returns the whole response so the caller can read the LoginRep payload as well as the
     * status.
     */
    public static ApiResponseObj<LoginRep> login(Context context, LoginReq req) throws Exception {
        ApiParams params = ApiParams.create();
        if (req != null) {
            if (!TextUtils.isEmpty(req.getMobile())) {
                params.putParam("mobile", req.getMobile());
            }
            if (!TextUtils.isEmpty(req.getPassword())) {
                params.putParam("password", StringUtils.encrypt(req.getPassword()));
            }
        }
        params.setService("/user/login/mobile");
        return ApiClient.postFromBuilder(context, params, new LoginRepResponseType().getType());
    }

    /**
     * Sends up to five fields. For example, a req with mobile, password and code but an empty
     * invitationCode and pid posts just the mobile, password and code keys.
     */
    public static ApiResponseObj register(Context context, LoginReq req) throws Exception {
        ApiParams params = ApiParams.create();
        if (req != null) {
            if (!TextUtils.isEmpty(req.getMobile())) {
                params.putParam("mobile", req.getMobile());
            }
            if (!TextUtils.isEmpty(req.getPassword())) {
                params.putParam("password", StringUtils.encrypt(req.getPassword()));
            }
            if (!TextUtils.isEmpty(req.getCode())) {
                params.putParam("code", req.getCode());
            }
            if (!TextUtils.isEmpty(req.getInvitationCode())) {
                params.putParam("invitationCode", req.getInvitationCode());
            }
            if (!TextUtils.isEmpty(req.getPid())) {
                params.putParam("pid", req.getPid());
            }
        }
        params.setService("/user/register/mobile");
        return ApiClient.postFromBuilder(context, params, new LoginRepResponseAltType().getType());
    }

    public static boolean resetPassword(Context context, LoginReq req) throws Exception {
        ApiParams params = ApiParams.create();
        if (req != null) {
            if (!TextUtils.isEmpty(req.getMobile())) {
                params.putParam("mobile", req.getMobile());
            }
            if (!TextUtils.isEmpty(req.getPassword())) {
                params.putParam("password", StringUtils.encrypt(req.getPassword()));
            }
            if (!TextUtils.isEmpty(req.getCode())) {
                params.putParam("code", req.getCode());
            }
        }
        params.setService("/user/resetPassword");
        ApiResponseObj result = ApiClient.postFromBuilder(context, params, new StringResponseAltType().getType());
        return result.isSuccess();
    }

    /**
     * Unlike the other calls here, this one starts from createLoggedIn and sends with
     * requestFromBuilder rather than postFromBuilder.
     */
    public static ApiResponseObj logout(Context context, String userToken, String userSecret) throws Exception {
        ApiParams params = ApiParams.createLoggedIn();
        // userSecret goes into the secure params rather than the regular ones, and only when a
        // userToken is present. A null or empty token sends neither value.
        if (!TextUtils.isEmpty(userToken)) {
            params.putParam("userToken", userToken);
            params.getSecureParams().put("userSecret", userSecret);
        }
        params.setService("/user/logout");
        return ApiClient.requestFromBuilder(context, params, new ObjectResponseType().getType());
    }
}
