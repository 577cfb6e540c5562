/*
 * Static helpers for an Android SDK. They cover device and build facts, process identity,
 * permission checks, dp/sp/px conversions, storage sizes, network classification and a persistent
 * device id. Many methods read a system service through the given Context. When that call throws,
 * they log through VCSPMyLog and return a fallback such as "", null, false or a default constant
 * instead of propagating. getNetWork relies on isFastMobileNetwork, isMainProcess and
 * isPushProcess rely on getCurProcessName, and getPushMid relies on isNull, urlEncode and the
 * preference helper. The only mutable state is the cached mid, which every caller in the process
 * shares.
 */
package com.synerel.vcsp.common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.synerel.vcsp.common.mid.VCSPDeviceUuidFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.util.UUID;

public class VCSPSDKUtils {
	private static String TAG = "SDKUtils";
	// 网络定义
	public static final int NETWORKTYPE_INVALID = 0;
	/**
	 * Together with NETWORKTYPE_INVALID these are the only codes getNetWork returns; INVALID means
	 * no connected network, and WAP marks a mobile link with a default proxy host set.
	 */
	public static final int NETWORKTYPE_WAP = 1;
	public static final int NETWORKTYPE_2G = 2;
	public static final int NETWORKTYPE_3G = 3;
	public static final int NETWORKTYPE_WIFI = 4;

	/**
	 * getNetWorkType returns only the 2G, 3G, 4G and WIFI labels of this group.
	 */
	public static String NETWORT_2G = "2G";
	public static String NETWORT_3G = "3G";
	public static String NETWORT_4G = "4G";
	public static String NETWORT_WIFI = "WIFI";
	public static String NETWORT_NOT = "NULL";
	public static String NETWORT_UNKNOW = "unknow";
	/**
	 * Preference key under which getPushMid stores a newly generated id.
	 */
	private static final String VIP_MID_KEY = "VIPS_MID";
	/**
	 * Process-wide cache of the id; once it is non-empty, getPushMid returns it without reading
	 * preferences again.
	 */
	private static String mid;

	/**
	 * A result of -1 (PackageManager.PERMISSION_DENIED) for this app's own package logs a warning
	 * and returns false; any other result counts as granted.
	 */
	public static boolean checkPermission(Context context, String permission) {
		PackageManager localPackageManager = context.getPackageManager();
		if (-1 == localPackageManager.checkPermission(permission,
				context.getPackageName())) {
			Log.w(TAG, "required permission not granted . permission = "
					+ permission);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 检测权限
	 *
	 * @param context
	 * @param permission
	 * @return checked ?
	 */
	public static boolean checkPermission(Context context, String[] permission) {
		// Stops at the first denied permission, so only that one is logged; an empty array returns
		// true.
		PackageManager localPackageManager = context.getPackageManager();
		String packName = context.getPackageName();
		for (String perm : permission) {
			if (-1 == localPackageManager.checkPermission(perm, packName)) {
				Log.w(TAG, "required permission not granted . permission = "
						+ perm);
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the object through the no-argument constructor via Class.newInstance, and any failure
	 * (no such constructor, abstract class, access error, constructor exception) yields null. The
	 * cast to T is unchecked, so a wrong target type only fails where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createInstance(Class clazz) {
		try {
			return (T) clazz.newInstance();
		} catch (Exception localException) {
		}
		return null;
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param density
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(float density, float dipValue) {
		// Adding 0.5 before the int cast rounds positive results to nearest: density 2.75 and 10
		// dp give 27.5 + 0.5 = 28.0, so 28 px.
		return (int) (dipValue * density + 0.5f);
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		// density is the display scale factor, dpi divided by 160, e.g. 2.0 on a 320 dpi screen.
		final float scale = context.getResources().getDisplayMetrics().density;
		return dip2px(scale, dipValue);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 *
	 * @param dpVal
	 * @return
	 */
	public static int dp2px(Context context, int dpVal) {
		float scale = 1;
		// If reading the display metrics throws, the dp value is returned unscaled, as if density
		// were 1.
		try {
			scale = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			return dpVal;
		}
		return (int) (dpVal * scale + 0.5f);
	}

	/**
	 * Returns the versionName despite the method name; null when the package declares none, and ""
	 * when the package lookup throws.
	 */
	public static String getAppversionCode(Context paramContext) {
		String str = "";
		try {
			str = paramContext.getPackageManager().getPackageInfo(
					paramContext.getPackageName(), 0).versionName;
			if (str == null)
				return null;
		} catch (Exception localException) {
			return str;
		}
		return str;
	}

	/**
	 * 获取当前电池电量
	 * 
	 * @return
	 */
	public static int getBatteryLevel() {
		// From API 21 the capacity percentage is read directly. Older releases register a null
		// receiver for the sticky ACTION_BATTERY_CHANGED intent, which returns the last broadcast
		// without subscribing.
		if (Build.VERSION.SDK_INT >= 21) {
			BatteryManager bm = (BatteryManager) VCSPCommonsConfig.getContext()
					.getSystemService(Context.BATTERY_SERVICE);
			return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		} else {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			Intent batteryStatus = new ContextWrapper(VCSPCommonsConfig.getContext())
					.registerReceiver(null, ifilter);
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// Converts level against scale into a percentage with integer division: level 45 of
			// scale 50 gives 4500 / 50 = 90.
			return level * 100 / scale;
		}
	}

	@SuppressLint("MissingPermission")
	public static String getBluetoothAddress(Context context) {
		try {
			// From API 23 the address comes from the secure setting, which may return null; below
			// that it comes from the default adapter. No adapter, or any Throwable, yields "".
			if (Build.VERSION.SDK_INT >= 23) {

				String ad = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
				return ad;

			} else {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter != null) {

					return adapter.getAddress();
				}
			}
		} catch (Throwable e) {
			return "";
		}
		return "";
	}

	/**
	 * 取设备品牌
	 *
	 * @return
	 */
	public static String getBrand() {
		try {
			return Build.BRAND;
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e.getMessage());
			return "";
		}
	}

	public static String getCurProcessName() {
		try {
			// API 28 and later have a public call; older releases use reflection. Any Throwable is
			// logged and "" returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				return Application.getProcessName();
			}

			return getCurrentProcessNameByDeclaredMethod();
		} catch (Throwable throwable) {
			VCSPMyLog.error(VCSPSDKUtils.class, throwable);
		}
		return "";
	}

	public static String getCurrentProcessNameByDeclaredMethod() {

		try {
			// Loads ActivityThread without initializing it and invokes its hidden static
			// currentProcessName with a null receiver. A non-String result or any Throwable yields
			// "", which isMainProcess and isPushProcess treat as unknown.
			Method declaredMethod = Class.forName("android.app.ActivityThread", false,
					Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
			if (declaredMethod != null) {
				declaredMethod.setAccessible(true);
				Object invoke = declaredMethod.invoke(null);
				if (invoke instanceof String) {
					return (String) invoke;
				}
			}
		} catch (Throwable e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e);
		}
		return "";
	}

	/**
	 * 得到屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getDisplayWidth(Context context) {
		// Reads the default display's metrics through WindowManager, whereas getScreenWidth reads
		// the metrics held by the Context's resources.
		WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		systemService.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 取设备ID
	 *
	 * @param paramContext
	 * @return
	 */
	public static String getIMEI(Context paramContext) {
		return VCSPDeviceUtil.getDeviceId(paramContext, "");
	}

	/**
	 * 取用户识别码(IMSI)
	 *
	 * @param paramContext
	 * @return
	 */
	public static String getIMSI(Context paramContext) {
		return VCSPDeviceUtil.getSubscriberId(paramContext, "");
	}

	/**
	 * 取设备型号
	 *
	 * @return
	 */
	public static String getModel() {
		try {
			return Build.MODEL;
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e.getMessage());
			return "";
		}
	}

	/**
	 * 获取网络类型
	 */
	public static int getNetWork(Context context) {
		// 获得连接管理器
		NetworkInfo activeNetworkInfo = null;
		try {
			// A missing service or a thrown exception leaves activeNetworkInfo null, which maps to
			// NETWORKTYPE_INVALID.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, "getNetWork error", e);
		}

		int netWorkType = NETWORKTYPE_INVALID;
		// 判断是否有网络连接
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			String typeName = activeNetworkInfo.getTypeName();
			// Wifi
			if ("WIFI".equalsIgnoreCase(typeName)) {
				netWorkType = NETWORKTYPE_WIFI;
			}
			// MOBILE 2G OR 3G
			else if ("MOBILE".equalsIgnoreCase(typeName)) {
				// A mobile link with a default proxy host is classed as WAP before any speed
				// check; without a proxy, isFastMobileNetwork decides between 3G and 2G.
				String proxyHost = Proxy.getDefaultHost();
				if (TextUtils.isEmpty(proxyHost)) {

					if (isFastMobileNetwork(context)) {
						netWorkType = NETWORKTYPE_3G;
					} else {
						netWorkType = NETWORKTYPE_2G;
					}
				} else {
					netWorkType = NETWORKTYPE_WAP;
				}
			}
			// 其他已连接的网络按WIFI处理
			else {
				netWorkType = NETWORKTYPE_WIFI;
			}

		}
		return netWorkType;
	}

	/**
	 * 获取网络类型
	 */
	@SuppressLint("MissingPermission")
	public static String getNetWorkType(Context context) {
		// Starts from WIFI, so a null context, a thrown exception, or a mobile link that is
		// neither connected nor connecting all report WIFI.
		String network = NETWORT_WIFI;
		if (context == null) {
			return network;
		}
		WifiManager wifiManager = null;
		try {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, "wifiManager getconnection info", e);
		}

		try {
			// Only checks that the Wi-Fi radio is enabled, not that it is connected; when it is
			// enabled, the mobile subtype is never inspected.
			if ((wifiManager != null) && (wifiManager.isWifiEnabled())) {
				network = NETWORT_WIFI;
			} else {
				ConnectivityManager connManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = null;
				NetworkInfo aciveInfo = null;
				if (connManager != null) {
					mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					aciveInfo = connManager.getActiveNetworkInfo();
				}
				// The state test uses the TYPE_MOBILE info, while the switch reads the subtype of
				// the active network.
				if ((aciveInfo != null) && (mobNetInfo != null) && ((
						mobNetInfo.getState() == NetworkInfo.State.CONNECTED) || (
						mobNetInfo.getState() == NetworkInfo.State.CONNECTING))) {

					switch (aciveInfo.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:  // ~ 50-100 kbps
						case TelephonyManager.NETWORK_TYPE_CDMA:  // ~ 14-64 kbps
						case TelephonyManager.NETWORK_TYPE_EDGE:   // ~ 50-100 kbps
						case TelephonyManager.NETWORK_TYPE_GPRS:  // ~ 100 kbps
						case TelephonyManager.NETWORK_TYPE_IDEN:  // ~ 25 kbps
						case TelephonyManager.NETWORK_TYPE_GSM:
							network = NETWORT_2G;
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
						case TelephonyManager.NETWORK_TYPE_EHRPD:  // ~ 1-2 Mbps
						case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
						case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
						case TelephonyManager.NETWORK_TYPE_HSDPA:  // ~ 2-14 Mbps
						case TelephonyManager.NETWORK_TYPE_HSPA:  // ~ 700-1700 kbps
						case TelephonyManager.NETWORK_TYPE_HSUPA:  // ~ 1-23 Mbps
						case TelephonyManager.NETWORK_TYPE_UMTS:  // ~ 400-7000 kbps
						case TelephonyManager.NETWORK_TYPE_HSPAP:  // ~ 10-20 Mbps
							network = NETWORT_3G;
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:  // ~ 10+ Mbps
							network = NETWORT_4G;
							break;
						default:
							// 其他未列出的类型按4G处理
							if (aciveInfo.getSubtype() > 0) {
								network = NETWORT_4G;
							}
							break;
					}
				}
			}
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e);
		}

		return network;
	}

	/**
	 * 取设备系统版本
	 *
	 * @return
	 */
	public static String getOsVersion() {
		try {
			// Returns the numeric API level as text, e.g. "29", not the release name.
			return "" + Build.VERSION.SDK_INT;
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e.getMessage());
			return "";
		}
	}

	public static String getProp(String propName) {
		String value = null;
		Process prop = null;
		BufferedReader propBR = null;

		try {
			// Runs the getprop shell command and keeps only the first output line; readLine gives
			// null when nothing is printed, and an IOException returns null. The finally block
			// closes the reader again, a no-op once closed, and destroys the process on every
			// path.
			prop = Runtime.getRuntime().exec("getprop " + propName);
			propBR = new BufferedReader(new InputStreamReader(prop.getInputStream()), 1024);
			value = propBR.readLine();
			propBR.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (propBR != null) {
				try {
					propBR.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (prop != null) {
				prop.destroy();
			}
		}
		return value;
	}

	public static String getPushMid(Context context) {
		// Resolution order is the in-memory cache, then the stored preference, then the device
		// UUID, then a random UUID. Only a newly generated id is URL-encoded and stored; a stored
		// value is used as read.
		if (isNull(mid)) {
			// 从preference文件读取
			mid = (String) VCSPSharedPreferenceUtil.getValueByKey(context, VIP_MID_KEY, null);
			if (isNull(mid)) {
				mid = VCSPDeviceUuidFactory.getDeviceUuid(context).toString();
				if (isNull(mid)) {
					mid = UUID.randomUUID().toString();
				}

				// Encoding happens before saving, so the cached and stored values are identical. A
				// UUID string has only hex digits and hyphens, so it encodes to itself.
				mid = urlEncode(mid);
				VCSPSharedPreferenceUtil.addConfigInfo(context, VIP_MID_KEY, mid);
			}
		}

		return mid;
	}

	public static String getRom() {
		// Returns the http.agent system property, or "" when it is unset.
		return System.getProperty("http.agent", "");

	}

	public static long getRomAvailableSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product does not overflow int: 1,000,000 free blocks of
		// 4096 bytes give 4,096,000,000 bytes.
		return availableBlocks * blockSize;
	}

	/**
	 * 获取机身内存总大小
	 *
	 * @return
	 */
	public static long getRomTotalSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Total bytes of the data partition: block count times block size, computed in long.
		return totalBlocks * blockSize;
	}

	/**
	 * 获取屏幕高度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;

	}

	/**
	 * 获取屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取运营商 返回类型为：CTCC（电信）CUCC（联通）CMCC（移动）
	 *
	 * @param context
	 * @return
	 */
	public static String getService_Provider(Context context) {
		// Stays "" when there is no telephony service, no SIM operator, an unmatched code or a
		// thrown exception.
		String serviceCenter = "";
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				String operator = manager.getSimOperator();
				if (notNull(operator)) {
					// Each test asks whether the fixed code starts with the SIM operator string,
					// so the operator matches when it equals the code or is a prefix of it. The
					// branches are tried in order and the first match wins.
					if ("46000".startsWith(operator) || "46002".startsWith(operator)) {
						serviceCenter = "CMCC";
					} else if ("46001".startsWith(operator)) {
						serviceCenter = "CUCC";
					} else if ("46003".startsWith(operator)) {
						serviceCenter = "CTCC";
					}

				}
			}
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e.getMessage());
		}

		return serviceCenter;
	}

	/**
	 * 根据URL获取host
	 *
	 * @param url
	 * @return
	 */
	public static String getUrlHost(String url) {
		String host = "";
		try {
			// URI.create throws on malformed syntax, which is logged and leaves "". A URI without
			// an authority, such as a relative path, makes getHost return null, and that null is
			// returned.
			URI uri = URI.create(url);
			host = uri.getHost();
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e.getMessage());
		}
		return host;
	}

	/**
	 * 获取wifi网络信息
	 *
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static android.net.wifi.WifiInfo getWifiInfo(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = null;
		// Returns the current connection info, or null when the Wi-Fi service or its info is
		// unavailable.
		if (wifiManager != null) {
			wInfo = wifiManager.getConnectionInfo();
		}
		if (wInfo != null) {
			return wInfo;
		} else {
			return null;
		}
	}

	/**
	 * 判断当前系统Q或Q以上
	 */
	public static boolean isAtLeastQ() {
		// True for a preview build whose codename is a single letter from Q to Z, or for any build
		// with an API level above 28 (P).
		return (Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'Q'
				&& Build.VERSION.CODENAME.charAt(0) <= 'Z')
				|| (Build.VERSION.SDK_INT > Build.VERSION_CODES.P);
	}

	/**
	 * Whether the mobile network is on the fast side
	 *
	 * @param context
	 * @return if true, mobile more fast,otherwise return false
	 */
	public static boolean isFastMobileNetwork(Context context) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context
					.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = null;
			NetworkInfo aciveInfo = null;
			if (connManager != null) {
				mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				aciveInfo = connManager.getActiveNetworkInfo();
			}
			if ((aciveInfo != null) && (mobNetInfo != null) && ((mobNetInfo
					.getState() == NetworkInfo.State.CONNECTED) || (mobNetInfo.getState() ==
					NetworkInfo.State.CONNECTING))) {

				// The listed slow subtypes return false and the listed 3G and LTE subtypes return
				// true. Any other subtype, including GSM and unknown, reaches the final false, so
				// getNetWork classes it as 2G.
				switch (aciveInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_1xRTT:  // ~ 50-100 kbps
					case TelephonyManager.NETWORK_TYPE_CDMA:  // ~ 14-64 kbps
					case TelephonyManager.NETWORK_TYPE_EDGE:   // ~ 50-100 kbps
					case TelephonyManager.NETWORK_TYPE_GPRS:  // ~ 100 kbps
					case TelephonyManager.NETWORK_TYPE_IDEN:  // ~ 25 kbps
						return false;
					case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
					case TelephonyManager.NETWORK_TYPE_EHRPD:  // ~ 1-2 Mbps
					case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
					case TelephonyManager.NETWORK_TYPE_HSDPA:  // ~ 2-14 Mbps
					case TelephonyManager.NETWORK_TYPE_HSPA:  // ~ 700-1700 kbps
					case TelephonyManager.NETWORK_TYPE_HSUPA:  // ~ 1-23 Mbps
					case TelephonyManager.NETWORK_TYPE_UMTS:  // ~ 400-7000 kbps
					case TelephonyManager.NETWORK_TYPE_HSPAP:  // ~ 10-20 Mbps
					case TelephonyManager.NETWORK_TYPE_LTE:  // ~ 10+ Mbps
						return true;
					default:
						break;
				}
			}
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, "isFastMobileNetwork error", e);
		}
		return false;
	}

	/**
	 * 是否是主进程
	 *
	 * @param ctx
	 * @return
	 */
	public static boolean isMainProcess(Context ctx) {
		try {
			if (ctx == null) {
				return false;
			}

			// An empty name means the lookup failed and returns false. An app's default process is
			// named after its package, so equality marks the main process.
			String curProcessName = getCurProcessName();
			if (TextUtils.isEmpty(curProcessName)) {
				return false;
			}
			return curProcessName.equals(ctx.getPackageName()) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否有已连接的网络
	 *
	 * @param ctx
	 * @return
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		if (ctx == null) {
			return false;
		}

		ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}

		try {
			// On API 21 and later each Network is checked first. If none is CONNECTED, or the pass
			// throws, the deprecated getAllNetworkInfo scan runs as a second pass.
			if (Build.VERSION.SDK_INT >= 21) {
				Network[] net = connectivity.getAllNetworks();
				if (net != null) {
					for (int i = 0; i < net.length; i++) {
						if (net[i] != null) {
							NetworkInfo info = connectivity.getNetworkInfo(net[i]);
							if (info != null) {
								if (info.getState() == NetworkInfo.State.CONNECTED) {
									return true;
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e);
		}

		try {
			// 获取网络状态
			NetworkInfo info[] = connectivity.getAllNetworkInfo();

			if (info != null) {
				// 获取所有的已经开启的网络
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e);
		}

		return false;
	}

	/**
	 * True only for null or an object equal to the empty String; any object that is not a String
	 * counts as non-null.
	 */
	public static boolean isNull(Object obj) {
		return obj == null || "".equals(obj);
	}

	/**
	 * 是否空串
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNullString(String str) {
		// Also treats the text "null" as empty, in any letter case and with surrounding whitespace
		// trimmed: "  NULL " returns true.
		return (str == null || str.length() == 0 || "null".equalsIgnoreCase(str.trim()));
	}

	/**
	 * 是否是oppo机型
	 *
	 * @return
	 */
	public static boolean isOppoRom() {
		try {
			String manufacturer = Build.MANUFACTURER;
			// Matches on the manufacturer string or on a non-empty build property read through
			// getProp, which starts a shell process on each call.
			if ((manufacturer != null && manufacturer.toLowerCase().contains("oppo")) || !TextUtils
					.isEmpty(getProp("ro.build.version.opporom"))) {
				return true;
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return false;
	}

	public static boolean isPushProcess(Context ctx) {
		if (ctx != null) {
			final String curProcessName = getCurProcessName();
			if (!TextUtils.isEmpty(curProcessName)) {
				// Identifies the push process by a substring of its name, so any process whose
				// name contains that text matches.
				return curProcessName.contains("com.synerel.vcsp.MqttService");
			}
		}
		return false;
	}

	/**
	 * 是否是vivo且系统为Android 5.1(API 22)
	 *
	 * @return true:vivo5.1.1
	 */
	public static boolean isVivo511Rom() {
		boolean isVivo511 = false;
		String brand = null;
		try {
			// If reading the brand throws, the error is logged and brand stays null, so the check
			// below returns false.
			brand = Build.BRAND.toLowerCase();
		} catch (Exception e) {
			VCSPMyLog.error(VCSPSDKUtils.class, e);
		}
		// Requires both the brand match and an API level of exactly 22.
		if ("vivo".equalsIgnoreCase(brand)) {
			if (Build.VERSION.SDK_INT == 22) {
				isVivo511 = true;
			}
		}
		return isVivo511;
	}

	public static boolean notNull(Object obj) {
		return obj != null && !"".equals(obj);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 *
	 * @param pxVal
	 * @return
	 */
	public static int px2dip(Context context, float pxVal) {
		// Inverse of dip2px with the same +0.5 rounding: 100 px at density 3.0 gives 33.33 + 0.5,
		// truncated to 33 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxVal / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 *
	 * @param pxVal
	 * @return
	 */
	public static int px2dp(Context context, int pxVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxVal / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 *
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the result follows it.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static String subString(StringBuffer paramStringBuffer) {
		try {
			String str = paramStringBuffer.toString();
			// Drops everything from the last comma on: "a,b," gives "a,b". With no comma,
			// lastIndexOf returns -1, substring throws, and the whole text is returned.
			int i = str.lastIndexOf(',');
			return paramStringBuffer.substring(0, i);
		} catch (Exception localException) {
		}
		return paramStringBuffer.toString();
	}

	/**
	 * null becomes "". Otherwise the text is form-encoded (application/x-www-form-urlencoded) in
	 * UTF-8, so a space becomes "+". The checked encoding exception is rethrown unchecked, with
	 * the cause kept.
	 */
	public static String urlEncode(String paramString) {
		if (paramString == null)
			return "";
		try {
			String str = URLEncoder.encode(paramString, "UTF8");
			return str;
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			throw new RuntimeException(localUnsupportedEncodingException.getMessage(),
					localUnsupportedEncodingException);
		}
	}
}
