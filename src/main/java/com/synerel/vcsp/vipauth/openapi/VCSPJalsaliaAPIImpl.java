/*
 * Exposes the SDK's request entry to a host app. isSupport checks that the JALSALIA_PKG entry
 * Activity resolves and, for type 1, that the installed version code is high enough. request first
 * checks that package's signing certificate, which is skipped when debug is true, and then
 * dispatches by request type. An OAuth request is signed natively, packed into a Bundle and handed
 * to VCSPJalsaliaMsg, which starts the entry Activity for a result on the stored Activity.
 */
package com.synerel.vcsp.vipauth.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.synerel.vcsp.vipauth.model.VCSPBaseReq;
import com.synerel.vcsp.vipauth.model.oauth.VCSPOAuth;
import com.synerel.vcsp.vipauth.utils.VCSPCommNative;
import com.synerel.vcsp.vipauth.utils.VCSPCommUtils;

/**
 * Binds this SDK to the host Activity, which is also the one that launches the Jalsalia screen and
 * receives its result.
 */
public class VCSPJalsaliaAPIImpl implements VCSPIJalsaliaAPI {
	/**
	 * Held for the object's lifetime and used both for package queries and as the Activity that
	 * calls startActivityForResult, so the result comes back to it.
	 */
	private Activity context;
	private String appID;
	private boolean debug;
	public static final String JALSALIA_PKG = "com.achievo.jalsalia";
	public static final String JALSALIA_OPENSDK_ENTRY_CLASS = "com.achievo.jalsalia.opensdk.activity.VipEnterActivity";

	public VCSPJalsaliaAPIImpl(Activity context, String appID, boolean debug) {
		this.context = context;
		this.appID = appID;
		this.debug = debug;
	}

	@Override
	public String version() {
		return "1.0";
	}

	@Override
	public boolean isSupport(int apiType) {
		boolean ret = false;

		if (isBaseSupport(context)) {
			// Stays 0 when the package lookup throws, so every type then reports false; an
			// installed version code of 2944 also gives false for type 1.
			int apiVersion = 0;
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo pkgInfo = packageManager.getPackageInfo(JALSALIA_PKG, 0);
				apiVersion = pkgInfo.versionCode;
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			// type 1 (OAuth) needs Jalsalia version code 2945 or newer
			switch (apiType) {
			case 1:
				if (apiVersion >= 2945) {
					ret = true;
				}
				break;

			default:
				break;
			}
		}

		return ret;
	}

	private boolean isBaseSupport(Context context) {
		Intent intent = new Intent();
		intent.setClassName(JALSALIA_PKG, JALSALIA_OPENSDK_ENTRY_CLASS);

		boolean ret = context.getPackageManager().resolveActivity(intent, 131072) != null;
		return ret;
	}

	@Override
	public boolean request(VCSPBaseReq req) {
		// 检测唯品会安包信息(只校验release版)
		if (!VCSPCommUtils.validateAppSignature(context, JALSALIA_PKG, !debug)) {
			Log.e("VCSPJalsaliaAPIImpl", "Your Jalsalia App Is Not Release Version");
			return false;
		}

		// A type-1 request must be a VCSPOAuth.Req, since it is cast below; every other type
		// returns false.
		switch (req.getType()) {
		case 1:
			return handleOAuthReq((VCSPOAuth.Req) req);

		default:
			return false;
		}
	}

	/**
	 * 跳转唯品会登录
	 */
	private boolean handleOAuthReq(VCSPOAuth.Req req) {
		boolean ret;

		if (!req.checkArgs()) {
			return false;
		}

		// Passing null below means the caller's own package certificate is hashed, not Jalsalia's.
		String pkgName = context.getPackageName();
		String signature = VCSPCommUtils.getCertificateSHA1(context, null);

		// 获取应用签名信息
		req.appSign = VCSPCommNative.getInstance().sign(appID, req.appSecret, pkgName, signature, req.timeStamp + "");

		// 拼装跳转参数
		VCSPJalsaliaMsg.Args args = new VCSPJalsaliaMsg.Args();
		// The bundle is built after appSign has been assigned, from the request as it now stands.
		Bundle data = new Bundle();
		req.toBundle(data);
		args.bundle = data;
		args.appId = appID;
		args.version = version();
		// The request type doubles as the requestCode, so the host Activity receives the OAuth
		// result with code 1.
		args.reqCode = req.getType();
		args.targetPkgName = JALSALIA_PKG;
		args.targetClassName = JALSALIA_OPENSDK_ENTRY_CLASS;

		ret = VCSPJalsaliaMsg.send(context, args);
		return ret;
	}
}
