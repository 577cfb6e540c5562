/*
 * Public-field holder of aggregated network figures for one key, with a toString that prints every
 * field.
 */
package com.welsaren.common.api.refector;

import java.util.HashMap;

public class NetworkSettleModel {
    public String host;
    public int count;
    public long dataLength;
    public int duration;
    public int latency;
    public int domainLookupTime;
    public int connectTime;
    public int secureConnectTime;
    public int requestTime;
    public int waitResponseTime;
    public int responseTime;
    public HashMap<Integer, Integer> errorCount;

    /**
     * Starts at 200, so a model that is never updated reports that code.
     */
    public int code = 200;

    @Override
    public String toString() {
        return "NetworkSettleModel{" +
                "host='" + host + '\'' +
                ", count=" + count +
                ", dataLength=" + dataLength +
                ", duration=" + duration +
                ", latency=" + latency +
                ", domainLookupTime=" + domainLookupTime +
                ", connectTime=" + connectTime +
                ", secureConnectTime=" + secureConnectTime +
                ", requestTime=" + requestTime +
                ", waitResponseTime=" + waitResponseTime +
                ", responseTime=" + responseTime +
                ", errorCount=" + errorCount +
                ", code=" + code +
                '}';
    }
}
