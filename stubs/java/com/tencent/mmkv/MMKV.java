// Stand-in for MMKV (com.tencent.mmkv): the real store needs its native core, which cannot load on the
// JVM. This one keeps each store (by id) in a SharedPreferences file "mmkv_<id>" of the application
// given to initialize(); doubles are kept as their long bits, bytes and Parcelables as Base64 text.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";

    private static volatile Context appContext;

    private final String id;
    private final int mode;
    private volatile SharedPreferences prefs;

    private MMKV(String id, int mode) {
        this.id = id;
        this.mode = mode;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /**
     * The cryptKey is ignored and nothing is encrypted, unlike MMKV, which encrypts the store when
     * given a non-null key.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return new MMKV(DEFAULT_ID, mode);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV(mmapID, mode);
    }

    private SharedPreferences sp() {
        if (prefs == null) {
            Context context = appContext;
            if (context == null) {
                // Raised only on the first read or write, while MMKV already throws this from
                // defaultMMKV and mmkvWithID when initialize() has not run.
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            // MODE_MULTI_PROCESS is deprecated on Android and does not reliably share changes
            // between processes, unlike MMKV's multi-process mode, which locks its shared file.
            int spMode = mode == MULTI_PROCESS_MODE ? Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
            prefs = context.getSharedPreferences("mmkv_" + id, spMode);
        }
        return prefs;
    }

    private Object raw(String key) {
        return sp().getAll().get(key);
    }

    public String mmapID() {
        return id;
    }

    public boolean containsKey(String key) {
        return sp().contains(key);
    }

    public String[] allKeys() {
        Set<String> keys = sp().getAll().keySet();
        return keys.toArray(new String[0]);
    }

    /**
     * Returns true even if the write later fails, since apply() reports no outcome; MMKV returns
     * false when a write fails.
     */
    public boolean encode(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        sp().edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        sp().edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        sp().edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, double value) {
        sp().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        sp().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, Set<String> value) {
        sp().edit().putStringSet(key, value).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        sp().edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return encode(key, (byte[]) null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = raw(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = raw(key);
        if (v instanceof Long) return Double.longBitsToDouble((Long) v);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = raw(key);
        return v instanceof Set ? (Set<String>) v : defaultValue;
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object v = raw(key);
        if (!(v instanceof String)) return defaultValue;
        try {
            return Base64.decode((String) v, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null || tClass == null) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        sp().edit().remove(key).apply();
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }

    public MMKV clear() {
        sp().edit().clear().apply();
        return this;
    }

    /** Copies every entry of the given preferences; returns how many were copied. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences source) {
        Map<String, ?> all = source.getAll();
        if (all == null) return 0;
        SharedPreferences.Editor editor = sp().edit();
        int count = 0;
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v instanceof Boolean) editor.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) editor.putInt(k, (Integer) v);
            else if (v instanceof Long) editor.putLong(k, (Long) v);
            else if (v instanceof Float) editor.putFloat(k, (Float) v);
            else if (v instanceof String) editor.putString(k, (String) v);
            else if (v instanceof Set) editor.putStringSet(k, (Set<String>) v);
            else continue;
            count++;
        }
        editor.apply();
        return count;
    }

    /** Writes pending changes to disk and waits for it. */
    public void sync() {
        sp().edit().commit();
    }

    /** Writes pending changes to disk in the background. */
    public void async() {
        sp().edit().apply();
    }
}
