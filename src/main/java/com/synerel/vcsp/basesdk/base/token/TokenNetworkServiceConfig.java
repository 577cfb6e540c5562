/*
 * Network configuration for the token request: it adds the app key to the request pairs, signs the
 * URL query parameters into a VCSPAuthorization header, and maps the JSON body's code to the
 * response's success flag.
 */
package com.synerel.vcsp.basesdk.base.token;

import android.content.Context;

import com.synerel.vcsp.basesdk.base.BaseSDK;
import com.synerel.vcsp.common.utils.VCSPCommonsConfig;
import com.synerel.vcsp.common.utils.VCSPCommonsUtils;
import com.synerel.vcsp.common.utils.VCSPJsonUtils;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.network.api.VCSPDefaultNetworkServiceConfig;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.exception.VcspNoDataException;
import com.synerel.vcsp.network.plugin.VCSPNetworkBaseResponse;
import com.synerel.vcsp.network.plugin.VCSPNetworkResponse;
import com.synerel.vcsp.security.api.VCSPSecurityBasicService;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TokenNetworkServiceConfig extends VCSPDefaultNetworkServiceConfig {
	public TokenNetworkServiceConfig(Context paramContext, VCSPNetworkParam paramVCSPNetworkParam) {
		super(paramContext, paramVCSPNetworkParam);

		// Mutates the caller's param object, so every request built from it carries vcspKey.
		paramVCSPNetworkParam.pairs.put("vcspKey", VCSPCommonsConfig.getAppKey());
	}

	@Override
	public Map<String, String> getApiSign(VCSPNetworkParam paramVCSPNetworkParam) {
		String str = "";
		try {
			BaseSDK.getSecurityBasicService();
			// The signature covers only the parameters parsed from the URL, held in key order by
			// the TreeMap.
			TreeMap<String, String> localMap = VCSPCommonsUtils.getUrlParams(getContext(), paramVCSPNetworkParam.url);
			str = VCSPSecurityBasicService.apiSignVcspToken(localMap, VCSPCommonsConfig.getIAppInfo().getUserTokenSecret());
		} catch (Exception localException) {
			VCSPMyLog.error(TokenNetworkServiceConfig.class, localException);
		}
		// If signing threw, str stays empty and the header is still sent as "vcspSign=" with no
		// value.
		HashMap localHashMap = new HashMap(1);
		localHashMap.put("VCSPAuthorization", "vcspSign=" + str);
		return localHashMap;
	}

	@Override
	public void handleResponse(VCSPNetworkParam paramVCSPNetworkParam) throws Exception {

		super.handleResponse(paramVCSPNetworkParam);
		VCSPNetworkResponse localVCSPNetworkResponse = paramVCSPNetworkParam.networkResponse;
		if (localVCSPNetworkResponse != null) {
			try {
				VCSPNetworkBaseResponse vcspNetworkBaseResponse1 = (VCSPNetworkBaseResponse) VCSPJsonUtils.parseJson2Obj(localVCSPNetworkResponse.body, VCSPNetworkBaseResponse.class);
				localVCSPNetworkResponse.code = vcspNetworkBaseResponse1.code;
				localVCSPNetworkResponse.msg = vcspNetworkBaseResponse1.msg;
				// Only code 1 counts as success; code 0 or 11006, for example, leaves success
				// false.
				if (1 == localVCSPNetworkResponse.code) {
					localVCSPNetworkResponse.success = true;
				} else {
					localVCSPNetworkResponse.success = false;
				}
				VCSPMyLog.debug(TokenNetworkServiceConfig.class, "vcsp token requset " + localVCSPNetworkResponse.success);
				return;
			} catch (Exception localException) {
				// Any parse or copy failure, including a body that parses to null, becomes
				// VcspNoDataException; a null response is left untouched.
				throw new VcspNoDataException("server response no data");
			}
		}
	}
}
