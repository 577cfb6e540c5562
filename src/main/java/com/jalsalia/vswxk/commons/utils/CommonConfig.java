/*
 * Process-wide singleton that holds the application Context, the debug flag, a device id string,
 * the current activity name and lazily read screen metrics. It also keeps latitude and longitude
 * cached in memory and persisted through AppTrayPrefUtils. setApp must be called before any method
 * that reads resources or preferences, since those dereference the stored context.
 */
package com.jalsalia.vswxk.commons.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class CommonConfig {
    /**
     * volatile so that the double-checked getInstance publishes a fully built object.
     */
    private static volatile CommonConfig instance;
    private Context app;
    private boolean debug = false;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private float screenDensity = 0f;
    /**
     * 纬度
     */
    private String mLatitude = "";
    /**
     * 经度
     */
    private String mLongitude = "";
    private static final String BD_MAP_LATITUDE = "BD_MAP_LATITUDE";
    private static final String BD_MAP_LONGITUDE = "BD_MAP_LONGITUDE";
    /**
     * The string form of Double.MIN_VALUE; a coordinate equal to this exact text is ignored and
     * never overwrites the cached or stored value.
     */
    private static final String BD_MAP_DEFAULT = String.valueOf(Double.MIN_VALUE);
    private String mImei = "";
    private String currentActivityName = "";

    public boolean isPreviewModel;

    /**
     * Reads the field into a local outside the lock and re-checks it under the lock, so only one
     * instance is ever created.
     */
    public static CommonConfig getInstance() {
        CommonConfig local = instance;
        if (local == null) {
            synchronized (CommonConfig.class) {
                local = instance;
                if (instance == null) {
                    instance = local = new CommonConfig();
                }
            }
        }
        return local;
    }

    public Context getApp() {
        return app;
    }

    public Context getContext() {
        return app.getApplicationContext();
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public DisplayMetrics getDisplayMetrics() {
        return (app.getResources().getDisplayMetrics());
    }

    public String getImei() {
        return mImei;
    }

    /**
     * Zero means "not yet read", so a metric that really is zero is read again on each call; a
     * non-zero value is kept and never refreshed.
     */
    public float getScreenDensity() {
        if (0 == screenDensity) {
            screenDensity = getDisplayMetrics().density;
        }
        return screenDensity;
    }

    public int getScreenHeight() {
        if (0 == screenHeight) {
            screenHeight = getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        if (0 == screenWidth) {
            screenWidth = getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    /**
     * An empty cache falls back to storage, which returns null when nothing was saved; null still
     * counts as empty, so the next call reads storage again.
     */
    public String getmLatitude() {
        if(TextUtils.isEmpty(mLatitude)){
            mLatitude = AppTrayPrefUtils.getSharedString(app,BD_MAP_LATITUDE);
        }
        return mLatitude;
    }

    public String getmLongitude() {
        if(TextUtils.isEmpty(mLongitude)){
            mLongitude = AppTrayPrefUtils.getSharedString(app,BD_MAP_LONGITUDE);
        }
        return mLongitude;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setApp(Context app) {
        this.app = app;
    }

    public void setCurrentActivityName(String currentActivityName) {
        this.currentActivityName = currentActivityName;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setImei(String imei) {
        this.mImei = imei;
    }

    /**
     * Updates memory first and then persists under BD_MAP_LATITUDE, so a later empty-cache read
     * finds the same value.
     */
    public void setmLatitude(String latitude) {
        if(TextUtils.equals(latitude,BD_MAP_DEFAULT)){
            return;
        }
        this.mLatitude = latitude;
        AppTrayPrefUtils.putSharedString(app,BD_MAP_LATITUDE, mLatitude);
    }

    public void setmLongitude(String longitude) {
        if(TextUtils.equals(longitude,BD_MAP_DEFAULT)){
            return;
        }
        this.mLongitude = longitude;
        AppTrayPrefUtils.putSharedString(app,BD_MAP_LONGITUDE, mLongitude);
    }
}
