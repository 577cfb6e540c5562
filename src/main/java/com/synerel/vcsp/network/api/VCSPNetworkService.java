/*
 * Sends GET or POST requests through a fixed pipeline of processors and returns either the raw
 * body or a JSON-parsed object. Each public method sets isPost first. netReq then refreshes the
 * current config and runs the stages in order: timeout, HTTPS, URL pairs, headers, smart routing,
 * body, file body, the request itself and log sending. Typed overloads filter the body through
 * validateMessage before parsing and return null for an empty-looking reply.
 */
package com.synerel.vcsp.network.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.synerel.vcsp.common.utils.VCSPJsonUtils;
import com.synerel.vcsp.network.VCSPDefaultNetworkParam;
import com.synerel.vcsp.network.VCSPNetworkServiceConfig;
import com.synerel.vcsp.network.refector.VCSPApiBodyProcessor;
import com.synerel.vcsp.network.refector.VCSPApiFileBodyProcessor;
import com.synerel.vcsp.network.refector.VCSPApiHeaderProcessor;
import com.synerel.vcsp.network.refector.VCSPApiHttpsProcessor;
import com.synerel.vcsp.network.refector.VCSPApiRequestProcessor;
import com.synerel.vcsp.network.refector.VCSPApiSendLogProcessor;
import com.synerel.vcsp.network.refector.VCSPApiSmartRouterProcessor;
import com.synerel.vcsp.network.refector.VCSPApiStepProcessor;
import com.synerel.vcsp.network.refector.VCSPApiTimeOutProcessor;
import com.synerel.vcsp.network.refector.VCSPApiUrlPairsProcessor;

import java.lang.reflect.Type;

public class VCSPNetworkService {

    private Context context;
    private VCSPNetworkServiceConfig networkServiceConfig;

    public VCSPNetworkService(@NonNull Context context) {
        // Keeps only the application context, so the service does not retain a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        // Without a supplied config, requests use VCSPDefaultNetworkServiceConfig, which only
        // checks the HTTP status.
        this.networkServiceConfig = new VCSPDefaultNetworkServiceConfig(this.context, new VCSPDefaultNetworkParam());
    }

    public VCSPNetworkService(@NonNull Context context, @NonNull VCSPNetworkServiceConfig networkServiceConfig) {
        this.context = context.getApplicationContext();
        this.networkServiceConfig = networkServiceConfig;
    }

    private String netReq(VCSPNetworkParam params) throws Exception {
        // Runs before each request, so config changes made since the last call apply to this one.
        networkServiceConfig.updateConfig();
        VCSPApiStepProcessor processor = new VCSPApiStepProcessor.Builder()
                .setNetworkServiceConfig(this.networkServiceConfig, params)
                .setTimeOut(new VCSPApiTimeOutProcessor()) // 设置超时
                .setHttps(new VCSPApiHttpsProcessor()) // 设置https
                .setUrlPairs(new VCSPApiUrlPairsProcessor())//设置url pairs
                .setHeader(new VCSPApiHeaderProcessor())
                .setSmartRouter(new VCSPApiSmartRouterProcessor())
                .setBody(new VCSPApiBodyProcessor())
                .setFileBody(new VCSPApiFileBodyProcessor())
                .setRequest(new VCSPApiRequestProcessor()) // 设置http请求
                .setSendLog(new VCSPApiSendLogProcessor()) //设置日志发送
                .build();

        // A false result from execute yields null rather than an exception; exceptions thrown out
        // of execute propagate to the caller.
        if (processor.execute()) {
            return processor.getResponse();
        }
        return null;
    }


    /**
     * Rejects null and the empty string, and after trimming also rejects "{}", "[]" and the two
     * fixed no-data markers. For example, " [] " is rejected while "{"a":1}" passes.
     */
    private static boolean validateMessage(String message) {
        if (message != null && !"".equals(message) && !"{}".equals(message.trim()) && !"[]".equals(message.trim())
                && !"找不到相关数据".equals(message.trim()) && !"NO_DATA".equals(message.trim())) {
            return true;
        } else {
            return false;
        }
    }

    public <T> T doGet(VCSPNetworkParam networkServiceParam, Type type) throws Exception {
        // This mutates the caller's object, so the flag is forced here regardless of what the
        // param held before.
        networkServiceParam.isPost = false;
        String result = netReq(networkServiceParam);
        if (validateMessage(result)) {
            return VCSPJsonUtils.parseJson2Obj(result, type);
        }
        return null;
    }

    public String doGet(VCSPNetworkParam networkServiceParam) throws Exception {
        networkServiceParam.isPost = false;
        return netReq(networkServiceParam);
    }

    /**
     * Builds the param through the Builder, so retry and timeOut stay -1 rather than the
     * VCSPDefaultNetworkParam values; the result can be null.
     */
    public String doGet(String url) throws Exception {
        VCSPNetworkParam.Builder builder = new VCSPNetworkParam.Builder();
        builder.url(url)
                .isPost(false);
        return netReq(builder.build());
    }

    public <T> T doPost(VCSPNetworkParam networkServiceParam, Type type) throws Exception {
        networkServiceParam.isPost = true;
        String result = netReq(networkServiceParam);
        if (validateMessage(result)) {
            return VCSPJsonUtils.parseJson2Obj(result, type);
        }
        return null;
    }

    public String doPost(VCSPNetworkParam networkServiceParam) throws Exception {
        networkServiceParam.isPost = true;
        return netReq(networkServiceParam);
    }

    public String doPost(String url) throws Exception {
        VCSPNetworkParam.Builder builder = new VCSPNetworkParam.Builder();
        builder.url(url)
                .isPost(true);
        return netReq(builder.build());
    }

    public VCSPNetworkServiceConfig getNetworkServiceConfig() {
        return networkServiceConfig;
    }

    /**
     * Takes effect for requests started after this call.
     */
    public void setNetworkServiceConfig(@NonNull VCSPNetworkServiceConfig networkServiceConfig) {
        this.networkServiceConfig = networkServiceConfig;
    }
}
