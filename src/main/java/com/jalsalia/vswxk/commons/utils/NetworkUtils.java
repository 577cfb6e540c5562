// Kind of the current network connection (image quality tiers, video traffic warning).
package com.jalsalia.vswxk.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * @return 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G (other mobile networks count as 4G)
     */
    public static int getNetWorkTypeFix(Context context) {
        // No active network, or one that is not connected, gives 0.
        NetworkInfo info = NetworkMgr.getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected type that is neither mobile nor wifi, such as Ethernet, also reports 1,
        // the same as wifi.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        // Sorted by mobile subtype: the listed 2G and 3G subtypes give 2 and 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            // NR reports 5.
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                // LTE and any subtype not listed above fall here and count as 4G.
                return 4;
        }
    }
}
