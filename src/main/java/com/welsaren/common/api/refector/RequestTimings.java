/*
 * Records wall-clock marks for the stages of one request and derives stage durations as
 * differences cast to int, together with status code, host and data length. An unmarked time is 0,
 * so a duration whose end was never marked comes out as a large negative value truncated by the
 * cast.
 */
package com.welsaren.common.api.refector;

public class RequestTimings {
    private int statusCode;
    private String host;
    private long dataLength;
    private long startTime;
    private long dnsStartTime;
    private long dnsEndTime;
    private long connectStartTime;
    private long connectEndTime;
    private long requestStartTime;
    private long requestEndTime;
    private long waitStartTime;
    private long waitEndTime;
    private long downloadStartTime;
    private long downloadEndTime;

    /**
     * Called once per executeWithRetry, while the request marks are set again on each attempt.
     * Durations measured from startTime therefore include earlier failed attempts.
     */
    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }


    public void markDnsStart() {
        dnsStartTime = System.currentTimeMillis();
    }

    public void markDnsEnd() {
        dnsEndTime = System.currentTimeMillis();
    }

    public void markConnectStart() {
        connectStartTime = System.currentTimeMillis();
    }

    public void markConnectEnd() {
        connectEndTime = System.currentTimeMillis();
    }

    public void markRequestStart() {
        requestStartTime = System.currentTimeMillis();
    }

    public void markRequestEnd() {
        requestEndTime = System.currentTimeMillis();
    }

    public void markDownloadStart() {
        downloadStartTime = System.currentTimeMillis();
    }

    public void markWaitStart() {
        waitStartTime = System.currentTimeMillis();
    }

    public void markWaitEnd() {
        waitEndTime = System.currentTimeMillis();
    }

    /**
     * Sets downloadEndTime, which getDownloadDuration, getTotalDuration and getResponseEndTime all
     * read.
     */
    public void markResponseEnd() {
        downloadEndTime = System.currentTimeMillis();
    }

    public int getPrepareDuration() {
        // Time from markStart to the latest markRequestStart, which covers connectivity checks,
        // client setup and the signing and body steps.
        return (int) (requestStartTime - startTime);
    }

    public int getConnectDuration() {
        return (int) (connectEndTime - connectStartTime);
    }

    public int getDnsDuration() {
        return (int) (dnsEndTime - dnsStartTime);
    }

    public int getDownloadDuration() {
        return (int) (downloadEndTime - downloadStartTime);
    }

    public int getRequestDuration() {
        return (int) (requestEndTime - requestStartTime);
    }

    public int getWaitDuration() {
        return (int) (waitEndTime - waitStartTime);
    }

    public int getTotalDuration() {
        // Overall time from markStart to the end of the body read. It needs markResponseEnd, which
        // HttpExecuteStep calls only after reading a 200 or 203 body.
        return (int) (downloadEndTime - startTime);
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public long getResponseEndTime() {
        return downloadEndTime;
    }

    public int getResponseWaitDuration() {
        // Gap between the end of the request and the start of the download, taken from two
        // separate marks.
        return (int) (downloadStartTime - requestEndTime);
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
