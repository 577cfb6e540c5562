/*
 * Groups the request and response models for OAuth. Req takes an app secret and stamps its
 * creation time. Its toBundle adds the timestamp and sign after the base entries, and its
 * checkArgs rejects only an empty secret. Resp lets the base class read the bundle first, then
 * takes the access token, its secret and the client id from the inherited data bundle when that
 * bundle is present. Getters and toString expose those values.
 */
package com.synerel.vcsp.vipauth.model.oauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.synerel.vcsp.vipauth.model.VCSPBaseReq;
import com.synerel.vcsp.vipauth.model.VCSPBaseResp;

/**
 * oauth清求,提供所有oauth相关类
 * 
 * @packageName com.synerel.vcsp.vipauth
 */

public final class VCSPOAuth {
    /**
     * 最小支持的version
     */
    public static final int MIN_VERSION_CODE = 2945;

    public static class Req extends VCSPBaseReq {
        private static final String TAG = "VCSPOAuth.Req";

        private static final int LENGTH_LIMIT = 1024;
        private static final String AUTH_REQ_KEY_TIMESTAMP = "_jalsalia_auth_timeStamp";
        private static final String AUTH_REQ_KEY_SIGN = "_jalsalia_auth_sign";

        /**
         * app的密匙
         */
        public String appSecret;
        /**
         * 时间戳
         */
        public long timeStamp;
        /**
         *签名
         */
        public String appSign;

        /**
         * The timestamp is taken in milliseconds when the object is built, not when it is bundled,
         * so a request kept for a long time carries an old time.
         */
        public Req(String appSecret) {
            this.appSecret = appSecret;
            timeStamp = System.currentTimeMillis();
        }

        @Override
        public int getType() {
            return Type.TYPE_OAUTH;
        }

        @Override
        public boolean checkArgs() {
            // TextUtils.isEmpty treats both null and "" as empty, so either one logs an error and
            // makes checkArgs return false.
            if (TextUtils.isEmpty(appSecret)) {
                Log.e(TAG, "checkArgs fail, appSecret is empty");
                return false;
            }

            return true;
        }

        @Override
        public void toBundle(Bundle bundle) {
            // Base keys go in first, as the base class asks. appSecret itself is never written;
            // only appSign is, and it stays null unless a caller sets it.
            super.toBundle(bundle);

            bundle.putLong(AUTH_REQ_KEY_TIMESTAMP, timeStamp);
            bundle.putString(AUTH_REQ_KEY_SIGN, appSign);

        }


    }

    public static class Resp extends VCSPBaseResp {
        private static final String AUTH_RESP_APP_CLIENT_ID = "_jalsalia_auth_resp_appClientId";
        private static final String AUTH_RESP_ACCESS_TOKEN = "_jalsalia_auth_resp_accessToken";
        private static final String AUTH_RESP_ACCESS_TOKEN_SECRET = "_jalsalia_auth_resp_accessTokenSecret";

        /**
         * 授权的accessToken
         */
        private String accessToken;

        /**
         * accessToken的secret
         */
        private String accessTokenSecret;

        /**
         * 服务端颁发的ClientId
         */
        private String appClientId;

        @Override
        public void fromBundle(Bundle bundle) {
            // data is inherited and is read only after the base parse. If it is null, the three
            // fields keep their previous values, which are null on a fresh object.
            super.fromBundle(bundle);

            if (null != data) {
                accessToken = data.getString(AUTH_RESP_ACCESS_TOKEN);
                appClientId = data.getString(AUTH_RESP_APP_CLIENT_ID);
                accessTokenSecret = data.getString(AUTH_RESP_ACCESS_TOKEN_SECRET);
            }
        }

        public String getAccessToken() {
            return accessToken;
        }


        public String getAccessTokenSecret() {
            return accessTokenSecret;
        }

        public String getAppClientId() {
            return appClientId;
        }

        @Override
        public String toString() {
            // The data section is built on its own and stays empty when data is null, giving for
            // example Resp{errCode=1, errMsg='x'}. Otherwise the output looks like Resp{errCode=1,
            // errMsg='x', data= {  accessToken='a', appClientId='b', accessTokenSecret='c'}}.
            StringBuilder sb = new StringBuilder();
            if (data != null) {
                sb.append(", data= {");
                sb.append("  accessToken='").append(accessToken).append('\'');
                sb.append(", appClientId='").append(appClientId).append('\'');
                sb.append(", accessTokenSecret='").append(accessTokenSecret).append('\'');

                sb.append('}');
            }

            StringBuilder builder = new StringBuilder();
            builder.append("Resp{");
            builder.append("errCode=").append(errCode);
            builder.append(", errMsg='").append(errMsg).append('\'');
            builder.append(sb).append('}');
            return builder.toString();
        }
    }

}
