/*
 * Converts between JSON text, Gson-mapped objects and org.json trees. parseList and parseObject
 * first read the text as a ResponseHolder envelope, accept it only when its code is 1, then
 * serialize the payload back to JSON and map that onto the target class. toJsonObject and
 * toJsonArray walk nested Maps and Lists recursively into JSONObject and JSONArray. A new Gson is
 * created on each call, so no state is shared between calls.
 */
package com.synerel.sdk.base.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.synerel.sdk.api.ResponseHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP JSON Utilities
 *
 */
public class JsonUtils {

    /**
     * Takes a reflective Type so generic targets such as a parameterized List can be built;
     * surrounding whitespace is trimmed first.
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json.trim(), typeOfT);
    }

    /**
     * object to json
     */
    public static String toJson2(Object json) {
        if (json == null) {
            return null;
        }
        return new Gson().toJson(json);
    }

    /**
     * 获取json中的参数值
     *
     */
    public static String getJsonValue(String json, String name) throws JSONException{
        if (name == null) {
            return null;
        }
        // A null json fails on trim, and a missing key makes JSONObject.get throw JSONException; a
        // nested object comes back as its JSON text.
        Object o = new JSONObject(json.trim()).get(name);
        return o.toString();
    }


    public static <T> ArrayList<T> parseList(String json, Class<T> cls) throws JSONException {
        if (json == null) {
            return null;
        }

        ResponseHolder responseHolder = (ResponseHolder) fromJson2(json, ResponseHolder.class);
        // Any envelope whose code is not 1 yields null, the same as a null input.
        if (responseHolder != null && responseHolder.getCode() == 1) {
            // The payload is already Gson-parsed, so it is serialized again to feed parseArray.
            return JsonUtils.parseArray(JsonUtils.toJson2(responseHolder.getPayload()), cls);
        }
        return null;
    }

    public static JSONArray toJsonArray(List<Object> list) {
        JSONArray jsonArray = new JSONArray();
        for (Object value : list) {
            if (value instanceof Map<?, ?>) {
                // Unchecked casts: nested maps are assumed to use String keys.
                value = toJsonObject((Map<String, Object>) value);
            } else if (value instanceof List<?>) {
                value = toJsonArray((List<Object>) value);
            }
            jsonArray.put(value);
        }
        return jsonArray;
    }


    public static JSONObject toJsonObject(Map<String, Object> data) {
        // Entries are copied into a fresh HashMap with nested values converted, so the caller's
        // map is not modified.
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof Map<?, ?>) {
                value = JsonUtils.toJsonObject((Map<String, Object>) value);
            } else if (value instanceof List<?>) {
                value = JsonUtils.toJsonArray((List<Object>) value);
            }
            map.put(key, value);
        }
        return new JSONObject(map);
    }

    /**
     * parse bean to object
     */
    public static <T> Object parseObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        ResponseHolder holder = (ResponseHolder) fromJson2(json, ResponseHolder.class);
        if (holder != null && holder.getCode() == 1) {
            return fromJson2(JsonUtils.toJson2(holder.getPayload()), cls);
        }
        return null;
    }


    /**
     * object to json with dashed field names
     */
    public static String toDashedJson(Object json) {
        if (json == null) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        // Field names become lowercase words joined by dashes, so a field userName is written as
        // user-name.
        return builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create().toJson(json);
    }

    /**
     * parse bean array
     *
     */
    public static <T> ArrayList<T> parseArray(String json, Class<T> cls) throws JSONException {
        // An empty string returns null rather than an empty list.
        if (json == null || "".equals(json)) {
            return null;
        }
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<T>();
        JSONArray jsonArray = new JSONArray(json.trim());
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            // Every element must be a JSON object; any other element type fails this cast.
            JSONObject obj = (JSONObject)jsonArray.get(i);
            if (obj != null) {
                list.add(gson.fromJson(obj.toString(), cls));
            }
        }
        return list;
    }

    /**
     * json to object
     */
    public static <T> Object fromJson2(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json.trim(), cls);
    }
}
