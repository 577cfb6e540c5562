/*
 * Holds one static WeChat IWXAPI handle, which the constructor creates and registers and which is
 * registered again whenever the refresh broadcast arrives. The static helpers all read that field,
 * so a WxApiManager must be constructed first; before that, getApi returns null. Each new instance
 * replaces the handle and adds another receiver.
 */
package com.welsaren.tanbei.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager {
    private static IWXAPI api;

    public WxApiManager(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Re-register with WeChat whenever it asks the app to refresh
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }

        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    public static IWXAPI getApi() {
        return api;
    }

    public static boolean isWxAppInstalled() {
        return getApi().isWXAppInstalled();
    }

    public static boolean sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        return getApi().sendReq(req);
    }
}
