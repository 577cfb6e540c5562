/*
 * Runs one HTTP step: it checks that a network plugin is configured and has it execute
 * processParam. An optional response hook then post-processes the result. The step returns the
 * response's success flag, and any exception is logged with the request URL and rethrown.
 */
package com.synerel.vcsp.network.refector;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.network.VCSPNetworkServiceConfig;
import com.synerel.vcsp.network.exception.VcspNoNetworkPluginException;

/**
 * <p>
 * <li><b>class name:</b> VCSPApiRequestProcessor</li>
 * <li><b>description</b> :http请求处理</li>
 */
public class VCSPApiRequestProcessor extends VCSPIApiStepProcess {
	@Override
	public boolean process() throws Exception {
		try {
			if (networkServiceConfig.getINetworkPlugin() == null) {
				throw new VcspNoNetworkPluginException("VCSPINetworkPlugin Not Found");
			}
			networkServiceConfig.getINetworkPlugin().request(this.processParam);

			// Optional hook: when present, it sees processParam after the plugin has filled in
			// networkResponse and before success is read.
			VCSPNetworkServiceConfig.IResponseConfig iResponseConfig = networkServiceConfig.iResponseConfig;
			if (iResponseConfig != null) {
				iResponseConfig.handleResponse(processParam);
			}

			if (processParam.networkResponse.success) {
				return true;
			}
			return false;
		} catch (Exception e) {
			VCSPMyLog.error(VCSPApiRequestProcessor.class,
					StringBuilderUtil.startBuilder("url = ").append(this.processParam.url)
							.toString());
			e.printStackTrace();
			throw e;
		}
	}
}
