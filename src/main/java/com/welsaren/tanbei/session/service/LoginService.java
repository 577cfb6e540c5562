/*
 * Builds and sends the account API calls: SMS code, mobile login, registration, password reset and
 * logout. Each method makes a fresh UrlFactory, adds only the non-empty fields of LoginParam, sets
 * the service path, and calls ApiRequest with a Gson TypeToken that names the expected payload
 * type. Passwords go through Md5Util.makeMD5 before they are set as a parameter. The methods are
 * static and share no state. Exceptions from ApiRequest reach the caller unchanged.
 */
package com.welsaren.tanbei.session.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.base.ApiRequest;
import com.welsaren.tanbei.common.base.utils.Md5Util;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.model.LoginResult;

/**
 * 登录
 */
public class LoginService {

    /**
     * 获取 验证码
     *
     * @param mContext
     * @param mLoginParam
     * @return ture 成功  false 失败
     * @throws Exception
     */
    public static boolean getSms(Context mContext, LoginParam mLoginParam) throws Exception {
        UrlFactory mUrlFactory = UrlFactory.build();
        mUrlFactory.setService("/commmon/sendSmsCode");
        // A null LoginParam is not rejected. The request is still posted, just without a mobile
        // parameter, and the server's reply decides the result.
        if (mLoginParam != null) {
            if (!TextUtils.isEmpty(mLoginParam.mobile)) {
                mUrlFactory.setParam("mobile", mLoginParam.mobile);
            }
        }
        // The anonymous TypeToken subclass keeps the generic type ApiResponseObj<String> at
        // runtime, so Gson can deserialize the payload.
        ApiResponseObj mApiResponseObj = ApiRequest.postHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<String>>() {
        }.getType());
        // Only the success flag reaches the caller. Any server message in the response is dropped.
        return mApiResponseObj.isSuccess();
    }

    /**
     * 登录
     *
     * @param mContext
     * @param mLoginParam
     * @return
     * @throws Exception
     */
    public static ApiResponseObj login(Context mContext, LoginParam mLoginParam) throws Exception {
        UrlFactory mUrlFactory = UrlFactory.build();
        if (mLoginParam != null) {
            if (!TextUtils.isEmpty(mLoginParam.mobile)) {
                mUrlFactory.setParam("mobile", mLoginParam.mobile);
            }
            if (!TextUtils.isEmpty(mLoginParam.password)) {
                // The password is hashed here, so the plain text is never set as a parameter.
                mUrlFactory.setParam("password", Md5Util.makeMD5(mLoginParam.password));
            }
        }
        mUrlFactory.setService("/user/login/mobile");
        // The whole response is returned, not just the flag, so the caller can read the
        // LoginResult on success or the error details on failure.
        ApiResponseObj mApiResponseObj = ApiRequest.postHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<LoginResult>>() {
        }.getType());
        return mApiResponseObj;
    }

    /**
     * 注册
     *
     * @param mContext
     * @param mLoginParam
     * @return
     * @throws Exception
     */
    public static ApiResponseObj register(Context mContext, LoginParam mLoginParam) throws Exception {
        UrlFactory mUrlFactory = UrlFactory.build();
        if (mLoginParam != null) {
            if (!TextUtils.isEmpty(mLoginParam.mobile)) {
                mUrlFactory.setParam("mobile", mLoginParam.mobile);
            }
            if (!TextUtils.isEmpty(mLoginParam.password)) {
                mUrlFactory.setParam("password", Md5Util.makeMD5(mLoginParam.password));
            }
            // Optional fields are omitted when empty. For example, a user with no invitation code
            // sends no "invitationCode" key at all, rather than an empty value.
            if (!TextUtils.isEmpty(mLoginParam.code)) {
                mUrlFactory.setParam("code", mLoginParam.code);
            }
            if (!TextUtils.isEmpty(mLoginParam.invitationCode)) {
                mUrlFactory.setParam("invitationCode", mLoginParam.invitationCode);
            }
            if (!TextUtils.isEmpty(mLoginParam.pid)) {
                mUrlFactory.setParam("pid", mLoginParam.pid);
            }
        }
        mUrlFactory.setService("/user/register/mobile");
        ApiResponseObj mApiResponseObj = ApiRequest.postHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<LoginResult>>() {
        }.getType());
        return mApiResponseObj;
    }

    /**
     * 找回密码
     *
     * @param mContext
     * @param mLoginParam
     * @return
     * @throws Exception
     */
    public static boolean resetPwd(Context mContext, LoginParam mLoginParam) throws Exception {
        UrlFactory mUrlFactory = UrlFactory.build();
        if (mLoginParam != null) {
            if (!TextUtils.isEmpty(mLoginParam.mobile)) {
                mUrlFactory.setParam("mobile", mLoginParam.mobile);
            }
            if (!TextUtils.isEmpty(mLoginParam.password)) {
                mUrlFactory.setParam("password", Md5Util.makeMD5(mLoginParam.password));
            }
            if (!TextUtils.isEmpty(mLoginParam.code)) {
                mUrlFactory.setParam("code", mLoginParam.code);
            }
        }
        mUrlFactory.setService("/user/resetPassword");
        ApiResponseObj mApiResponseObj = ApiRequest.postHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<String>>() {
        }.getType());
        return mApiResponseObj.isSuccess();
    }


    public static ApiResponseObj logout(Context mContext,String token,String secret) throws Exception {
        UrlFactory mUrlFactory = UrlFactory.buildWithUser();
        // The secret is added only together with a non-empty token. A secret passed with an empty
        // token is ignored.
        if( !TextUtils.isEmpty(token) ) {
            mUrlFactory.setParam("userToken",token);
            // The secret is put into the map from getSignMap() rather than set through setParam
            // like the token.
            mUrlFactory.getSignMap().put("userSecret",secret);
        }
        mUrlFactory.setService("/user/logout");
        // Logout is sent with getHttpResponseType, while the other calls here use
        // postHttpResponseType.
        ApiResponseObj mApiResponseObj = ApiRequest.getHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<Object>>() {
        }.getType());
        return mApiResponseObj;
    }
}
