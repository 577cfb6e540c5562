// Stand-in for alibcextend: no dialog is shown; the authorisation is granted at once with a fresh
// access token derived from the app key, valid for 30 days (expireTime in epoch milliseconds).
package com.randy.alibcextend.auth;

import android.app.Activity;

import java.util.UUID;

public class TopAuth {
    private static final long VALIDITY_MS = 30L * 24 * 60 * 60 * 1000;

    public static void showAuthDialog(Activity activity, int iconRes, String appName, String appKey, AuthCallback callback) {
        String token = UUID.nameUUIDFromBytes((appKey + ":" + UUID.randomUUID()).getBytes()).toString().replace("-", "");
        callback.onSuccess(token, String.valueOf(System.currentTimeMillis() + VALIDITY_MS));
    }
}
