/*
 * Picks a per-request network timeout from the current connection category and an optional
 * configuration. getTimeoutMillis calls resolveTimeoutSeconds, which gets the category from
 * NetworkHelper.getNetworkCategory, clears the per-type cache when the category has changed, and
 * on a miss reads the matching TimeoutModel field for that category, falling back to fixed
 * defaults. The cache, the last category and the configuration are static and shared by all
 * callers. setNetworkTimeoutModel replaces the configuration and forces every type to be
 * recomputed. Results of 1 second or less become 10 seconds.
 */
package com.welsaren.common.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import com.welsaren.tanbei.common.base.log.TraceLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppNetworkTimeoutUtil {

    /**
     * Fallback durations in seconds, used by defaultTimeout; FAST also replaces any resolved value
     * of 1 or less.
     */
    private static final int TIMEOUT_FAST = 10; //s
    private static final int TIMEOUT_MEDIUM = 20; //s
    private static final int TIMEOUT_SLOW = 30; //s

    /**
     * Keys for selectTimeoutModel, defaultTimeout and the cache; any other int gets no configured
     * model and the 30-second default.
     */
    public static final int TYPE_H5 = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_VIPSTATIC = 3;

    /**
     * Marker for the type parameters; with SOURCE retention and no value list it is dropped at
     * compile time and does not restrict the ints passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TIMEOUT_TYPE {}

    /**
     * 超时缓存
     */
    private static final SparseIntArray timeoutCache = new SparseIntArray(2);

    /**
     * 上次网络类型
     */
    private static int lastNetworkType = -99;

    /**
     * 当前配置
     */
    private static NetWorkTimeoutModel networkTimeoutModel;

    /**
     * Null until setNetworkTimeoutModel receives a non-null model.
     */
    public static NetWorkTimeoutModel getNetworkTimeoutModel() {
        return networkTimeoutModel;
    }

    /**
     * Seconds per connection class: wifi serves category 1, g3g2 categories 2 and 3, g4 categories
     * 4 and 5. In the shown code only the Parcel constructor assigns them, so a
     * default-constructed instance holds zeros, which resolveTimeoutSeconds lifts to 10 seconds.
     */
    public static class TimeoutModel implements Parcelable {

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
            // Write order must match the read order in TimeoutModel(Parcel): g3g2, g4, wifi.
            dest.writeInt(this.g3g2);
            dest.writeInt(this.g4);
            dest.writeInt(this.wifi);
        }

        public TimeoutModel() {
        }

        protected TimeoutModel(Parcel in) {
            this.g3g2 = in.readInt();
            this.g4 = in.readInt();
            this.wifi = in.readInt();
        }

        public static final Parcelable.Creator<TimeoutModel> CREATOR = new TimeoutModelCreator();

    }

    /**
     * One TimeoutModel per request type; a null entry sends that type to the defaults.
     */
    public static class NetWorkTimeoutModel implements Parcelable {

        private TimeoutModel h5;
        private TimeoutModel network;
        private TimeoutModel vipstatic;

        public TimeoutModel getH5() {
            return h5;
        }

        public TimeoutModel getNetwork() {
            return network;
        }

        public TimeoutModel getVipstatic() {
            return vipstatic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order h5, network, vipstatic and read back in that order with
            // TimeoutModel's class loader.
            dest.writeParcelable(this.h5, 0);
            dest.writeParcelable(this.network, 0);
            dest.writeParcelable(this.vipstatic, 0);
        }

        public NetWorkTimeoutModel() {
        }

        protected NetWorkTimeoutModel(Parcel in) {
            this.h5 = in.readParcelable(TimeoutModel.class.getClassLoader());
            this.network = in.readParcelable(TimeoutModel.class.getClassLoader());
            this.vipstatic = in.readParcelable(TimeoutModel.class.getClassLoader());
        }

        public static final Creator<NetWorkTimeoutModel> CREATOR = new NetWorkTimeoutModelCreator();
    }

    /**
     * Example: with no configuration, TYPE_NETWORK on category 3 computes 30, caches it under key
     * 2 and returns it; a later call on category 1 clears the cache first and gets 10. The cached
     * value is the raw one, so a configured 0 stays 0 in the cache and is lifted to 10 on every
     * read.
     */
    private static int resolveTimeoutSeconds(Context context, @TIMEOUT_TYPE int type) {
        int netType = NetworkHelper.getNetworkCategory(context);
        // Cached values depend on the category, so a change discards them; the reset value -99
        // never equals a category, so the first call after a reset always clears.
        if (lastNetworkType != netType) {
            timeoutCache.clear();
        }
        // -1 marks a missing entry.
        int timeout = timeoutCache.get(type, -1);
        if (timeout == -1) {
            TimeoutModel model = selectTimeoutModel(type);
            timeout = computeTimeout(netType, type, model);
            timeoutCache.put(type, timeout);
        }
        lastNetworkType = netType;
        // Avoid returning 0 or invalid timeouts.
        if (timeout <= 1) {
            timeout = TIMEOUT_FAST;
        }
        TraceLog.debug(AppNetworkTimeoutUtil.class,
                type + " net: " + netType + " timeout set = " + timeout + "s");
        return timeout;
    }

    /**
     * Null is ignored and keeps the previous configuration. Resetting lastNetworkType and clearing
     * the cache make the next lookup of each type read the new model.
     */
    public static void setNetworkTimeoutModel(NetWorkTimeoutModel model) {
        if (model == null) {
            return;
        }
        lastNetworkType = -99;
        timeoutCache.clear();
        AppNetworkTimeoutUtil.networkTimeoutModel = model;
    }

    public static int getTimeoutMillis(Context context, @TIMEOUT_TYPE int type) {
        // Seconds times 1000; because of the floor the smallest result is 2000 ms.
        return resolveTimeoutSeconds(context, type) * 1000;
    }

    private static TimeoutModel selectTimeoutModel(@TIMEOUT_TYPE int type) {
        NetWorkTimeoutModel cfg = networkTimeoutModel;
        if (cfg == null) {
            return null;
        }
        switch (type) {
            case TYPE_H5:
                return cfg.getH5();
            case TYPE_VIPSTATIC:
                return cfg.getVipstatic();
            case TYPE_NETWORK:
                return cfg.getNetwork();
            default:
                return null;
        }
    }

    /**
     * Categories 1, 2 to 3 and 4 to 5 read wifi, g3g2 and g4; category 0 or a null model goes to
     * defaultTimeout even when a configuration exists.
     */
    private static int computeTimeout(int networkType, @TIMEOUT_TYPE int type, TimeoutModel model) {
        if (model != null) {
            if (networkType == 1) {
                return model.getWifi();
            }
            if (networkType == 2 || networkType == 3) {
                return model.getG3g2();
            }
            if (networkType == 4 || networkType == 5) {
                return model.getG4();
            }
        }
        return defaultTimeout(type, networkType);
    }

    /**
     * H5 gets 20 s on any category, NETWORK gets 30 s on categories 2 and 3 and 10 s otherwise,
     * and every other type gets 30 s.
     */
    private static int defaultTimeout(@TIMEOUT_TYPE int type, int networkType) {
        if (type == TYPE_H5) {
            return TIMEOUT_MEDIUM;
        }
        if (type == TYPE_NETWORK) {
            // 2G / 3G
            if (networkType == 2 || networkType == 3) {
                return TIMEOUT_SLOW;
            }
            return TIMEOUT_FAST;
        }
        return TIMEOUT_SLOW;
    }
}
