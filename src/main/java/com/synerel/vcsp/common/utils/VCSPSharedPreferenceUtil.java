/*
 * Reads and writes single values in the vcsp_config preferences file. addConfigInfo chooses the
 * editor method by the value's runtime type, and getValueByKey returns whatever type was stored,
 * so callers cast the result themselves.
 */
package com.synerel.vcsp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The SDK's key-value settings in one SharedPreferences file. Values keep their type (String,
 * Integer, Long, Float, Boolean, Set of String).
 */
public class VCSPSharedPreferenceUtil {

    private static final String PREFS_FILE = "vcsp_config";

    private VCSPSharedPreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or defaultValue when the key is unset.
     */
    public static Object getValueByKey(Context context, String key, Object defaultValue) {
        // The value comes back with its stored type, so a Long written earlier is read back as a
        // Long, not an Integer.
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings("unchecked")
    public static void addConfigInfo(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Null removes the key, so a later getValueByKey returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is saved as its toString text; a Double 1.5, for example, is read
            // back as the String "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after it sees the new value.
        editor.apply();
    }
}
