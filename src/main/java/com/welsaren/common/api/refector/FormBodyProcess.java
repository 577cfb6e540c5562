/*
 * Request step that attaches a POST body when signed parameters are in use. An explicit
 * requestBody takes priority; otherwise signParams become a URL-encoded form. Without
 * useSignParams it leaves the method untouched and still returns true.
 */
package com.welsaren.common.api.refector;

import java.util.Map;

import okhttp3.FormBody;

public class FormBodyProcess extends IApiStepProcess {

    @Override
    public boolean execute2() {
        if (!isReady()) {
            return false;
        }
        // Same step number as MultipartBodyProcess, after the signing step's 1.
        requestState.processStep = 2;
        ApiRequest.RequestConfig params = requestConfig;
        if (params.useSignParams) {
            if (params.requestBody != null) {
                requestState.callBuilder.post(params.requestBody);
            } else if (params.signParams != null) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.signParams.entrySet()) {
                    if (entry != null) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Entries with a null key or value are skipped rather than added to the
                        // form.
                        if (key != null && value != null) {
                            formBodyBuilder.add(key, value);
                        }
                    }
                }
                // A TreeMap iterates in key order, so the form fields are posted in the same
                // sorted order used for signing.
                requestState.callBuilder.post(formBodyBuilder.build());
            }
        }
        return true;
    }
}
