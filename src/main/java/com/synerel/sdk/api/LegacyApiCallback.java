package com.synerel.sdk.api;

import android.util.Log;

/**
 * Callback of the older API calls. The base methods only log, so an instance can be passed where
 * the caller does not need the outcome; subclasses override what they handle.
 */
public class LegacyApiCallback {

    private static final String TAG = "LegacyApiCallback";

    public void onSuccess(Object data) {
        Log.d(TAG, "onSuccess " + data);
    }

    public void onFailed(VipAPIStatus status) {
        Log.d(TAG, "onFailed " + status);
    }

    public void onNetWorkError(VipAPIStatus status) {
        Log.d(TAG, "onNetWorkError " + status);
    }
}
