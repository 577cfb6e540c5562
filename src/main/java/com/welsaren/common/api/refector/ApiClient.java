/*
 * Entry points that turn call arguments into a RequestConfig, build an ApiRequestExecutor over the
 * ApiRequest's state with a chosen chain of steps, and return the response body. The chains
 * differ: the executeRequest path runs SignatureProcess, FormBodyProcess and then HttpExecuteStep;
 * requestSimple runs HttpExecuteStep alone; postJsonRequest runs SignatureProcess,
 * MultipartBodyProcess and HttpExecuteStep. Most public overloads only fill in defaults and
 * forward down to executeRequest. Each call builds its own config and state, so separate calls
 * share only the executor's static OkHttpClient.
 */
package com.welsaren.common.api.refector;

import com.welsaren.common.api.refector.ApiRequest.RequestConfig;
import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

public class ApiClient {
    /**
     * Uses DEFAULT_TIMEOUT, maxRetry 1 and no form params, so the executor makes at most two
     * attempts (attempts run while the index is below maxRetry + 1). The chain ends in
     * requestWithTimeouts, which passes signatureEnabled false and no sign params.
     */
    public String requestDefault(Context context, String apiPath) throws Exception {
        return requestWithRetries(context, apiPath, DEFAULT_TIMEOUT, 1, null);
    }

    /**
     * Goes through requestWithParams and postWithBody, so signatureEnabled is true. No request
     * body or headers are sent, with DEFAULT_TIMEOUT and maxRetry 1.
     */
    public String requestWithHeaders(
            Context context,
            String apiPath,
            TreeMap<String, String> signParams,
            TreeMap<String, String> formParams
    ) throws Exception {
        return requestWithParams(context, apiPath, signParams, DEFAULT_TIMEOUT, 1, formParams);
    }

    protected String requestWithCategory(Context context, String apiPath, String category) throws Exception {
        return requestDefault(context, apiPath);
    }

    /**
     * 15 * 1000 = 15000, given to the config as its timeout by the overloads that take no timeout
     * argument.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;


    /**
     * Builder shared by the signed and unsigned form paths. Every argument is copied into the
     * config, and signatureEnabled only sets useSignParams, so SignatureProcess stays in the chain
     * either way. A 200 returns the body; any other final status makes executeWithRetry throw
     * NetworkErrorException rather than return.
     */
    private static String executeRequest(
            Context context,
            boolean signatureEnabled,
            String apiPath,
            Map<String, String> headers,
            int timeout,
            int maxRetry,
            TreeMap<String, String> signParams,
            RequestBody requestBody,
            TreeMap<String, String> formParams
    ) throws Exception {

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.requestConfig = new RequestConfig.Builder()
                .setContext(context)
                .setSignParams(signParams)
                .setFormParams(formParams)
                .setHeaders(headers)
                .setMaxRetry(maxRetry)
                .setUseSignParams(signatureEnabled)
                .setRequestBody(requestBody)
                .setApiPath(apiPath)
                .setTimeout(timeout)
                .build();

        // The step passed to setErrorStep becomes the last entry of the executor's step list, so
        // in each attempt the HTTP call runs after signing and body building.
        ApiRequestExecutor executor = new ApiRequestExecutor.ApiRequestExecutorBuilder()
                .setConfig(apiRequest.requestConfig)
                .setState(apiRequest.requestState)
                .setFirstStep(new SignatureProcess())
                .setSecondStep(new FormBodyProcess())
                .setErrorStep(new HttpExecuteStep())
                .build();
        if (executor.executeWithRetry()) {
            return executor.getResponseBody();
        }
        return null;
    }

    /**
     * Takes the same config as executeRequest, but its chain has no SignatureProcess: only
     * FormBodyProcess and the HTTP step run.
     */
    private static String executeBasicRequest(
            Context context,
            boolean signatureEnabled,
            String apiPath,
            Map<String, String> headers,
            int timeout,
            int maxRetry,
            TreeMap<String, String> signParams,
            RequestBody requestBody,
            TreeMap<String, String> formParams
    ) throws Exception {

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.requestConfig = new RequestConfig.Builder()
                .setContext(context)
                .setSignParams(signParams)
                .setFormParams(formParams)
                .setHeaders(headers)
                .setMaxRetry(maxRetry)
                .setUseSignParams(signatureEnabled)
                .setRequestBody(requestBody)
                .setApiPath(apiPath)
                .setTimeout(timeout)
                .build();

        ApiRequestExecutor executor = new ApiRequestExecutor.ApiRequestExecutorBuilder()
                .setConfig(apiRequest.requestConfig)
                .setState(apiRequest.requestState)
                .setSecondStep(new FormBodyProcess())
                .setErrorStep(new HttpExecuteStep())
                .build();
        if (executor.executeWithRetry()) {
            return executor.getResponseBody();
        }
        return null;
    }

    /**
     * Unsigned form request: sign params and request body are null, while headers, timeout and
     * maxRetry are used as given.
     */
    public static String requestWithTimeouts(
            Context context,
            String apiPath,
            Map<String, String> headers,
            int timeout,
            int maxRetry,
            TreeMap<String, String> formParams
    ) throws Exception {
        return executeRequest(
                context,
                false,
                apiPath,
                headers,
                timeout,
                maxRetry,
                null,
                null,
                formParams
        );
    }

    /**
     * The config carries only context and apiPath; every other setting keeps the builder default.
     * HttpExecuteStep is the only step and sets just the URL on the fresh Request.Builder, so
     * OkHttp sends a GET with no body.
     */
    public static String requestSimple(Context context, String apiPath) throws Exception {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.requestConfig = new RequestConfig.Builder()
                .setContext(context)
                .setApiPath(apiPath)
                .build();

        ApiRequestExecutor executor = new ApiRequestExecutor.ApiRequestExecutorBuilder()
                .setConfig(apiRequest.requestConfig)
                .setState(apiRequest.requestState)
                .setErrorStep(new HttpExecuteStep())
                .build();
        if (executor.executeWithRetry()) {
            return executor.getResponseBody();
        }
        return null;
    }

    /**
     * Signed variant that forwards params as sign params to postWithBody, with no body and no
     * headers.
     */
    public static String requestWithParams(
            Context context,
            String apiPath,
            TreeMap<String, String> params,
            int timeout,
            int maxRetry,
            TreeMap<String, String> formParams
    ) throws Exception {
        return postWithBody(context, apiPath, params, null, null, timeout, maxRetry, formParams);
    }

    /**
     * The map goes into the config as file params, and MultipartBodyProcess builds the body from
     * it after SignatureProcess. Timeout and retries stay at the builder defaults.
     */
    public static String postJsonRequest(Context context, String apiPath, TreeMap<String, Object> jsonParams) throws Exception {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.requestConfig = new RequestConfig.Builder()
                .setContext(context)
                .setFileParams(jsonParams)
                .setApiPath(apiPath)
                .build();

        ApiRequestExecutor executor = new ApiRequestExecutor.ApiRequestExecutorBuilder()
                .setConfig(apiRequest.requestConfig)
                .setState(apiRequest.requestState)
                .setFirstStep(new SignatureProcess())
                .setSecondStep(new MultipartBodyProcess())
                .setErrorStep(new HttpExecuteStep())
                .build();
        if (executor.executeWithRetry()) {
            return executor.getResponseBody();
        }
        return null;
    }


    /**
     * Unsigned form request with no headers.
     */
    public static String requestWithRetries(
            Context context,
            String apiPath,
            int timeout,
            int maxRetry,
            TreeMap<String, String> formParams
    ) throws Exception {
        return requestWithTimeouts(context, apiPath, (Map<String, String>) null, timeout, maxRetry, formParams);
    }

    public static String postWithBody(
            Context context,
            String apiPath,
            TreeMap<String, String> signParams,
            RequestBody requestBody,
            Map<String, String> headers,
            int timeout,
            int maxRetry,
            TreeMap<String, String> formParams
    ) throws Exception {
        // Besides the sign params and body it forwards, signatureEnabled true is the only
        // difference from requestWithTimeouts.
        return executeRequest(
                context,
                true,
                apiPath,
                headers,
                timeout,
                maxRetry,
                signParams,
                requestBody,
                formParams
        );
    }

}
