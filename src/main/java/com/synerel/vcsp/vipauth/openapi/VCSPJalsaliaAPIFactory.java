package com.synerel.vcsp.vipauth.openapi;

import android.app.Activity;

/**
 * Makes the VCSPIJalsaliaAPI bound to an Activity, which launches the VIP app and gets its result.
 */
public class VCSPJalsaliaAPIFactory {

    public static final VCSPJalsaliaAPIFactory INSTANCE = new VCSPJalsaliaAPIFactory();

    private VCSPJalsaliaAPIFactory() {
    }

    public VCSPIJalsaliaAPI instanceAPI(Activity activity, String appId, boolean debug) {
        return new VCSPJalsaliaAPIImpl(activity, appId, debug);
    }
}
