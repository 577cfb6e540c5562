/*
 * Requests the service configuration by posting an empty parameter map asynchronously to the
 * config detail endpoint, delivering the result to the supplied callback.
 */
package api;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.net.OkHttpUtil;
import com.synerel.wxk.sdk.adssdk.model.ConfigDetailApiModel;

import java.util.HashMap;

public class ConfigDetailApi {

    // 从API获取服务配置
    public void fetchConfig(BaseApiCallback<ConfigDetailApiModel> callback) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();

        try {
            OkHttpUtil.postAsync(ApiUrls.configDetailUrl, paramMap, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions raised while starting the post reach the callback as code -1000 instead
            // of propagating.
            callback.onFail(-1000, ex);
        }
    }
}
