package com.welsaren.common.api.refector;

import android.content.Context;

/**
 * Receives the request URL, its duration as text and an error message, together with a Context.
 */
public interface IApiResponseIntercept {
    void intercept(Context context, String requestUrl, String duration, String errorMessage);
}
