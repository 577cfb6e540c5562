/*
 * Wraps the WeChat SDK's IWXAPI to start an OAuth authorization and to check whether WeChat is
 * installed. The constructor creates and registers the handle, and start() then sends a SendAuth
 * request through it.
 */
package com.welsaren.tanbei.session.service;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXAuth {
	private IWXAPI api;
	Context mContext;

	public WXAuth(Context context) {
		this.mContext = context;
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	public boolean start() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
		req.state = "none";
		// A true result only means the request was handed to WeChat. The user's answer arrives
		// later through the SDK callback.
		return api.sendReq(req);
	}

	public static boolean isWXAppInstalled(Context context) {
		// Creates a separate handle without calling registerApp, which is enough to query
		// installation.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		return api.isWXAppInstalled();
	}

}
