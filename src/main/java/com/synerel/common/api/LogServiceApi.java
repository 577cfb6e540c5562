/*
 * Sends analytics events to a log service as JSON posts. Both static sendLog overloads funnel into
 * one private singleton's sLog. sLog builds a payload of the event name, a few top-level fields
 * and the full property map, then posts it asynchronously and only prints the outcome. The
 * three-argument overload first flattens a Gson JsonObject into string properties.
 */
package com.synerel.common.api;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synerel.common.net.OkHttpUtil;

import api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class LogServiceApi {

    /**
     * Public and non-final, so it can be reassigned; each sLog call reads its current value into
     * app_name.
     */
    public static String APP_NAME = "union_sdk_android";

    /**
     * Read once, when this class initializes.
     */
    public static final String LOG_SERVICE = ApiUrls.logServiceUrl;


    private static LogServiceApi logServiceApi = new LogServiceApi();

    private LogServiceApi() {
    }

    private void sLog(String activity, Map<String, Object> propertires) {
        // Events without a name are dropped silently and nothing is posted.
        if (TextUtils.isEmpty(activity)) return;

        HashMap<String, Object> reqParams = new HashMap<>();
        reqParams.put("activity", activity);
        // mid and app_version are copied from the properties to the top level, with app_version
        // taken from the sdk_version entry; a missing key yields a null value. The whole map is
        // still sent again under activity_propety.
        if (propertires != null) {
            reqParams.put("mid", propertires.get("mid"));
            reqParams.put("app_version", propertires.get("sdk_version"));
        }
        reqParams.put("os", "android");
        reqParams.put("opsystem", "android");
        reqParams.put("activity_propety", propertires);
        reqParams.put("app_name", APP_NAME);

        // The callback only prints, so failures never reach the sendLog caller. The catch covers
        // errors thrown while building or queuing the request, such as a malformed URL.
        try {
            OkHttpUtil.postAsync(LOG_SERVICE, reqParams, new OkHttpUtil.OkCallback() {
                @Override
                public void onSuccess(int statusCode, String respBody) {
                    System.out.println("sendLog onSuccess code:" + statusCode + ", respBody:" + respBody);
                }

                @Override
                public void onFail(int statusCode, Exception e) {
                    System.out.println("sendLog onFail code:" + statusCode + ", e:" + e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendLog(String activity, Map<String, Object> propertires) {
        logServiceApi.sLog(activity, propertires);
    }

    /**
     * Copies each jsonParams entry into propertires as a string before sending, and a non-null map
     * passed in is modified in place. Example: {"n":1,"s":"x","z":null,"o":{}} adds n="1", s="x",
     * z="" and o="", because getAsString throws for a JsonObject.
     */
    public static void sendLog(String activity, Map<String, Object> propertires, JsonObject jsonParams) {
        if (propertires == null) {
            propertires = new HashMap<>();
        }
        if (jsonParams != null) {
            try {
                for (Map.Entry<String, JsonElement> entry : jsonParams.entrySet()) {
                    String key = entry.getKey();
                    if (key == null) key = "";
                    JsonElement value = entry.getValue();

                    boolean hasException = false;
                    // A Java null value is stored directly as an empty string. A JSON null sets
                    // hasException, so the same empty string is stored below.
                    if (value == null || !value.isJsonNull()) {
                        try {
                            propertires.put(key, value == null ? "" : value.getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            hasException = true;
                        }
                    } else {
                        hasException = true;
                    }

                    if (hasException) {
                        propertires.put(key, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logServiceApi.sLog(activity, propertires);
    }

}
