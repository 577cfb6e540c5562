/*
 * Backend side of WeChat sign-in. loginWx posts the authorization code that WeChat returns after
 * the user agrees. registerBinMoblile posts a phone number and password to bind a phone during a
 * WeChat registration. Both build a UrlFactory, call ApiRequest with a LoginResult payload type,
 * and return the full response so the caller can tell success from failure.
 */
package com.welsaren.tanbei.session.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.api.BaseParam;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.base.ApiRequest;
import com.welsaren.tanbei.common.base.utils.Md5Util;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.model.LoginResult;
import com.welsaren.tanbei.session.model.WXGetTokenEntity;

public class WXLoginService {
    /**
     * 微信 返回获取用户信息的url
     */
    public static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    /**
     * 微信第三方登录的 URL
     */
    public static final String URL_THIRD_LOGIN = "user/third_acct/login/v1";

    /**
     * 获取 微信 token，当前未实现，始终返回 null
     * @param context
     * @param code
     * @return
     */
    public static WXGetTokenEntity getWXToken(Context context, String code) throws Exception {
        return null;
    }

    /**
     * 微信授权登录
     * @param mContext
     * @param code
     * @return
     * @throws Exception
     */
    public static ApiResponseObj loginWx(Context mContext, String code) throws Exception {
        UrlFactory mUrlFactory = UrlFactory.build();
        // A null or empty code is not rejected. The request goes out without a code parameter, and
        // the server's reply reports the outcome.
        if (!TextUtils.isEmpty(code)) {
            mUrlFactory.setParam("code", code);
        }
        mUrlFactory.setService("/user/login/wx");
        // The whole response is returned, so the caller can take the LoginResult on success or
        // read the error response on failure.
        ApiResponseObj mApiResponseObj = ApiRequest.postHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<LoginResult>>() {
        }.getType());

        return mApiResponseObj;

    }

    /**
     * 微信授权注册 绑定手机号
     * @param mContext
     * @param mLoginParam
     * @return
     * @throws Exception
     */
    public static ApiResponseObj registerBinMoblile(Context mContext, LoginParam mLoginParam) throws Exception {
        BaseParam baseParam = new BaseParam();
        // Unlike the other calls, this one constructs the factory directly from a new BaseParam
        // instead of using UrlFactory.build().
        UrlFactory mUrlFactory = new UrlFactory(baseParam);
        // Precondition: mLoginParam must not be null. It is dereferenced here without a check,
        // unlike the null guard in LoginService.
        if(!TextUtils.isEmpty(mLoginParam.pid)){
            mUrlFactory.setParam("pid", mLoginParam.pid);
        }
        if (!TextUtils.isEmpty(mLoginParam.mobile)){
            mUrlFactory.setParam("mobile", mLoginParam.mobile);
        }
        if (!TextUtils.isEmpty(mLoginParam.password)) {
            // Only pid, mobile and the MD5 of the password are sent. The code and invitationCode
            // fields of LoginParam are not used by this call.
            mUrlFactory.setParam("password", Md5Util.makeMD5(mLoginParam.password));
        }

        mUrlFactory.setService("/user/register/bindMobile");
        ApiResponseObj mApiResponseObj = ApiRequest.postHttpResponseType(mContext, mUrlFactory, new TypeToken<ApiResponseObj<LoginResult>>() {
        }.getType());
        return mApiResponseObj;

    }

}
