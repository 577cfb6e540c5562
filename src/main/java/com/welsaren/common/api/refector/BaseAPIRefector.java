/*
 * Static entry points that turn a path and request data into an API call and return the response
 * text. Each one builds an ApiModel whose parameter model carries the context, URL and request
 * data, wires an ApiStepProcessor with steps chosen by the kind of call, runs execute and returns
 * the response on success. Signed GET and POST use the header, body and request steps, uploads
 * swap in the file body step, and doGetNoSign uses the request step alone. The instance overloads
 * only fill in a 15000 ms timeout and one retry.
 */
package com.welsaren.common.api.refector;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

public class BaseAPIRefector {
    /**
     * Passed as connectionTimeout by the short doGet and doPost overloads.
     */
    private static final int REQUEST_TIMEOUT = 15000;

    /**
     * Shared by every doGet and doPost. post selects the method, reqDataMap and requestBody are
     * null for GET, and errorRetry 1 means two attempts. The null branch is taken only when
     * execute returns false, because a final status other than 200 arrives as
     * NetworkErrorException instead.
     */
    private static String requestApi(Context context, boolean post, String path, Map<String, String> headerMap, int connectionTimeout,
                                     int errorRetry, TreeMap<String, String> reqDataMap, RequestBody requestBody, TreeMap<String, String> signMap) throws Exception {
        ApiModel apiModel = new ApiModel();
        apiModel.apiParam = new ApiModel.ApiParamModel.Builder()
                .setContext(context)
                .setDataMap(reqDataMap)
                .setSignMap(signMap)
                .setHeaders(headerMap)
                .setRetry(errorRetry)
                .setPost(post)
                .setRequestBody(requestBody)
                .setOrginalUrl(path)
                .setSettingTimeout(connectionTimeout)
                .build();
        ApiStepProcessor processor = new ApiStepProcessor.Builder().setParamModel(apiModel.apiParam)
                .setProccessModel(apiModel.apiProccessModel)
                .setHeader(new ApiHeaderProcessor())
                .setBody(new ApiBodyProcessor())
                .setRequest(new ApiRequestProcessor())
                .build();
        boolean isSuccess = processor.execute();
        if (isSuccess)
            return processor.getApiResponse();
        else
            return null;
    }

    private static String requestUrl(Context context, boolean post, String path, Map<String, String> headerMap, int connectionTimeout,
                                     int errorRetry, TreeMap<String, String> reqDataMap, RequestBody requestBody, TreeMap<String, String> signMap) throws Exception {
        ApiModel apiModel = new ApiModel();
        apiModel.apiParam = new ApiModel.ApiParamModel.Builder()
                .setContext(context)
                .setDataMap(reqDataMap)
                .setSignMap(signMap)
                .setHeaders(headerMap)
                .setRetry(errorRetry)
                .setPost(post)
                .setRequestBody(requestBody)
                .setOrginalUrl(path)
                .setSettingTimeout(connectionTimeout)
                .build();
        ApiStepProcessor processor = new ApiStepProcessor.Builder().setParamModel(apiModel.apiParam)
                .setProccessModel(apiModel.apiProccessModel)
                .setBody(new ApiBodyProcessor())
                .setRequest(new ApiRequestProcessor())
                .build();
        boolean isSuccess = processor.execute();
        if (isSuccess)
            return processor.getApiResponse();
        else
            return null;
    }

    /**
     * The data map is Object-valued and goes in through setObjectMap. Retry, timeout and headers
     * are not set, so the parameter builder's defaults apply, while the header step still runs.
     */
    public static String doUpload(Context context, String path, TreeMap<String, Object> reqDataMap) throws Exception {
        ApiModel apiModel = new ApiModel();
        apiModel.apiParam = new ApiModel.ApiParamModel.Builder()
                .setContext(context)
                .setObjectMap(reqDataMap)
                .setOrginalUrl(path)
                .build();
        ApiStepProcessor processor = new ApiStepProcessor.Builder().setParamModel(apiModel.apiParam)
                .setProccessModel(apiModel.apiProccessModel)
                .setHeader(new ApiHeaderProcessor())
                .setBody(new ApiFileBodyProcessor())
                .setRequest(new ApiRequestProcessor())
                .build();
        boolean isSuccess = processor.execute();
        if (isSuccess)
            return processor.getApiResponse();
        else
            return null;
    }

    public String doGet(Context context, String path) throws Exception {
        // Uses 15000 ms, errorRetry 1 (two attempts) and no sign map.
        return doGet(context, path, REQUEST_TIMEOUT, 1, null);
    }

    /**
     * Only the request step runs, so no header or body step touches the process model, and only
     * the context and URL are set on the parameter model.
     */
    public static String doGetNoSign(Context context, String path) throws Exception {
        ApiModel apiModel = new ApiModel();
        apiModel.apiParam = new ApiModel.ApiParamModel.Builder()
                .setContext(context)
                .setOrginalUrl(path)
                .build();
        ApiStepProcessor processor = new ApiStepProcessor.Builder().setParamModel(apiModel.apiParam)
                .setProccessModel(apiModel.apiProccessModel)
                .setRequest(new ApiRequestProcessor())
                .build();
        boolean isSuccess = processor.execute();
        if (isSuccess)
            return processor.getApiResponse();
        else
            return null;
    }

    public String doPost(Context context, String path, TreeMap<String, String> postData, TreeMap<String, String> signMap) throws Exception {
        // Same defaults as the short doGet, 15000 ms and one retry, with no headers and no raw
        // RequestBody.
        return doPost(context, path, postData, REQUEST_TIMEOUT, 1, signMap);
    }

    /**
     * Delegates to doGet(context, path), so it gets the same 15000 ms and one-retry defaults.
     */
    protected String doGet(Context context, String path, String JSONAPI) throws Exception {
        return doGet(context, path);
    }

    /**
     * Sends a GET through requestApi with no data map and no body; headerMap may be null, as the
     * overload below passes.
     */
    public static String doGet(Context context, String path, Map<String, String> headerMap, int connectionTimeout, int errorRetry, TreeMap<String, String> signMap) throws Exception {
        return requestApi(context, false, path, headerMap, connectionTimeout, errorRetry, null, null, signMap);
    }

    public static String doGet(Context context, String path, int connectionTimeout, int errorRetry, TreeMap<String, String> signMap) throws Exception {
        return doGet(context, path, null, connectionTimeout, errorRetry, signMap);
    }

    //POST
    public static String doPost(Context context, String path, TreeMap<String, String> postData, RequestBody requestBody, Map<String, String> headerMap, int connectionTimeout, int errorRetry, TreeMap<String, String> signMap) throws Exception {
        // postData and requestBody are both handed unchanged to requestApi.
        return requestApi(context, true, path, headerMap, connectionTimeout, errorRetry, postData, requestBody, signMap);
    }

    public static String doPost(Context context, String path, TreeMap<String, String> postData, int connectionTimeout, int errorRetry, TreeMap<String, String> signMap) throws Exception {
        return doPost(context,path, postData, null, null, connectionTimeout, errorRetry, signMap);
    }
}
