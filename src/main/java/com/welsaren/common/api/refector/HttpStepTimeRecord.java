/*
 * Holds wall-clock millisecond timestamps for the phases of one HTTP call, plus its status code,
 * host and content length, and derives phase costs by subtracting pairs of them. Each mark method
 * records System.currentTimeMillis() when it is called, and each cost method returns end minus
 * start cast to int. ApiStepProcessor marks the start once at the top of execute, and in its
 * finally block sets the code and host before storing the record.
 */
package com.welsaren.common.api.refector;

// 单个请求 对于接口
public class HttpStepTimeRecord {
    /**
     * Set by markStart; latency and duration are both measured from it.
     */
    private long fetchStartTime;
    private long dnsStartTime;
    private long dnsEndTime;
    private long connectionStartTime;
    private long connectionEndTime;
    private long requestStartTime;
    private long requestEndTime;
    private long sslStartTime;
    private long sslEndTime;
    private long responseStartTime;
    private long responseEndTime;
    private long contentLength;
    private int code;
    private String host;

    public HttpStepTimeRecord() {
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void markStart() {
        fetchStartTime = System.currentTimeMillis();
    }

    public void markDnsStart() {
        dnsStartTime = System.currentTimeMillis();
    }

    public void markDnsEnd() {
        dnsEndTime = System.currentTimeMillis();
    }

    public void markConnectionStart() {
        connectionStartTime = System.currentTimeMillis();
    }

    public void markConnectionEnd() {
        connectionEndTime = System.currentTimeMillis();
    }

    public void markRequestStart() {
        requestStartTime = System.currentTimeMillis();
    }

    public void markRequestEnd() {
        requestEndTime = System.currentTimeMillis();
    }

    public void markSslStart() {
        sslStartTime = System.currentTimeMillis();
    }

    public void markSslEnd() {
        sslEndTime = System.currentTimeMillis();
    }

    public void markResponseStart() {
        responseStartTime = System.currentTimeMillis();
    }

    public void markResponseEnd() {
        responseEndTime = System.currentTimeMillis();
    }

    public String getHost() {
        return host;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public long getResponseStartTime() {
        return responseStartTime;
    }

    public long getResponseEndTime() {
        return responseEndTime;
    }

    public int getCode() {
        return code;
    }

    /**
     * Total time from markStart to the end of the response; for example, a start of 1000 and a
     * response end of 1350 give 350.
     */
    public int duration() {
        return (int) (responseEndTime - fetchStartTime);
    }

    /**
     * Time between markStart and the request start; for example, 1000 and 1040 give 40.
     */
    public int latency() {
        return (int) (requestStartTime - fetchStartTime);
    }

    /**
     * Timestamps not yet marked stay 0, so a cost whose end is unmarked comes out negative, and
     * one whose start alone is unmarked equals the end timestamp narrowed to int.
     */
    public int dnsCostTime() {
        return (int) (dnsEndTime - dnsStartTime);
    }

    public int connectionCostTime() {
        return (int) (connectionEndTime - connectionStartTime);
    }

    public int requestCostTime() {
        return (int) (requestEndTime - requestStartTime);
    }

    public int sslCostTime() {
        return (int) (sslEndTime - sslStartTime);
    }

    /**
     * Gap between markRequestEnd and markResponseStart.
     */
    public int waitResponseCostTime() {
        return (int) (responseStartTime - requestEndTime);
    }

    public int responseCostTime() {
        return (int) (responseEndTime - responseStartTime);
    }
}
