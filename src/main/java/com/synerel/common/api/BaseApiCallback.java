/*
 * Turns OkHttpUtil's raw string callback into a typed one. Any response with a non-empty body is
 * parsed by Gson into the class given at construction and passed to onSucc, whatever its status
 * code. A null class or an empty body goes to onFail instead, which subclasses still implement
 * themselves.
 */
package com.synerel.common.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.synerel.common.net.OkHttpUtil;

public abstract class BaseApiCallback<T> implements OkHttpUtil.OkCallback {

    private Class<T> parseClass;

    public BaseApiCallback(Class<T> parseClass) {
        this.parseClass = parseClass;
    }


    @Override
    public final void onSuccess(int statusCode, String respBody) {

        if (parseClass == null) {
            onFail(statusCode, new Exception("parseClass is empty!"));
            return;
        }

        if (TextUtils.isEmpty(respBody)) {
            onFail(statusCode, new Exception("respBody is empty!"));
            return;
        }

        Gson gson = new Gson();
        // A parse error thrown here leaves onSuccess, and OkHttpUtil's response handler catches it
        // and reports onFail with -999.
        T respData = gson.fromJson(respBody, parseClass);

        onSucc(respData);
    }


    public abstract void onSucc(T respData);


}
