/*
 * A single shared Gson instance, reused for every call, turns a JSON string into an object of the
 * given type.
 */
package com.welsaren.tanbei.common.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing of API replies.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson2Obj(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
