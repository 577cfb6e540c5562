/*
 * Works out the network timeout for H5 pages, API calls or static resources, and returns it in
 * milliseconds. getTimeoutTimeInner reads the current network type and reuses a cached value per
 * timeout type while that network type is unchanged. Otherwise it asks getTimeoutByNetType, which
 * takes a per-network model when one exists and falls back to per-type defaults. The cache and the
 * last network type are static fields shared by every caller.
 */
package com.synerel.vcsp.basesdk.config.network.timeout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import com.synerel.vcsp.common.model.VCSPKeepProguardModel;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.common.utils.VCSPNetworkHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppNetworkTimeoutUtil {
    public static final int TIMEOUT_TYPE_H5 = 1, TIMEOUT_TYPE_API = 2, TIMEOUT_TYPE_VIPSTATIC = 3;
    /**
     * Source-only marker for int parameters that take one of the three TIMEOUT_TYPE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TIMEOUT_TYPE{};
    private static final int DEFAULT_API_TIMEOUT = 10;
    private static final int DEFAULT_API_3G2G_TIMEOUT = 30;
    private static final int DEFAULT_H5_TIMEOUT = 20;

    /**
     * Network type seen on the previous lookup; cached timeouts are reused only while the current
     * type equals it.
     */
    private static int mLastNetType = -99;
    /**
     * Timeouts in seconds keyed by timeout type, valid for mLastNetType.
     */
    private static final SparseIntArray mCacheValue = new SparseIntArray(2);

    /**
     * APP内接口超时或FrontEnd内h5页面超时时间，单位s
     *
     * @param context context
     * @param type type
     * @return 超时时长/ms
     */
    public static int getTimeoutTime(Context context, @TIMEOUT_TYPE int type) {
        // Seconds to milliseconds, e.g. 20 becomes 20000.
        int time = getTimeoutTimeInner(context, type);
        return time * 1000;
    }

    private static int getTimeoutTimeInner(Context context, @TIMEOUT_TYPE int type) {
        int netType = VCSPNetworkHelper.getNetworkType(context);
        int timeout;
        if (mLastNetType == netType) {
            // The cache returns -1 for a type never stored, which forces a fresh computation
            // below.
            timeout = mCacheValue.get(type, -1);
        } else {
            // A changed network type bypasses the cache so the value is recomputed for the new
            // network.
            timeout = -1;
        }
        if (timeout == -1) {
            TimeoutModelVCSP timeModel = getTimeoutModelByType(type);
            timeout = getTimeoutByNetType(netType, type, timeModel);
            mCacheValue.put(type, timeout);
        }
        // Recorded after the lookup so the next call can tell whether the network changed.
        mLastNetType = netType;
        // Values of 1 or less fall back to 10 seconds, for H5 as well as API calls.
        if (timeout <= 1) {
            timeout = DEFAULT_API_TIMEOUT;
        }
        VCSPMyLog.debug(AppNetworkTimeoutUtil.class, type +" net: " + netType + " timeout set = " + timeout + "s");
        return timeout;
    }

    private static TimeoutModelVCSP getTimeoutModelByType(@TIMEOUT_TYPE int type) {
        return null;
    }

    /**
     * A non-null model supplies its wifi, g3g2 or g4 field for network type 1, 2–3 or 4–5. A null
     * model or any other network type uses the defaults, e.g. API on type 2 gives 30.
     */
    private static int getTimeoutByNetType(int netType, @TIMEOUT_TYPE int type, TimeoutModelVCSP timeModel) {
        if(timeModel != null){
            if (netType == 1) {
                return timeModel.getWifi();
            } else if (netType == 2 || netType == 3) {
                return timeModel.getG3g2();
            } else if (netType == 4 || netType == 5){
                return timeModel.getG4();
            }
        }

        return getDefaultTimeoutByType(type, netType);
    }

    private static int getDefaultTimeoutByType(@TIMEOUT_TYPE int type, int netType) {
        // H5 gets 20 s on any network, and API gets 30 s on types 2 or 3 and 10 s otherwise. Any
        // other type, such as VIPSTATIC, gets 30 s.
        if (type == TIMEOUT_TYPE_H5) {
            return DEFAULT_H5_TIMEOUT;
        } else if (type == TIMEOUT_TYPE_API) {
            if (netType == 2 || netType == 3) {
                return DEFAULT_API_3G2G_TIMEOUT;
            } else {
                return DEFAULT_API_TIMEOUT;
            }
        } else {
            return DEFAULT_API_3G2G_TIMEOUT;
        }
    }


    /**
     * Per-network timeouts in seconds. writeToParcel and the Parcel constructor must keep the same
     * field order: g3g2, g4, wifi.
     */
    public static class TimeoutModelVCSP extends VCSPKeepProguardModel implements Parcelable {


        private int g3g2;
        private int g4;
        private int wifi;


        public int getG3g2() {
            return g3g2;
        }

        public int getG4() {
            return g4;
        }

        public int getWifi() {
            return wifi;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.g3g2);
            dest.writeInt(this.g4);
            dest.writeInt(this.wifi);
        }


        public TimeoutModelVCSP() {
        }

        public TimeoutModelVCSP(Parcel in) {
            this.g3g2 = in.readInt();
            this.g4 = in.readInt();
            this.wifi = in.readInt();

        }

        public static final Parcelable.Creator<TimeoutModelVCSP> CREATOR = new Parcelable.Creator<TimeoutModelVCSP>() {
            @Override
            public TimeoutModelVCSP createFromParcel(Parcel source) {
                return new TimeoutModelVCSP(source);
            }

            @Override
            public TimeoutModelVCSP[] newArray(int size) {
                return new TimeoutModelVCSP[size];
            }
        };
    }
}
