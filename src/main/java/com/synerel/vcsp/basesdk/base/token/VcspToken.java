/*
 * Keeps the current token in memory, backed by the storage key vcsp_token, and fetches a new one
 * over the network when asked. getToken reads storage only when the memory copy is empty, and
 * setToken writes both. updateToken issues the GET through a lazily built shared network service
 * and stores the token from the response; callers may throttle it to one attempt per minute.
 * checkLocalToken requests a token only when none is available and reports the outcome through
 * ICallback.
 */
package com.synerel.vcsp.basesdk.base.token;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.synerel.vcsp.basesdk.base.BaseSDK;
import com.synerel.vcsp.basesdk.config.network.timeout.AppNetworkTimeoutUtil;
import com.synerel.vcsp.common.utils.VCSPJsonUtils;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.api.VCSPNetworkService;
import com.synerel.vcsp.network.plugin.VCSPNetworkResponseResult;
import com.synerel.vcsp.storage.api.VCSPStorageService;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

public class VcspToken {
	private static String sToken;

	/**
	 * Built once by getTokenNetworkService; volatile so the double-checked lock publishes it
	 * fully.
	 */
	private static volatile VCSPNetworkService tokenNetworkService;

	/**
	 * Fetched once at class initialization and used by every read and write.
	 */
	private static VCSPStorageService storageService = BaseSDK.getStorageService();

	/**
	 * Time in milliseconds of the last throttled attempt that was allowed; 0 lets the first
	 * throttled call through.
	 */
	private static long lastTimestamp = 0;

	public synchronized static void checkLocalToken(final Context context, final ICallback callback) {

		// With a token already present the callback runs at once on the caller's thread with true;
		// otherwise the Callable passed to Task.b requests one and reports whether it succeeded.
		if (TextUtils.isEmpty(getToken(context))) {
			// 本地无token，需要请求token
			Task.b(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					boolean updateSuccess = VcspToken.updateToken(context, false);
					callback.checkLocalTokenFinished(updateSuccess);
					return null;
				}
			});
		} else {
			callback.checkLocalTokenFinished(true);
		}
	}

	private static VCSPNetworkParam getNetworkParam(Context context) {
		VCSPNetworkParam.Builder builder = new VCSPNetworkParam.Builder();
		// Shared by every request of the token service: one retry and a timeout from
		// AppNetworkTimeoutUtil.
		builder.retry(1).timeOut(AppNetworkTimeoutUtil.getTimeoutTime(context, 2));
		VCSPNetworkParam networkParam = builder.build();
		return networkParam;
	}

	/**
	 * 获取token方法，内存中无token时从本地存储读取
	 * 
	 * @param context
	 * @return token
	 */
	public static String getToken(Context context) {
		if (TextUtils.isEmpty(sToken)) {
			try {
				sToken = (String) storageService.getValueByKey(context, "vcsp_token", String.class);
			} catch (Exception e) {
				VCSPMyLog.error(VcspToken.class, e.toString());
			}
		}
		// Never returns null; a missing stored value yields "".
		return sToken == null ? "" : sToken;
	}

	public static VCSPNetworkService getTokenNetworkService(Context context) {
		if (tokenNetworkService == null) {
			synchronized (VcspToken.class) {
				if (tokenNetworkService == null) {
					// The service keeps the first caller's context; updateToken passes the
					// application context.
					tokenNetworkService = initTokenNetworkService(context);
				}
			}
		}
		return tokenNetworkService;
	}

	private static VCSPNetworkService initTokenNetworkService(Context context) {
		TokenNetworkServiceConfig networkServiceConfig = new TokenNetworkServiceConfig(context,
				getNetworkParam(context));
		VCSPNetworkService tokenNetworkS = new VCSPNetworkService(context, networkServiceConfig);
		return tokenNetworkS;
	}

	private static boolean isNeedUpdate(long timeStamp) {
		// lastTimestamp moves only when a call is allowed; e.g. with last=100000 a call at 150000
		// is refused, while one at 160001 is allowed and records 160001.
		boolean isNeedUpdate = (timeStamp - lastTimestamp) > 60000;
		if (isNeedUpdate) {
			lastTimestamp = timeStamp;
		}
		return isNeedUpdate;
	}

	public static void setToken(Context context, String token) {
		VcspToken.sToken = token;
		storageService.setValueByKey(context, "vcsp_token", token);
	}

	public interface ICallback {
		void checkLocalTokenFinished(boolean hasToken);
	}

	/**
	 * 主动获取token
	 * 
	 * @return true为成功 false 为失败
	 */
	public synchronized static boolean updateToken(Context context, boolean setTimeStamp) {
		long currentTimeStamp = System.currentTimeMillis();
		// With setTimeStamp false the request always runs; with true it is skipped, returning
		// false, within 60 seconds of the last allowed attempt.
		if (setTimeStamp && !isNeedUpdate(currentTimeStamp)) {
			return false;
		}
		try {
			String response = VcspToken.getTokenNetworkService(context.getApplicationContext())
					.doGet("https://vcsp-api.synerel.com/token/getTokenByFP");
			// The TypeToken keeps the generic TokenModelVCSP type so data is parsed into that
			// model.
			Type type = new TypeToken<VCSPNetworkResponseResult<TokenModelVCSP>>() {
			}.getType();
			VCSPNetworkResponseResult<TokenModelVCSP> result = (VCSPNetworkResponseResult<TokenModelVCSP>) VCSPJsonUtils
					.parseJson2Obj(response, type);
			// A null result or missing data counts as failure and leaves the stored token
			// unchanged.
			if (result != null && result.data != null) {
				setToken(context, result.data.vcspToken);
				VCSPMyLog.debug(VcspToken.class, "update token successful");
				return true;
			} else {
				VCSPMyLog.debug(VcspToken.class, "update token failed , response = " + response);
			}
		} catch (Exception e) {
			VCSPMyLog.error(VcspToken.class, "update token failed");
			e.printStackTrace();
		}
		return false;
	}
}
