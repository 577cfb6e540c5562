/*
 * Base for request steps that share one VCSPNetworkParam and one VCSPNetworkServiceConfig. init
 * must run before process or checkParamValidate, since both read these fields.
 */
package com.synerel.vcsp.network.refector;

import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.network.VCSPNetworkServiceConfig;
import com.synerel.vcsp.network.api.VCSPNetworkParam;

public abstract class VCSPIApiStepProcess {
	public VCSPNetworkParam processParam;
	//额外数据
	public VCSPNetworkServiceConfig networkServiceConfig;

	/**
	 * 处理具体事务
	 */
	public abstract boolean process() throws Exception;

	/**
	 * Rejects a null or empty URL, logging the error and returning false; any other URL passes.
	 */
	public boolean checkParamValidate() {
		if (processParam.url == null || processParam.url.length() == 0) {
			VCSPMyLog.error(VCSPIApiStepProcess.class, "req param url error");
			return false;
		}
		return true;
	}

	public void init(VCSPNetworkServiceConfig networkServiceConfig, VCSPNetworkParam vcspNetworkParam) {
		this.processParam = vcspNetworkParam;
		this.networkServiceConfig = networkServiceConfig;
	}
}
