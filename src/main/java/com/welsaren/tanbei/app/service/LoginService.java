/*
 * Wraps the account endpoints as static calls that share no state. Each method builds a request
 * with UrlFactory, copies only the non-empty LoginReq fields into its params, sets an ApiConstant
 * path and sends it through ApiRequestUtil. The anonymous TypeToken tells the helper which
 * ApiResponseObj type to parse the reply into. getSms and resetPwd reduce the reply to its success
 * flag, while login, register and logout return the parsed response. Any exception thrown by the
 * request helper passes straight to the caller.
 */
package com.welsaren.tanbei.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.base.constant.ApiConstant;
import com.welsaren.tanbei.base.utils.ApiRequestUtil;
import com.welsaren.tanbei.common.base.utils.Md5Util;

public class LoginService {
    /**
     * 发送短信
     * @param context
     * @param reqData
     * @return
     * @throws Exception
     */
    public static boolean getSms(Context context, LoginReq reqData) throws Exception {
        UrlFactory uf = UrlFactory.build();
        uf.setService(ApiConstant.COMMON_SENDSMSCODE);
        // A null reqData is accepted: the request still goes out, just without a mobile parameter.
        if (reqData != null) {
            if (!TextUtils.isEmpty(reqData.getMobile())) {
                uf.setParam("mobile", reqData.getMobile());
            }
        }

        // The anonymous TypeToken subclass keeps the generic type ApiResponseObj<String> past
        // erasure so the reply can be parsed into it.
        ApiResponseObj<String> response = ApiRequestUtil.postHttpResponseType(context, uf, new TypeToken<ApiResponseObj<String>>() {
        }.getType());

        // Only the success flag reaches the caller; the response's data and message are dropped.
        return response.isSuccess();
    }
        /**
         * 登录
         * @param context
         * @param reqData
         * @return
         * @throws Exception
         */
    public static ApiResponseObj<LoginRep> login(Context context, LoginReq reqData) throws Exception {
        UrlFactory uf = UrlFactory.build();
        if (reqData != null) {
            if (!TextUtils.isEmpty(reqData.getMobile())) {
                uf.setParam("mobile", reqData.getMobile());
            }
            if (!TextUtils.isEmpty(reqData.getPassword())) {
                // The password is passed through Md5Util.makeMD5 first, so the raw text is never
                // set as a request param; the same applies in register and resetPwd.
                uf.setParam("password", Md5Util.makeMD5(reqData.getPassword()));
            }
        }

        uf.setService(ApiConstant.USER_LOGIN_MOBILE);
        // The whole response is returned, so the caller must check success itself before reading
        // the LoginRep data.
        return ApiRequestUtil.postHttpResponseType(context, uf, new TypeToken<ApiResponseObj<LoginRep>>() {
        }.getType());
    }
    /**
     * 注册
     * @param context
     * @param reqData
     * @return
     * @throws Exception
     */
    public static ApiResponseObj register(Context context, LoginReq reqData) throws Exception {
        UrlFactory uf = UrlFactory.build();
        if (reqData != null) {
            if (!TextUtils.isEmpty(reqData.getMobile())) {
                uf.setParam("mobile", reqData.getMobile());
            }
            if (!TextUtils.isEmpty(reqData.getPassword())) {
                uf.setParam("password", Md5Util.makeMD5(reqData.getPassword()));
            }
            if (!TextUtils.isEmpty(reqData.getCode())) {
                uf.setParam("code", reqData.getCode());
            }
            if (!TextUtils.isEmpty(reqData.getInvitationCode())) {
                uf.setParam("invitationCode", reqData.getInvitationCode());
            }
            // Like every optional field here, pid is sent only when non-empty, so an empty string
            // and null produce the same request.
            if (!TextUtils.isEmpty(reqData.getPid())) {
                uf.setParam("pid", reqData.getPid());
            }
        }

        uf.setService(ApiConstant.USER_REGISTER_MOBILE);

            // The declared return type is the raw ApiResponseObj, but the reply is parsed as
            // ApiResponseObj<LoginRep>, so callers can cast its data to LoginRep.
            return ApiRequestUtil.postHttpResponseType(context, uf, new TypeToken<ApiResponseObj<LoginRep>>() {
            }.getType());
    }

    /**
     * 忘记密码
     * @param context
     * @param reqData
     * @return
     * @throws Exception
     */
    public static boolean resetPwd(Context context, LoginReq reqData) throws Exception {
        UrlFactory uf = UrlFactory.build();
        if (reqData != null) {
            if (!TextUtils.isEmpty(reqData.getMobile())) {
                uf.setParam("mobile", reqData.getMobile());
            }
            if (!TextUtils.isEmpty(reqData.getPassword())) {
                uf.setParam("password", Md5Util.makeMD5(reqData.getPassword()));
            }
            if (!TextUtils.isEmpty(reqData.getCode())) {
                uf.setParam("code", reqData.getCode());
            }
        }
        // Uses the same mobile, password and code trio as register, without the invitation code or
        // pid.
        uf.setService(ApiConstant.USER_RESETPASSWORD);
        ApiResponseObj<String> response = ApiRequestUtil.postHttpResponseType(context, uf, new TypeToken<ApiResponseObj<String>>() {
        }.getType());
        return response.isSuccess();
    }

    /**
     * 登出
     * @param context
     * @param userToken
     * @param userSecret
     * @return
     * @throws Exception
     */
    public static ApiResponseObj logout(Context context, String userToken, String userSecret) throws Exception {
        UrlFactory uf = UrlFactory.buildWithUser();
        // Both the token and the secret are added only when userToken is non-empty; an empty token
        // sends logout with neither.
        if (!TextUtils.isEmpty(userToken)) {
            uf.setParam("userToken", userToken);
            // userSecret goes into the sign map rather than the params, unlike every other value
            // in this class.
            uf.getSignMap().put("userSecret", userSecret);
        }
        uf.setService(ApiConstant.USER_LOGIN_OUT);
        // This is the only call in this class made with a GET rather than a POST.
        return ApiRequestUtil.getHttpResponseType(context, uf, new TypeToken<ApiResponseObj<Object>>() {
        }.getType());
    }

}
