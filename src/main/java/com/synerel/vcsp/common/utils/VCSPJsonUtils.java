/*
 * Converts between JSON text, Gson objects and org.json trees. The parsing helpers trim their
 * input where they read it and build a new Gson for each call. The base-message helpers first
 * require a code of 1 and a non-empty data field, then pass data to parseJson2List or
 * parseJson2Obj. mapToJSON and listToJSON call each other to turn nested Java maps and lists into
 * JSONObject and JSONArray, and parseJson3List is built on parseJson and toList. When
 * VCSPCommonsConfig.isDebug() is on, several methods log their result.
 */
package com.synerel.vcsp.common.utils;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.api.StringBuilderUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VCSPJsonUtils {

    /**
     * Returns null for null input or when Gson throws, after logging the error, so parse failures
     * never reach the caller. The result is typed as Object, so callers cast it.
     */
    public static <T> Object parseJson2Obj(String json, Class<T> cls) {
        if (null == json)
            return null;
        Gson gson = new Gson();
        Object t = null;
        try {
            json = json.trim();
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            VCSPMyLog.error(VCSPJsonUtils.class, e);
        }

        if (VCSPCommonsConfig.isDebug()) {
            if (t != null)
                VCSPMyLog.debug(VCSPJsonUtils.class, StringBuilderUtil.startBuilder("parseJson2Obj >> ").append(t.toString()).toString());
        }

        return t;
    }

    /**
     * Unlike the Class overload, Gson exceptions such as a syntax error propagate to the caller;
     * null input still returns null.
     */
    public static <T> T parseJson2Obj(String json, Type type) {
        if (null == json)
            return null;
        Gson gson = new Gson();
        T t = null;
        t = gson.fromJson(json.trim(), type);

        if (VCSPCommonsConfig.isDebug() && t != null)
            VCSPMyLog.debug(VCSPJsonUtils.class, StringBuilderUtil.startBuilder("parseJson2Obj >> ").append(t.toString()).toString());

        return t;
    }

    /**
     * registerTypeAdapter makes the given deserializer handle every value of cls found while
     * parsing to type.
     */
    public static <T> T parseJson2Obj(String json, Type type, Class cls, JsonDeserializer deserializer) {
        if (null == json)
            return null;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(cls, deserializer)
                .create();
        T t = null;
        t = gson.fromJson(json.trim(), type);

        if (VCSPCommonsConfig.isDebug() && t != null)
            VCSPMyLog.debug(VCSPJsonUtils.class, StringBuilderUtil.startBuilder("parseJson2Obj >> ").append(t.toString()).toString());

        return t;
    }

    /**
     * Returns the value under key as toString text, so {"a":5} with key "a" gives "5" and nested
     * objects come back as JSON text. A missing key or invalid JSON throws JSONException, while a
     * null key returns null before any parsing.
     */
    public static String getJson2String(String json, String key) throws JSONException {
        if (null == key) return null;
        JSONObject jsonObject = new JSONObject(json.trim());
        String value = jsonObject.get(key).toString();
        if (VCSPCommonsConfig.isDebug())
            VCSPMyLog.debug(VCSPJsonUtils.class, "getJson2String >>" + value);

        return value;
    }

    /**
     * Copies list into a JSONArray, converting nested Map and List elements recursively; other
     * elements are put as they are.
     */
    public static JSONArray listToJSON(List<Object> list) {
        JSONArray array = new JSONArray();
        for (Object object : list) {
            if (object instanceof Map) {
                object = mapToJSON((Map<String, Object>) object);
            } else if (object instanceof List) {
                object = listToJSON((List<Object>) object);
            }

            array.put(object);
        }

        return array;
    }

    /**
     * Builds a copy of map in which nested maps and lists are replaced by JSONObject and
     * JSONArray, then wraps the copy in a JSONObject.
     */
    public static JSONObject mapToJSON(Map<String, Object> map) {
        Map<String, Object> child = new HashMap<>();

        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            Object object = map.get(key);
            if (object instanceof Map) {
                object = mapToJSON((Map<String, Object>) object);
            } else if (object instanceof List) {
                object = listToJSON((List<Object>) object);
            }

            child.put(key, object);
        }

        return new JSONObject(child);
    }

    /**
     * 把json解析成BaseMsg 并从BaseMsg的data中获取List<Clazz>
     */
    public static <T> ArrayList<T> parseBaseMsgJson2List(String json, Class<T> clazz) throws JSONException {
        if (null == json) return null;
        JSONObject jsonObject = new JSONObject(json);
        String data = "";
        int sca = 0;
        // A missing or ill-typed data or code field is swallowed, leaving data "" or code 0, which
        // makes the method return null. For example, {"code":1,"data":"[...]"} proceeds while
        // {"code":0,...} gives null. Invalid JSON still throws JSONException from the constructor
        // above.
        try {
            data = jsonObject.getString("data");
            sca = jsonObject.getInt("code");
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(data) && TextUtils.equals(sca + "", "1")) {
            return parseJson2List(data, clazz);
        } else {
            return null;
        }
    }

    /**
     * 把json解析成BaseMsg 并从BaseMsg的data中获取Clazz
     */
    public static <T> Object parseBaseMsgJson2Obj(String json, Class<T> clazz) throws JSONException {
        if (null == json) return null;
        JSONObject jsonObject = new JSONObject(json);
        String data = "";
        int sca = 0;
        try {
            data = jsonObject.getString("data");
            sca = jsonObject.getInt("code");
        } catch (Exception e) {
        }

        // Uses the same gate as parseBaseMsgJson2List: only code 1 with non-empty data reaches
        // parseJson2Obj, whose parse errors also yield null.
        if (!TextUtils.isEmpty(data) && TextUtils.equals(sca + "", "1")) {
            return parseJson2Obj(data, clazz);
        } else {
            return null;
        }
    }

    /**
     * Throws if json is invalid or its top level is not an object, because getAsJsonObject rejects
     * arrays and primitives.
     */
    public static JsonObject parseJson(String json) {
        JsonParser jsonParser = new JsonParser();
        return jsonParser.parse(json).getAsJsonObject();
    }

    /**
     * Returns null for null or empty input. Otherwise each array element is cast to JSONObject,
     * written back to text and parsed by Gson in order, so every element must be an object.
     */
    public static <T> ArrayList<T> parseJson2List(String json, Class<T> cls) throws JSONException {
        if (null == json || "".equals(json)) return null;
        Gson gson = new Gson();
        ArrayList<T> values = new ArrayList<T>();
        JSONArray array = new JSONArray(json.trim());
        for (int i = 0, size = array.length(); i < size; ++i) {
            JSONObject json_i = (JSONObject) array.get(i);
            if (null == json_i) continue;
            T value = gson.fromJson(json_i.toString(), cls);
            values.add(value);
        }

        return values;
    }

    /**
     * Parses a flat JSON object into a string map through a TypeToken; null or empty input gives
     * null.
     */
    public static Map<String, String> parseJson2Map(String json) {
        if (null == json || "".equals(json)) return null;
        Gson gson = new Gson();
        Map<String, String> map = null;
        map = gson.fromJson(json.trim(), new TypeToken<Map<String, String>>() {
        }.getType());

        return map;
    }

    /**
     * Each outer element must be a JSONArray and each inner element a JSONObject. The result has
     * one list per inner array, so [[{...},{...}],[{...}]] gives lists of sizes 2 and 1.
     */
    public static <T> ArrayList<ArrayList<T>> parseJson2TwoDimensionList(String json, Class<T> cls) throws JSONException {
        if (null == json || "".equals(json)) return null;
        Gson gson = new Gson();
        ArrayList<ArrayList<T>> tss = new ArrayList<ArrayList<T>>();
        JSONArray array = new JSONArray(json.trim());
        for (int i = 0, size = array.length(); i < size; ++i) {
            JSONArray json_i = (JSONArray) array.get(i);
            if (null == json_i) continue;

            ArrayList<T> tmp = new ArrayList<T>();
            for (int j = 0, jsonSize = json_i.length(); j < jsonSize; ++j) {
                JSONObject json_j = (JSONObject) json_i.get(j);
                if (null == json_j) continue;

                T value = gson.fromJson(json_j.toString(), cls);
                tmp.add(value);
            }

            tss.add(tmp);
        }

        return tss;
    }

    /**
     * Keeps only top-level keys whose values are arrays, turning each into a list of clazz with
     * toList. Keys with object or primitive values are left out, so {"a":[{...}],"b":1} yields a
     * map containing only "a".
     */
    public static <T> Map<String, List<T>> parseJson3List(String json, Class<T> clazz)
            throws JSONException {
        if (null == json || "".equals(json))
            return null;

        Map<String, List<T>> map = new HashMap<String, List<T>>();
        for (Map.Entry<String, JsonElement> entry : parseJson(json).entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value instanceof JsonArray) {
                List<T> list = toList((JsonArray) value, clazz);
                map.put(key, list);
            }
        }

        return map;
    }


    /**
     * Serializes with default Gson settings; null input gives null rather than the text "null".
     */
    public static String parseObj2Json(Object object) {
        if (null == object)
            return null;

        Gson gson = new Gson();
        String json = gson.toJson(object);
        if (VCSPCommonsConfig.isDebug())
            VCSPMyLog.debug(VCSPJsonUtils.class, new StringBuilder("parseObj2Json >> ").append(json).toString());

        return json;
    }

    /**
     * LOWER_CASE_WITH_DASHES renames fields, so a field userName is written as "user-name".
     */
    public static String parseObj2JsonOnField(Object object) {
        if (null == object)
            return null;

        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES)
                .create();
        String json = gson.toJson(object);
        if (VCSPCommonsConfig.isDebug())
            VCSPMyLog.debug(VCSPJsonUtils.class, new StringBuilder("parseObj2JsonOnField >> ").append(json).toString());

        return json;
    }

    /**
     * Converts each element with Gson directly from the tree and keeps the array's order.
     */
    public static <T> List<T> toList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        Gson gson = new Gson();
        for (int i = 0; i < array.size(); i++) {
            list.add(gson.fromJson(array.get(i), clazz));
        }

        return list;
    }
}
