/*
 * Registry that maps a service key class to its IService descriptor and, for descriptors reporting
 * singleService(), to one implementation created at registration time. A lookup either returns
 * that cached instance or asks the descriptor for a fresh one on every call; both methods lock on
 * the class.
 */
package com.synerel.vcsp.basesdk.base.servicemanager;

import android.util.Log;

import com.synerel.sdk.api.StringBuilderUtil;

import java.util.HashMap;

public class ServiceManager {
	private static HashMap<Class, IService> hashMap = new HashMap();
	private static HashMap<Class, Object> cache = new HashMap();

	/**
	 * Logs and returns null when nothing is registered under the key; a singleton also resolves to
	 * null if its callback produced null.
	 */
	public static synchronized <T> T getService(IService<T> paramIService) {
		IService localIService = (IService) hashMap.get(paramIService.getIService());
		if (localIService != null) {
			T t = null;
			if (localIService.singleService()) {
				t = (T) cache.get(paramIService.getIService());
			} else {
				t = (T) localIService.getServiceImp();
			}
			return t;
		}
		Log.e("ServiceManager", StringBuilderUtil.newBuilder("ungreister service = ").append(paramIService.getIService().getName()).toString());
		return null;
	}

	public static synchronized void registerService(IService paramIService, IService.IImpCallback paramIImpCallback) {
		paramIService.setImpCallback(paramIImpCallback);

		hashMap.put(paramIService.getIService(), paramIService);
		if (paramIService.singleService()) {
			// impService() runs once here; registering the same key again replaces both the
			// descriptor and the cached instance.
			cache.put(paramIService.getIService(), paramIImpCallback.impService());
		}
	}
}
