/*
 * Wraps an OkHttp Response as the SDK's IResponse. The url, code and message are copied at
 * construction or by setResponse, while the body accessors read from the wrapped response on
 * demand. A failed call uses the constructor that takes a url, code and exception and has no
 * response. Retry counters and timing metrics are plain fields that the caller sets, and close()
 * releases the body and drops the response and exception.
 */
package com.synerel.sdk.api.net;

import android.util.Log;

import com.synerel.sdk.api.IResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkResponse implements IResponse {

    protected Response response;
    protected String url;
    protected String message;
    protected int code;

    public TimingMetrics metrics = null;

    public boolean hasMetrics(){
        return metrics != null;
    }

    public long getDuration(){
        // Returns 0 when no metrics were recorded.
        return metrics == null ? 0 : metrics.callDuration;
    }

    @Override
    public int getCallDuration() {
        // Narrows the long duration to an int.
        return (int)(metrics.callDuration);
    }

    public OkResponse(String url){
        this.url = url;
    }

    public void setMetrics(TimingMetrics metrics){
        this.metrics = metrics;
    }

    /**
     * No constructor sets the limit, so it stays 0 until setRetryLimit; the setters return this
     * for chaining.
     */
    private int retryLimit = 0;

    public int getRetryLimit() {
        return retryLimit;
    }

    public OkResponse setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
        return this;
    }

    private int retryCount;

    public int getRetryCount() {
        return retryCount;
    }

    public OkResponse setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkResponse(String url,Response response){
        this.response = response;
        this.code = response.x();
        setRetryCount(0);
        this.url = url;
        this.message = response.message();
    }

    public void setMessage(String message){
        this.message = message;
    }

    public void setResponse(Response response){
        this.response = response;
        this.code = response.x();
        this.message = response.message();
    }

    @Override
    public boolean isSuccessful() {
        // False whenever no response is attached, as after close() or with the exception
        // constructor.
        return response != null ? response.A() : false;
    }

    public void onFinish(){

    }

    public void reset(){

    }

    @Override
    public void close() throws IOException {
        // Closes the response body when there is one, then clears the response, so afterwards
        // isSuccessful returns false.
        if(this.response != null && this.response.D() != null){
            this.response.D().close();
        }
        this.exception = null;
        this.response = null;
    }

    protected Exception exception;

    public void setException(Exception exception){
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    public OkResponse(String url,int code,Exception exception){
        this.code = code;
        this.exception = exception;
        this.url = url;
    }

    @Override
    public byte[] bytes() {
        ResponseBody body = response.D();
        byte[] result = null;
        try {
            result = body.bytes();
        } catch (Exception e) {
            Log.w("OKResponse", e);
        }
        return result;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public InputStream byteStream() {
        ResponseBody body = response.D();
        InputStream result = null;
        try {
            result = body.byteStream();
        } catch (Exception e) {
            Log.w("OKResponse", e);
        }
        return result;
    }

    @Override
    public String string() {
        String result = null;
        try {
            ResponseBody body = response.D();
            result = body.string();
        } catch (Exception e) {
            Log.w("OKResponse", e);
        }
        return result;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Reader charStream() {
        ResponseBody body = response.D();
        Reader result = null;
        try {
            result = body.charStream();
        } catch (Exception e) {
            Log.w("OKResponse", e);
        }
        return result;
    }

    public void setCode(int code){
        // Lets the caller set the code directly, including on an instance that has no response.
        this.code = code;
    }
}
