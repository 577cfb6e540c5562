package com.welsaren.tanbei.app.helpers;

import android.content.Context;

import com.welsaren.common.api.exception.BaseException;
import com.welsaren.common.api.exception.JsonFormatException;
import com.welsaren.common.http.ApiConfig;
import com.welsaren.common.http.ApiParams;
import com.welsaren.common.http.ApiRequest;
import com.welsaren.tanbei.base.utils.ApiRequestUtil;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.JsonUtils;

import java.lang.reflect.Type;

/**
 * Request helper of the ApiParams stack (ApiService, UserAuthService, WxLoginService): sends the
 * params to the API base URL through http/ApiRequest and parses the reply into the given type
 * (an ApiResponseObj), with the reply checks and the token-invalid (2001) handling of
 * ApiRequestUtil.
 */
public class ApiClient {

    /**
     * GET: the params go in the query string, signed over that query.
     */
    public static <T> T requestFromBuilder(Context context, ApiParams params, Type type) throws Exception {
        String url = params.buildHttpUrlWithQuery(ApiConfig.getInstance().getApiBaseUrl());
        String response = ApiRequest.requestWithTimeout(context, url, ApiRequest.DEFAULT_TIMEOUT,
                ApiRequestUtil.REQUEST_RETRY, params.getSecureParams());
        return parse(context, response, url, type);
    }

    /**
     * POST: the params go in a form body, signed over them; the URL has no query string.
     */
    public static <T> T postFromBuilder(Context context, ApiParams params, Type type) throws Exception {
        String url = params.buildHttpUrl(ApiConfig.getInstance().getApiBaseUrl());
        String response = ApiRequest.requestWithParams(context, url, params.getAllParams(), ApiRequest.DEFAULT_TIMEOUT,
                ApiRequestUtil.REQUEST_RETRY, params.getSecureParams());
        return parse(context, response, url, type);
    }

    /**
     * An empty or error-text reply throws its BaseException; a reply Gson cannot read, or a failure
     * in the token handling, throws JsonFormatException carrying the url.
     */
    private static <T> T parse(Context context, String response, String url, Type type) throws BaseException {
        ApiRequestUtil.validateMessage(response, url);
        Object result;
        try {
            result = JsonUtils.parseJson2Obj(response, type);
            ApiRequestUtil.conmmonHandler(context, result);
        } catch (Exception e) {
            TraceLog.error(ApiClient.class, e);
            BaseException exception = new JsonFormatException();
            exception.request_url = url;
            throw exception;
        }
        return (T) result;
    }
}
