/*
 * Computes request timeouts for three categories (H5, API, static) from the current network type,
 * working in seconds and returning milliseconds. A NetWorkTimeoutModelVCSP set through
 * setDynamicTimeout supplies per-network seconds for each category. Without that config, or for a
 * network type outside 1 to 5, fixed defaults apply. Results are cached per category in a static
 * SparseIntArray that holds only for the network type recorded in mLastNetType, so a change of
 * network type or a new dynamic config empties it.
 */
package com.synerel.vcsp.plugin.network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import com.synerel.vcsp.common.model.VCSPKeepProguardModel;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.common.utils.VCSPNetworkHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * <li><b>class name:</b> VCSPAppNetworkTimeoutUtil</li>
 * <li><b>description</b> : 时间计算逻辑</li>
 */
public class VCSPAppNetworkTimeoutUtil {
    public static final int TIMEOUT_TYPE_H5 = 1;

    public static final int TIMEOUT_TYPE_API = 2;

    public static final int TIMEOUT_TYPE_VIPSTATIC = 3;

    /**
     * Source-only marker for int parameters meant to hold one of the TIMEOUT_TYPE_ constants; it
     * adds no check of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TIMEOUT_TYPE {
    }

    /**
     * Cached timeout in seconds, keyed by timeout type; entries are valid only for the network
     * type in mLastNetType.
     */
    private static final SparseIntArray mCacheValue = new SparseIntArray(2);
    /**
     * Network type the cache was filled for. It is reset to -99 by setDynamicTimeout, so the next
     * lookup sees a different type and clears the cache, unless getNetworkType itself returns -99.
     */
    private static int mLastNetType = -99;

    private static final int DEFAULT_API_3G2G_TIMEOUT = 30;
    private static final int DEFAULT_API_TIMEOUT = 10;
    private static final int DEFAULT_H5_TIMEOUT = 20;

    /**
     * 超时时间计算.
     *
     * @param context a {@link android.content.Context} object.
     * @param timeoutType a int.
     * @return a int.
     */
    public static int getTimeoutTime(Context context, @TIMEOUT_TYPE int timeoutType) {
        // Converts the seconds value to milliseconds; for example, 10 s becomes 10000.
        return getTimeoutTimeInner(context, timeoutType) * 1000;
    }

    private static int getTimeoutTimeInner(Context context, @TIMEOUT_TYPE int timeoutType) {
        //timeout 单位是秒
        int timeoutTime = -1;
        int netType = VCSPNetworkHelper.getNetworkType(context);
        // Same network as the last call: reuse the cached value, where -1 means nothing is cached
        // yet for this type.
        if (mLastNetType == netType) {
            //读取缓存
            timeoutTime = mCacheValue.get(timeoutType, -1);
        } else {
            // Network type changed, so all values cached for the old type are dropped before
            // recomputing.
            mCacheValue.clear();
        }
        if (timeoutTime == -1) {
            // Example: on network type 2 with no dynamic config, an API lookup yields 30, which is
            // cached as 30.
            timeoutTime = getTimeoutByNetType(netType, timeoutType, getTimeoutModelByType(timeoutType));
            //缓存
            mCacheValue.put(timeoutType, timeoutTime);
        }
        //缓存
        mLastNetType = netType;

        // Zero, negative or 1-second results fall back to 10 s, e.g. a dynamic model field that
        // was never set and reads 0. The cache keeps the raw value, so this check runs on every
        // call.
        if (timeoutTime <= 1) { //无效值或过小，使用默认值
            timeoutTime = DEFAULT_API_TIMEOUT;
        }
        VCSPMyLog.debug(VCSPAppNetworkTimeoutUtil.class, timeoutType + " net: " + netType + " timeout set = " + timeoutTime + "s");
        return timeoutTime;
    }


    /**
     * <p>
     * <li><b>class name:</b> TimeoutModelVCSP</li>
     * <li><b>description</b> : 针对一种类型的域名超时配置</li>
     */
    public static class TimeoutModelVCSP extends VCSPKeepProguardModel implements Parcelable {
        /**
         * Per-network timeouts in seconds for one category: wifi is used for type 1, g3g2 for
         * types 2 and 3, g4 for types 4 and 5.
         */
        private int wifi;
        private int g3g2;
        private int g4;

        public int getWifi() {
            return wifi;
        }

        public int getG3g2() {
            return g3g2;
        }

        public int getG4() {
            return g4;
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

        public TimeoutModelVCSP() {

        }

        /**
         * Reads in the order g3g2, g4, wifi, which must match the order in writeToParcel.
         */
        public TimeoutModelVCSP(Parcel parcel) {
            g3g2 = parcel.readInt();
            g4 = parcel.readInt();
            wifi = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(g3g2);
            dest.writeInt(g4);
            dest.writeInt(wifi);
        }
    }

    /**
     * <p>
     * <li><b>class name:</b> NetWorkTimeoutModelVCSP</li>
     * <li><b>description</b> : 动态网络超时model</li>
     */
    public static class NetWorkTimeoutModelVCSP extends VCSPKeepProguardModel implements Parcelable {
        /**
         * Any category model may be null; getTimeoutByNetType then falls back to the defaults.
         */
        private TimeoutModelVCSP h5;

        private TimeoutModelVCSP network;

        private TimeoutModelVCSP vipstatic;

        public TimeoutModelVCSP getH5() {
            return h5;
        }

        public TimeoutModelVCSP getNetwork() {
            return network;
        }

        public TimeoutModelVCSP getVipstatic() {
            return vipstatic;
        }

        public static final Parcelable.Creator<NetWorkTimeoutModelVCSP> CREATOR = new Parcelable.Creator<NetWorkTimeoutModelVCSP>() {
            @Override
            public NetWorkTimeoutModelVCSP createFromParcel(Parcel source) {
                return new NetWorkTimeoutModelVCSP(source);
            }

            @Override
            public NetWorkTimeoutModelVCSP[] newArray(int size) {
                return new NetWorkTimeoutModelVCSP[size];
            }
        };

        public NetWorkTimeoutModelVCSP() {

        }

        /**
         * Reads h5, network and vipstatic in the same order writeToParcel writes them; a null
         * entry round-trips as null.
         */
        public NetWorkTimeoutModelVCSP(Parcel parcel) {
            h5 = parcel.readParcelable(TimeoutModelVCSP.class.getClassLoader());
            network = parcel.readParcelable(TimeoutModelVCSP.class.getClassLoader());
            vipstatic = parcel.readParcelable(TimeoutModelVCSP.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(h5, 0);
            dest.writeParcelable(network, 0);
            dest.writeParcelable(vipstatic, 0);
        }
    }

    /**
     * 动态超时配置.
     */
    private static NetWorkTimeoutModelVCSP mDynamicTimeout;

    /**
     * 设置超时动态配置model.
     *
     * @param dynamicTimeout a {@link VCSPAppNetworkTimeoutUtil.NetWorkTimeoutModelVCSP} object.
     */
    public static void setDynamicTimeout(NetWorkTimeoutModelVCSP dynamicTimeout) {
        // A null config is ignored, so the previous dynamic config stays in effect; this method
        // cannot clear it.
        if (dynamicTimeout == null) {
            return;
        }
        //设置时同时清空类型
        mLastNetType = -99;
        // Clearing the cache along with the recorded network type makes every category recompute
        // from the new config on its next lookup.
        mCacheValue.clear();
        mDynamicTimeout = dynamicTimeout;
    }

    /**
     * 获取超时动态配置model.
     *
     * @return a {@link VCSPAppNetworkTimeoutUtil.NetWorkTimeoutModelVCSP} object.
     */
    public static NetWorkTimeoutModelVCSP getDynamicTimeout() {
        return mDynamicTimeout;
    }

    /**
     * Maps a timeout type to its model in the dynamic config: API to network, VIPSTATIC to
     * vipstatic, H5 to h5. Returns null when no config is set or the type is unknown.
     */
    private static TimeoutModelVCSP getTimeoutModelByType(@TIMEOUT_TYPE int timeoutType) {
        if (mDynamicTimeout == null) {
            return null;
        }
        switch (timeoutType) {
            case TIMEOUT_TYPE_API:
                return mDynamicTimeout.getNetwork();
            case TIMEOUT_TYPE_VIPSTATIC:
                return mDynamicTimeout.getVipstatic();
            case TIMEOUT_TYPE_H5:
                return mDynamicTimeout.getH5();
            default:
                return null;
        }
    }

    /**
     * Picks the model field for the network type; a null model, or a type outside 1 to 5, falls
     * through to the defaults. Example: type 4 with g4 = 15 returns 15.
     */
    private static int getTimeoutByNetType(int nettype, @TIMEOUT_TYPE int timeoutType, TimeoutModelVCSP model) {
        if (model != null) {
            switch (nettype) {
                case 1:
                    //WIFI
                    return model.getWifi();
                case 2:
                case 3:
                    //3G、2G网络
                    return model.getG3g2();
                case 4:
                case 5:
                    //4G
                    return model.getG4();
                default:
                    break;
            }
        }
        return getDefaultTimeoutByType(timeoutType, nettype);
    }

    /**
     * Defaults in seconds: API gets 30 on types 2 or 3 and 10 otherwise, H5 gets 20, and static or
     * any unknown type gets 30.
     */
    private static int getDefaultTimeoutByType(@TIMEOUT_TYPE int timeoutType, int netType) {

        switch (timeoutType) {
            case TIMEOUT_TYPE_API:
                if (netType == 2 || netType == 3) {
                    return DEFAULT_API_3G2G_TIMEOUT;
                } else {
                    return DEFAULT_API_TIMEOUT;
                }
            case TIMEOUT_TYPE_H5:
                return DEFAULT_H5_TIMEOUT;
            case TIMEOUT_TYPE_VIPSTATIC:
            default:
                return DEFAULT_API_3G2G_TIMEOUT;
        }
    }
}
