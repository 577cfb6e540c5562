package com.welsaren.common.api.refector;

import android.content.Context;

/**
 * Receives the request URL, its duration as text and an error message, together with a Context.
 */
public interface IApiResponseIntercept {
    void intercept(Context context, String requestUrl, String duration, String errorMessage);

    /**
     * A read response whose status was not 200 (new pipeline, HttpExecuteStep).
     */
    void onResponse(Context context, String requestUrl, String responseBody, String requestTag);

    /**
     * A read response whose status was not 200, to check for an invalid signature (older pipeline,
     * ApiRequestProcessor).
     */
    void checkApiSignatureInvalid(Context context, String requestUrl, String responseBody, String tokenSecret);
}
