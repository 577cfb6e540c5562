/*
 * Attaches the request body during the body step, once the base-class parameter check passes. For
 * a POST, an explicit RequestBody takes priority; otherwise the entries of dataMap are sent as a
 * URL-encoded form body. A GET, or a POST that has neither source, leaves the shared request
 * builder untouched, and the step still returns true.
 */
package com.welsaren.common.api.refector;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiBodyProcessor extends IApiStepProcess {

    @Override
    public boolean execute2() {
        // On a failed check the step returns false before runStep is marked, so the step number
        // stays at the previous step's value.
        if (!checkParamValidate()) return false;
        proccessModel.runStep = ApiConstants.STEP_TYPE_BODY;

        if(paramModel.isPost){
            Request.Builder requestBuilder = proccessModel.request;
            //构建FormBody，传入要提交的参数
            if (paramModel.requestBody != null) {
                requestBuilder.post(paramModel.requestBody);
            } else if (paramModel.dataMap != null){
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramModel.dataMap.entrySet()) {
                    if (entry != null){
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Entries with a null key or value are dropped rather than sent, because
                        // FormBody.Builder.add rejects nulls; for example {a=1, b=null} produces
                        // the body "a=1", in the TreeMap's key order.
                        if(key == null || value == null)
                            continue;

                        builder.add(key,value);
                    }
                }
                RequestBody formBody = builder.build();
                requestBuilder.post(formBody);
            }
        }
        return true;
    }
}
