/*
 * Plain data holder whose public fields are filled and read by other classes; toString prints
 * every field, count included, on one line for logs.
 */
package com.welsaren.common.api.refector;

import java.util.HashMap;

/**
 * One request's timings as NetDataSettleManager stores them, or the average of a group of them
 * (then count and errorCodeCounts are set). Durations are milliseconds.
 */
public class NetRecord {
    public String host;
    public long dataLength;
    public int totalDuration;
    public int prepareDuration;
    public int dnsDuration;
    public int connectDuration;
    public int waitDuration;
    public int requestDuration;
    public int responseWaitDuration;
    public int downloadDuration;
    /**
     * Starts at 200 rather than 0 until a status is stored.
     */
    public int statusCode = 200;
    /**
     * Number of records averaged into this one; stays 0 on a single request's record.
     */
    public int count;
    /**
     * Count per error code across the averaged group; stays null unless set, as on a single
     * request's record.
     */
    public HashMap<Integer, Integer> errorCodeCounts;

    @Override
    public String toString() {
        return "NetRecord{" +
                "host='" + host + '\'' +
                ", count=" + count +
                ", dataLength=" + dataLength +
                ", totalDuration=" + totalDuration +
                ", prepareDuration=" + prepareDuration +
                ", dnsDuration=" + dnsDuration +
                ", connectDuration=" + connectDuration +
                ", waitDuration=" + waitDuration +
                ", requestDuration=" + requestDuration +
                ", responseWaitDuration=" + responseWaitDuration +
                ", downloadDuration=" + downloadDuration +
                ", statusCode=" + statusCode +
                ", errorCodeCounts=" + errorCodeCounts +
                '}';
    }
}
