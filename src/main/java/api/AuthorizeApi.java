/*
 * Sends the SDK authorization request: an optional OAuth access token is encrypted with Crypt and
 * posted asynchronously to the authorize endpoint, with the result handed to the caller's
 * callback.
 */
package api;

import android.text.TextUtils;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.net.OkHttpUtil;
import com.synerel.vop.utils.Crypt;
import com.synerel.wxk.sdk.adssdk.model.AuthorApiModel;

import java.util.HashMap;

public class AuthorizeApi {
    public void authorize(String oAuthAccessToken, BaseApiCallback<AuthorApiModel> callback) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // A null or empty token leaves the map empty instead of sending a blank field.
        if (!TextUtils.isEmpty(oAuthAccessToken)) {
            paramMap.put("oauthAccessToken", Crypt.encrypt(oAuthAccessToken));
        }
        try {
            OkHttpUtil.postAsync(ApiUrls.authorizeUrl, paramMap, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception thrown while starting the post reaches the callback as code -1000
            // rather than propagating to the caller.
            callback.onFail(-1000, ex);
        }
    }
}
