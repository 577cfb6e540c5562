/*
 * Performs the HTTP call for one attempt, using the state's shared client and the callBuilder that
 * earlier steps filled in. It stores the status code in requestState.retryCount and the trimmed
 * body in responseBody, and marks request and download times in the state's timings. A 200 whose
 * body parses as error code 99503 is rewritten to 10000 so the executor treats the attempt as
 * failed.
 */
package com.welsaren.common.api.refector;

import android.text.TextUtils;

import com.welsaren.common.http.ApiConfig;
import com.welsaren.common.utils.NetworkHelper;
import com.welsaren.tanbei.common.base.log.TraceLog;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

import okhttp3.Response;

import org.json.JSONObject;

public class HttpExecuteStep extends IApiStepProcess {
    @Override
    public boolean execute2() throws Exception {
        Response response = null;
        try {
            requestState.params.markRequestStart();
            // processStep 4 marks that execution has reached the HTTP call.
            requestState.processStep = 4;
            // state.url is reset to the resolved config path on every attempt, so the URL is set
            // here rather than by the body steps.
            requestState.callBuilder.url(requestState.url);
            // Blocking call: the attempt waits for the response headers on the calling thread.
            response = requestState.httpClient.newCall(requestState.callBuilder.build()).execute();
            if (response != null) {
                requestState.retryCount = response.code();
            }
            requestState.params.markRequestEnd();
            requestState.params.markDownloadStart();
            // The body is read only for 200 and 203; for any other code responseBody stays null.
            if ((requestState.retryCount == 200 || requestState.retryCount == 203)
                    && response != null && response.body() != null) {
                try {
                    // When settlement recording is on, the raw bytes are read so their length can
                    // be recorded. They are decoded with the response's declared charset, or UTF-8
                    // when none is declared.
                    if (NetDataSettleManager.isEnabled()) {
                        byte[] bytes = response.body().bytes();
                        if (bytes != null) {
                            requestState.responseBody = new String(bytes,
                                    response.body().contentType() != null ? response.body().contentType().charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
                            requestState.params.setDataLength(bytes.length);
                        }
                    } else {
                        requestState.responseBody = response.body().string();
                    }
                } catch (IOException e) {
                    // A failed read is logged and passed on, so the attempt does not count as a
                    // success with a missing body.
                    TraceLog.error(getClass(), e);
                    throw e;
                }
                if (requestState.responseBody != null) {
                    requestState.responseBody = requestState.responseBody.trim();
                }
                requestState.params.markResponseEnd();
                if (requestState.retryCount == 200) {
                    // This turns a 200 into 10000, so the executor's check for 200 fails and,
                    // unless this is the last attempt, the request is tried again.
                    if (isServiceUnavailable(requestState.responseBody)) {
                        requestState.retryCount = 10000;
                        return false;
                    }
                    return true;
                } else {
                    // This branch is reached only for 203: the body goes to the response
                    // interceptor, and the attempt then fails because the code is not 200.
                    if (ApiConfig.getInstance().getResponseIntercept() != null) {
                        ApiConfig.getInstance().getResponseIntercept().onResponse(requestConfig.context, requestState.url,
                                requestState.responseBody, requestState.requestTag);
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (ConnectException e) {
            TraceLog.error(HttpExecuteStep.class, e);
            throw e;
        } catch (Exception e) {
            TraceLog.error(HttpExecuteStep.class, e);
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
            // For a failed attempt that is not the last one, this copies the code into
            // attemptCount and the URL into errorMessage, and appends a non-blank contentType to
            // pathSegments. With maxRetry 1, errorCode is 2, so attempt 0 (0 < 1) is recorded and
            // attempt 1 is not.
            if (requestState.retryCount != 200 && requestState.responseCode < requestState.errorCode - 1) {
                requestState.attemptCount = requestState.retryCount;
                requestState.errorMessage = requestState.url;
                if (!NetworkHelper.isBlank(requestState.contentType)) {
                    requestState.pathSegments.add(requestState.contentType);
                }
            }
        }
    }

    /**
     * The JSON is parsed only when the body matches ERROR_CODE_99503_PATTERN. The result is true
     * only when the "code" field's string value equals "99503"; an empty body gives false, and a
     * parse error is logged and gives false.
     */
    private static boolean isServiceUnavailable(String response) {
        String code = "code";
        String errorCode = "99503";
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        boolean isServiceUnavailable = false;
        try {
            Matcher matcher = NetworkConstants.ERROR_CODE_99503_PATTERN.matcher(response);
            if (matcher != null && matcher.find()) {
                JSONObject res = new JSONObject(response);
                isServiceUnavailable = (errorCode.equals(res.getString(code)));
            }
        } catch (Exception e) {
            TraceLog.error(HttpExecuteStep.class, "isResponse503", e);
        }
        return isServiceUnavailable;
    }
}
