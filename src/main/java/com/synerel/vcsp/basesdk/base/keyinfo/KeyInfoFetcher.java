/*
 * Reads named key values such as the external app key, app id and secret by reflectively calling
 * getInfo(Context, String) on com.synerel.vcsp.KeyInfo, passing the SDK-wide context. The class,
 * an instance and the method are resolved on first use and held in static fields for later calls.
 * A separate method loads the native keyinfo library, first from an explicit file path and then
 * from the default library path, logging each failure rather than throwing it.
 */
package com.synerel.vcsp.basesdk.base.keyinfo;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.vcsp.common.utils.VCSPCommonsConfig;
import com.synerel.vcsp.common.utils.VCSPMyLog;

import java.io.File;
import java.lang.reflect.Method;

public class KeyInfoFetcher {
	private static final String LibName = "keyinfo";
	/**
	 * Reflection cache shared by every getInfo call; the lookup block fills these three together.
	 */
	private static Class<?> clazz;
	private static Object object;
	private static Method method;

	public KeyInfoFetcher() {
	}

	public static String getExtAppKey() {
		return getInfo(VCSPCommonsConfig.getContext(), "ext_app_key");
	}

	public static String getExtAppid() {
		return getInfo(VCSPCommonsConfig.getContext(), "ext_appid");
	}

	public static String getExtSecret() {
		return getInfo(VCSPCommonsConfig.getContext(), "ext_app_secret");
	}

	/**
	 * Resolves com.synerel.vcsp.KeyInfo by reflection once and reuses it. If any of the three cached
	 * pieces is still null, all three are looked up again. Any failure, including an absent class,
	 * is logged and yields "".
	 */
	public static String getInfo(Context paramContext, String paramString) {
		String str = "";
		try {
			if ((clazz == null) || (object == null) || (method == null)) {
				clazz = Class.forName("com.synerel.vcsp.KeyInfo");
				object = clazz.newInstance();
				method = clazz.getMethod("getInfo", new Class[] { Context.class, String.class });
			}
			// The reflected result is cast and returned as is, so a null from KeyInfo reaches the
			// caller; only exceptions fall back to the empty string.
			return (String) method.invoke(object, new Object[] { paramContext, paramString });
		} catch (Exception localException) {
			VCSPMyLog.error(KeyInfoFetcher.class, localException);
		}
		return str;
	}

	/**
	 * Returns true as soon as one load succeeds. A null, empty or nonexistent path, or a failed
	 * System.load, falls through to System.loadLibrary("keyinfo"); false comes back only when both
	 * attempts fail.
	 */
	public static boolean loadKeyInfoSoWarp(String paramString) {
		VCSPMyLog.info(KeyInfoFetcher.class, "loadKeyInfoSoWarp start path = " + paramString);
		// 加载SO库方法1：从指定路径路径加载
		if (!TextUtils.isEmpty(paramString)) {
			File locsoFile = null;
			locsoFile = new File(paramString);
			if (locsoFile.exists()) {
				try {
					System.load(paramString);
					VCSPMyLog.info(KeyInfoFetcher.class, "loadKeyInfoSoWarp step 1 success");
					return true;
				} catch (Throwable localThrowable0) {
					VCSPMyLog.error(KeyInfoFetcher.class, localThrowable0);

				}
			}
		}
		// 加载SO方法方法2：从默认路径加载
		try {
			System.loadLibrary("keyinfo");
			VCSPMyLog.info(KeyInfoFetcher.class, "loadKeyInfoSoWarp step 2 success");
			return true;
		} catch (Throwable localThrowable1) {
			VCSPMyLog.error(KeyInfoFetcher.class, localThrowable1);
			VCSPMyLog.info(KeyInfoFetcher.class, "loadKeyInfoSoWarp step 3 fail");
		}
		return false;
	}
}
