/*
 * Groups a request's input with its mutable run state. RequestConfig is filled once through its
 * Builder. RequestState is written by the step classes as the request advances. Steps receive both
 * through IApiStepProcess.bind, read config fields, and add headers and bodies to the state's
 * OkHttp Request.Builder.
 */
package com.welsaren.common.api.refector;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequest {
    public RequestConfig requestConfig;
    /**
     * Created eagerly, so each ApiRequest starts with an empty state. The steps' isReady still
     * needs callBuilder and url set on it before any step will run.
     */
    public RequestState requestState = new RequestState();

    public static class RequestConfig {
        /**
         * The Builder's maxRetry also defaults to zero, and the constructor always overwrites this
         * value with it.
         */
        public int maxRetry = 0;
        public Context context;
        public int timeoutMs;
        public Map<String, String> headers;
        public TreeMap<String, String> signParams;
        public RequestBody requestBody;
        public TreeMap<String, String> formParams;
        public TreeMap<String, Object> fileParams;
        public String apiPath;
        public Class responseClass;
        public boolean useSignParams;

        public RequestConfig(RequestConfig.Builder builder) {
            // Prefers the application context, which outlives any Activity, and falls back to the
            // given context when getApplicationContext returns null. A Builder without setContext
            // makes this line throw NullPointerException, so setContext is required before build.
            this.context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
            this.maxRetry = builder.maxRetry;
            this.timeoutMs = builder.timeoutMs;
            this.apiPath = builder.apiPath;
            this.useSignParams = builder.useSignParams;
            // The maps and the body are assigned by reference, not copied. Changing the caller's
            // map after build therefore also changes this config.
            this.headers = builder.headers;
            this.signParams = builder.signParams;
            this.formParams = builder.formParams;
            this.requestBody = builder.requestBody;
            this.fileParams = builder.fileParams;
        }

        /**
         * Every setter stores its argument unchanged and returns this, so calls can be chained
         * before build. Fields never set keep Java defaults: null, 0 or false.
         */
        public static class Builder {
            public Context context;
            public int maxRetry;
            public int timeoutMs;
            public Map<String, String> headers;
            public TreeMap<String, String> signParams;
            public RequestBody requestBody;
            public TreeMap<String, String> formParams;
            public TreeMap<String, Object> fileParams;
            public String apiPath;
            public boolean useSignParams;

            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }

            public Builder setTimeout(int timeoutMs) {
                this.timeoutMs = timeoutMs;
                return this;
            }

            public Builder setFormParams(TreeMap<String, String> formParams) {
                this.formParams = formParams;
                return this;
            }

            public Builder setMaxRetry(int maxRetry) {
                this.maxRetry = maxRetry;
                return this;
            }

            public Builder setFileParams(TreeMap<String, Object> fileParams) {
                this.fileParams = fileParams;
                return this;
            }

            public Builder setApiPath(String apiPath) {
                this.apiPath = apiPath;
                return this;
            }

            /**
             * When true, SignatureProcess signs signParams instead of the URL query, and
             * FormBodyProcess posts requestBody or a form made from signParams.
             */
            public Builder setUseSignParams(boolean useSignParams) {
                this.useSignParams = useSignParams;
                return this;
            }

            public Builder setHeaders(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public Builder setSignParams(TreeMap<String, String> signParams) {
                this.signParams = signParams;
                return this;
            }

            public Builder setRequestBody(RequestBody requestBody) {
                this.requestBody = requestBody;
                return this;
            }

            public RequestConfig build() {
                return new RequestConfig(this);
            }
        }
    }

    /**
     * Per-run state. Steps set processStep (1 in SignatureProcess, 2 in the body steps) and add to
     * callBuilder, which isReady requires to be non-null.
     */
    public static class RequestState {
        public OkHttpClient httpClient;
        public Request.Builder callBuilder;
        public long startTimeMs;
        public long endTimeMs;
        public long elapsedMs;
        public int responseCode;
        public int errorCode;
        public int attemptCount;
        public int retryCount;
        public String errorMessage;
        public Exception error;
        public String responseBody;
        public String url;
        public String requestMethod;
        public int processStep;
        public boolean finished;
        public String cacheKey;
        public String contentType;
        public String requestTag;
        public ArrayList<String> pathSegments = new ArrayList<>();
        /**
         * Timing data of this request. NetDataSettleManager.addRecord accepts a RequestTimings
         * like this one.
         */
        public RequestTimings params = new RequestTimings();
    }
}
