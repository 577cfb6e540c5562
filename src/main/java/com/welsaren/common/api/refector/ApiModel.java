/*
 * Holds the data one API call carries through the step processors. ApiParamModel keeps the
 * caller's inputs and is built through its chained Builder. ApiProccessModel keeps the mutable
 * state the steps share: the request builder, URL, client, HTTP status, response text, timings and
 * retry bookkeeping. The header, body and request processors read the first and write the second,
 * in that order, on the same request builder. ApiModel pairs one of each; the process model is
 * created eagerly, while the parameter model must be assigned.
 */
package com.welsaren.common.api.refector;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiModel {

    public static class ApiParamModel {

        public Context context;
        public int retry = 0;//重试次数
        public int settingTimeout;
        // 原始的url
        public String orginalUrl;
        public boolean isPost;
        public Map<String, String> headers;
        /**
         * Serves both as the POST form body and as the map that ApiHeaderProcessor signs, so
         * changing it affects both.
         */
        public TreeMap<String, String> dataMap;
        // 签名参数map
        public TreeMap<String, String> signMap;
        /**
         * When set on a POST, it is used instead of dataMap for the body, although dataMap is
         * still what gets signed.
         */
        public RequestBody requestBody;
        public TreeMap<String, Object> objectMap;
        /**
         * Not copied from the Builder, so it stays null unless assigned directly.
         */
        public Class proxyClass;

        public ApiParamModel(Builder builder) {
            // The builder's context must be non-null or this throws. The application context is
            // kept when one exists, so the model does not hold a shorter-lived context.
            this.context = builder.context.getApplicationContext()==null?builder.context:builder.context.getApplicationContext();
            this.retry = builder.retry;
            this.settingTimeout = builder.settingTimeout;
            this.orginalUrl = builder.orginalUrl;
            this.isPost = builder.isPost;
            // The maps and the body are shared by reference, not copied, so later changes the
            // caller makes are visible to the steps.
            this.headers = builder.headers;
            this.dataMap = builder.dataMap;
            this.signMap = builder.signMap;
            this.requestBody = builder.requestBody;
            this.objectMap = builder.objectMap;
        }


        /**
         * The fields are public and each setter returns this, so calls can be chained; setContext
         * is required before build.
         */
        public static class Builder {
            public Context context;
            public int retry;
            public int settingTimeout;
            public String orginalUrl;
            public boolean isPost;
            public Map<String, String> headers;
            public TreeMap<String, String> dataMap;
            public TreeMap<String, String> signMap;
            public TreeMap<String, Object> objectMap;
            public RequestBody requestBody;

            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }

            public Builder setRetry(int retry) {
                this.retry = retry;
                return this;
            }

            public Builder setSettingTimeout(int settingTimeout){
                this.settingTimeout = settingTimeout;
                return this;
            }
            public Builder setOrginalUrl(String orginalUrl){
                this.orginalUrl = orginalUrl;
                return this;
            }

            public Builder setPost(boolean post) {
                isPost = post;
                return this;
            }

            public Builder setHeaders(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public Builder setDataMap(TreeMap<String, String> dataMap) {
                this.dataMap = dataMap;
                return this;
            }

            public Builder setSignMap(TreeMap<String, String> signMap) {
                this.signMap = signMap;
                return this;
            }

            public Builder setRequestBody(RequestBody requestBody) {
                this.requestBody = requestBody;
                return this;
            }

            public Builder setObjectMap(TreeMap<String, Object> objectMap) {
                this.objectMap = objectMap;
                return this;
            }

            public ApiParamModel build() {
                return new ApiParamModel(this);
            }
        }
    }

    public static class ApiProccessModel {
        /**
         * Shared by all three steps in order: the header step adds headers, the body step adds the
         * POST body, and the request step sets the URL and builds it.
         */
        public Request.Builder request;
        /**
         * The URL that is requested; for a GET it is also the source of the signed query
         * parameters.
         */
        public String url;
        /**
         * Trimmed body text, set only when the status is 200 or 203 and a body is present.
         */
        public String response;
        // 当前执行的Step
        public int runStep;
        public HttpStepTimeRecord stepTimeRecord = new HttpStepTimeRecord();
        public long startTime;
        public long oneReqStartTime;
        public long endTime;
        /**
         * The HTTP code, or 10000 when a 200 body carries code 99503, so that such a response
         * counts as a failure.
         */
        public int status;//状态码
        public boolean success;//是否成功
        public Exception currentException;
        public String host;//请求域名
        /**
         * The request step records a failure for the next attempt only while apiRequestIndex is
         * less than apiRequestSum - 1.
         */
        public int apiRequestSum;//接口请求次数
        public int apiRequestIndex;//当前请求序列
        public String ipHost;
        /**
         * Passed to the response interceptor when the status is not 200.
         */
        public String tokenSecret;
        /**
         * Receives ipHost after each failed attempt that still has another attempt after it.
         */
        public ArrayList<String> failedIpList = new ArrayList<>();
        public String preRequestUrl;
        public int preRequestStatus;
        /**
         * Must be set before the request step, which calls newCall on it directly.
         */
        public OkHttpClient client;
    }

    public ApiParamModel apiParam;
    public ApiProccessModel apiProccessModel = new ApiProccessModel();
}
