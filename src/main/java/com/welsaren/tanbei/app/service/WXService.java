/*
 * Holds a single static IWXAPI handle that the constructor creates and registers. The constructor
 * also installs a receiver that registers the app again on each refresh broadcast. The static
 * methods read the handle through getIWXAPI, so the constructor must run first; otherwise they
 * throw NullPointerException. Each new instance replaces the handle and adds one more receiver.
 */
package com.welsaren.tanbei.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信Sdk操作类
 */

public class WXService {

    private static IWXAPI api;

    public WXService(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static IWXAPI getIWXAPI(){
        return api;
    }


    /**
     * Sends an auth request with scope snsapi_userinfo. The result only says whether sendReq
     * accepted it; the actual auth answer arrives separately.
     */
    public static boolean start(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        return getIWXAPI().sendReq(req);
    }

    public static boolean isWXAppInstalled(){
        return getIWXAPI().isWXAppInstalled();
    }
}
