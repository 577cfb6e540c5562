/*
 * Builds an explicit Intent to a target Activity from Args and starts it for a result on the given
 * Activity. It returns false instead of throwing on null input, empty target names or a launch
 * exception.
 */
package com.synerel.vcsp.vipauth.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.synerel.sdk.api.StringBuilderUtil;

public class VCSPJalsaliaMsg {
	public final static String TAG = "VCSPJalsaliaMsg";

	public static boolean send(Activity context, Args args) {
		if (context == null || args == null) {
			Log.e(TAG, "send fail, invalid argument");
			return false;
		}

		if (TextUtils.isEmpty(args.targetPkgName) || TextUtils.isEmpty(args.targetClassName)) {
			Log.e(TAG, "targetPkgName or targetClassName empty");
			return false;
		}

		Intent intent = new Intent();
		intent.setClassName(args.targetPkgName, args.targetClassName);
		if (args.bundle != null) {
			intent.putExtras(args.bundle);
		}

		// These are added after the caller's bundle extras, so these three keys overwrite any
		// same-named keys the bundle held.
		intent.putExtra("_jalsalia_opensdk_appPackage", context.getPackageName());
		intent.putExtra("_jalsalia_opensdk_sdkVersion", args.version);
		intent.putExtra("_jalsalia_opensdk_appID", args.appId);

		try {
			// True here only means the launch call did not throw; the outcome arrives later
			// through the Activity's onActivityResult with args.reqCode.
			context.startActivityForResult(intent, args.reqCode);
		} catch (Exception e) {
			Log.e(TAG, StringBuilderUtil.startBuilder("send fail, Exception = ").append(e.getMessage()).toString());
			return false;
		}

		return true;
	}

	public static class Args {
		public Bundle bundle;
		public String targetPkgName;
		public String targetClassName;
		public String appId;
		public String version;
		public int reqCode;
	}
}
