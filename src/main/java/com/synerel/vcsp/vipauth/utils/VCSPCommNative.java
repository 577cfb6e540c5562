/*
 * Loads the vipauth-sdk native library once when the class initializes and exposes its sign method
 * through a lazily created single instance. A load failure is only logged, so a later sign call
 * would fail with UnsatisfiedLinkError.
 */
package com.synerel.vcsp.vipauth.utils;

import com.synerel.vcsp.common.utils.VCSPMyLog;

public class VCSPCommNative {
	static {
		try {
			System.loadLibrary("vipauth-sdk");
		} catch (Throwable th) {
			VCSPMyLog.error(VCSPCommNative.class, th);
		}
	}

	private static VCSPCommNative sInstance = null;

	// private constructor
	private VCSPCommNative() {
	}

	public static VCSPCommNative getInstance() {
		if (sInstance == null) {
			sInstance = new VCSPCommNative();
		}
		return sInstance;
	}

	public native String sign(String appID, String appSecret, String pkgName, String signature, String timestamp);
}
