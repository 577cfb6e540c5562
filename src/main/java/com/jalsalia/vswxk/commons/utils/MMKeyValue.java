/*
 * Wraps MMKV instances behind typed getters and setters that catch Throwable, log it and return
 * the given default or false. The exceptions are the Parcelable read and write and the string-set
 * write, whose errors reach the caller. Two fixed instances exist, a single-process default and a
 * multi-process shared one, and named instances are kept in two maps so each name reuses one
 * object per process. Objects that are not Parcelable are stored as Java-serialized bytes. A
 * reserved boolean key records that data was migrated from SharedPreferences, and that flag is
 * cached in memory once it is true.
 */
package com.jalsalia.vswxk.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.tencent.mmkv.MMKV;
import com.synerel.sdk.api.StringBuilderUtil;

import text.TextJoiner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MMKeyValue，对MMKV的一层封装支持多个独立实例
 */
@SuppressWarnings("unused")
public final class MMKeyValue {
    private static final String TAG = MMKeyValue.class.getSimpleName();
    /**
     * 默认实例（用于本进程内操作）
     */
    private static final MMKeyValue defaultInProc = new MMKeyValue(MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null));
    /**
     * 专门用于多进程之间共享数据
     */
    private static final MMKeyValue crossProc = new MMKeyValue(MMKV.mmkvWithID("vswxk_kv_cross_process", MMKV.MULTI_PROCESS_MODE));
    /**
     * Named single-process instances; 5 is only an initial capacity.
     */
    private static final ConcurrentHashMap<String, MMKeyValue> inProcKeyValues = new ConcurrentHashMap<>(5);
    private static final ConcurrentHashMap<String, MMKeyValue> crossProcKv = new ConcurrentHashMap<>(5);
    /**
     * Filled lazily from CommonConfig, so setApp must have run before inProc(name) is first
     * called.
     */
    private static volatile String PKG_NAME;
    private final MMKV mmkv;
    /**
     * Stored next to user data, so clean erases it with everything else; an object that already
     * cached true keeps reporting true.
     */
    private static final String MIGRATED = "_$_migrated_$_";
    public static final String PAGE_H5 = "h5";
    private static final int FAIL_TRY_TIMES = 3;
    /**
     * Per-object cache that is only ever set to true.
     */
    private boolean isMigrated = false;

    public MMKeyValue(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static MMKeyValue crossProc() {
        return crossProc;
    }

    /**
     * 获取当前包名
     */
    private static String getPageName() {
        if (PKG_NAME == null) {
            PKG_NAME = CommonConfig.getInstance().getApp().getPackageName();
        }
        return PKG_NAME;
    }

    public static MMKeyValue inProc() {
        return defaultInProc;
    }

    /**
     * A name equal to the package name maps to the default instance. On a cache miss a new
     * instance is created and stored under the class lock, and later calls with the same name get
     * the cached one.
     */
    public static MMKeyValue inProc(String name) {
        if (TextUtils.isEmpty(name)) throw new IllegalArgumentException("empty name");
        if (TextUtils.equals(name, getPageName())) {
            return defaultInProc;
        }
        ConcurrentHashMap<String, MMKeyValue> map = inProcKeyValues;
        MMKeyValue sp = map.get(name);
        if (sp == null) {
            synchronized (MMKeyValue.class) {
                sp = new MMKeyValue(MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE));
                map.put(name, sp);
            }
        }
        return sp;
    }

    /**
     * 进程间共享的实例，名称会加上前缀
     */
    public static MMKeyValue crossProc(String name) {
        // Empty names are rejected before the prefix is added, so the prefix alone never names a
        // store.
        if (TextUtils.isEmpty(name)) throw new IllegalArgumentException("empty name!!");
        name = TextJoiner.join("cross_pro__", name);
        ConcurrentHashMap<String, MMKeyValue> map = crossProcKv;
        MMKeyValue sp = map.get(name);
        if (sp == null) {
            synchronized (map) {
                sp = new MMKeyValue(MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE));
                map.put(name, sp);
            }
        }
        return sp;
    }

    /**
     * Swallows close failures so the finally blocks can go on to close both streams.
     */
    private static void silentClose(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public void clean() {
        try {
            mmkv.clear();
        } catch (Throwable e) {
            Log.e(TAG, "clean", e);
        }
    }

    /**
     * Any failure reads as "key absent".
     */
    public boolean contain(String key) {
        try {
            return mmkv.containsKey(key);
        } catch (Throwable e) {
            Log.e(TAG, "contain", e);
        }
        return false;
    }

    public boolean getBool(String key) {
        return getBool(key, false);
    }

    public boolean getBool(String key, boolean defaultValue) {
        try {
            return mmkv.decodeBool(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getBool", e);
            return defaultValue;
        }
    }

    public byte[] getBytes(String key) {
        return getBytes(key, null);
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        try {
            return mmkv.decodeBytes(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getBytes", e);
            return defaultValue;
        }
    }

    public double getDouble(String key) {
        return getDouble(key, 0.0);
    }

    public double getDouble(String key, double defaultValue) {
        try {
            return mmkv.decodeDouble(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getDouble", e);
            return defaultValue;
        }
    }

    public float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return mmkv.decodeFloat(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getFloat", e);
            return defaultValue;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return mmkv.decodeInt(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getInt", e);
            return defaultValue;
        }
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        try {
            return mmkv.decodeLong(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getLong", e);
            return defaultValue;
        }
    }

    /**
     * 需要读取的类一定要实现Parcelable
     */
    public <T extends Parcelable> T getObject(String key, Class<T> clazz, T defaultValue) {
        // A null class returns the default; decoding is not wrapped in try, so its errors reach
        // the caller.
        if (clazz == null) return defaultValue;
        return mmkv.decodeParcelable(key, clazz, defaultValue);
    }

    /**
     * 读取实现{@link java.io.Serializable}的对象
     */
    public <T> T getObject(String key, Class<T> clazz, T defaultValue) {
        // Reads the bytes and deserializes them with ObjectInputStream. Missing or empty bytes, or
        // any error while reading, yield defaultValue. The cast is unchecked, so an object of
        // another type is returned as is and only fails where the caller uses it.
        if (clazz == null) return defaultValue;
        byte[] bytes = getBytes(key, null);
        if (bytes != null && bytes.length > 0) {
            ByteArrayInputStream bs = null;
            ObjectInputStream is = null;
            try {
                bs = new ByteArrayInputStream(bytes);
                is = new ObjectInputStream(bs);
                return (T) is.readObject();
            } catch (Throwable e) {
                Log.e(TAG, "getObject", e);
            } finally {
                //关闭流
                silentClose(bs);
                silentClose(is);
            }
        }
        return defaultValue;
    }

    public Set<String> getSetString(String key, Set<String> defaultValue) {
        try {
            return mmkv.decodeStringSet(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getSetString", e);
            return defaultValue;
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        try {
            return mmkv.decodeString(key, defaultValue);
        } catch (Throwable e) {
            Log.e(TAG, "getString", e);
            return defaultValue;
        }
    }

    /**
     * 判断是否有旧数据迁移
     */
    public boolean isMigrated() {
        // Only a true result is cached, so while the flag is false each call reads the store
        // again.
        if (isMigrated) return true;
        return isMigrated = getBool(MIGRATED, false);
    }

    /**
     * 迁移旧数据(放在子线程调用)
     * <p>可以重复多次调用
     */
    @WorkerThread
    public MMKeyValue migrateFromSharedPref(String sharedPreferencesName) {
        // Imports every SharedPreferences entry into this store. If the import count equals the
        // source size, the source is cleared and migration is marked. Otherwise each key now in
        // this store is removed from the source, and migration is marked only once the source is
        // empty. Example: 5 entries with 4 imported means those keys are removed, 1 entry remains
        // and the flag stays false, so a later call retries. An empty name throws; other failures
        // are logged.
        if (TextUtils.isEmpty(sharedPreferencesName)) {
            throw new IllegalArgumentException("empty sharedPreferencesName!!");
        }
        if (isMigrated()) return this;
        try {
            SharedPreferences sp = CommonConfig.getInstance().getApp().
                    getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            int migrate0 = mmkv.importFromSharedPreferences(sp);
            Map<String, ?> spData = sp.getAll();
            int size0 = spData == null ? 0 : spData.size();
            if (size0 == migrate0) {
                //全部迁移完成,清空旧数据
                sp.edit().clear().apply();
                setMigrated();
                return this;
            }
            String[] allKeys = mmkv.allKeys();
            // With nothing in the store there is nothing to remove from the source, so it returns
            // without marking migration.
            if (allKeys == null || allKeys.length == 0) return this;
            SharedPreferences.Editor editor = sp.edit();
            for (String key : allKeys) {
                try {
                    editor.remove(key);
                } catch (Throwable e) {
                    Log.e(TAG, "migrate0", e);
                }
            }
            //移除已迁移的键
            editor.apply();
            // apply updates the in-memory map at once, so getAll already sees the removals even
            // though the disk write happens later.
            spData = sp.getAll();
            if (spData == null || spData.isEmpty()) setMigrated();
        } catch (Throwable e) {
            Log.e(TAG, "migrate1", e);
        }
        return this;
    }

    /**
     * Both calls target the same key inside one try block; failures are logged and the method
     * still returns this for chaining.
     */
    public MMKeyValue remove(String key) {
        try {
            mmkv.removeValueForKey(key);
            mmkv.remove(key);
        } catch (Throwable e) {
            Log.e(TAG, "remove", e);
        }
        return this;
    }

    /**
     * 标示已迁移
     */
    public void setMigrated() {
        Log.i(TAG, StringBuilderUtil.startBuilder("setMigrated:").append(mmkv.mmapID()).toString());
        // The flag is written to the store before being cached, so other objects over the same
        // store see it through isMigrated.
        setBool(MIGRATED, true);
        isMigrated = true;
    }

    public boolean setBool(String key, boolean value) {
        try {
            return mmkv.encode(key, value);
        } catch (Throwable e) {
            Log.e(TAG, "setBool", e);
        }
        return false;
    }

    public boolean setBytes(String key, byte[] value) {
        try {
            return mmkv.encode(key, value);
        } catch (Throwable e) {
            Log.e(TAG, "setBytes", e);
        }
        return false;
    }

    public boolean setDouble(String key, double value) {
        try {
            return mmkv.encode(key, value);
        } catch (Throwable e) {
            Log.e(TAG, "setDouble", e);
        }
        return false;
    }

    public boolean setFloat(String key, float value) {
        try {
            return mmkv.encode(key, value);
        } catch (Throwable e) {
            Log.e(TAG, "setFloat", e);
        }
        return false;
    }

    public boolean setInt(String key, int value) {
        try {
            return mmkv.encode(key, value);
        } catch (Throwable e) {
            Log.e(TAG, "setInt", e);
        }
        return false;
    }

    /**
     * Tries the write up to FAIL_TRY_TIMES times, and both a false result and a throwable use up
     * one attempt. Example: false, then true returns true after the second attempt; three failures
     * return false.
     */
    public boolean setLong(String key, long value) {
        int tries = 0;
        while (tries < FAIL_TRY_TIMES) {
            ++tries;
            try {
                if (mmkv.encode(key, value)) return true;
                continue;
            } catch (Throwable e) {
                Log.e(TAG, "setLong", e);
            }
        }
        return false;
    }

    /**
     * Null is rejected, and unlike the guarded setters, errors from encode propagate; which
     * overload runs depends on the argument's static type.
     */
    public boolean setObject(String key, Parcelable value) {
        if (value == null) return false;
        return mmkv.encode(key, value);
    }

    /**
     * Serializes the value with ObjectOutputStream and stores the resulting bytes. A value that is
     * not Serializable makes writeObject throw, which is logged and gives false.
     */
    public boolean setObject(String key, Object value) {
        if (value == null) return false;
        ByteArrayOutputStream bs = null;
        ObjectOutputStream os = null;
        try {
            //序列化
            bs = new ByteArrayOutputStream();
            os = new ObjectOutputStream(bs);
            //将对象写入ObjectOutputStream流
            os.writeObject(value);
            return mmkv.encode(key, bs.toByteArray());
        } catch (Throwable e) {
            Log.e(TAG, "setObject", e);
        } finally {
            //关流
            silentClose(bs);
            silentClose(os);
        }
        return false;
    }

    /**
     * Null is rejected; errors from encode propagate to the caller.
     */
    public boolean setSetString(String key, Set<String> value) {
        if (value == null) return false;
        return mmkv.encode(key, value);
    }

    public boolean setString(String key, String value) {
        try {
            return mmkv.encode(key, value);
        } catch (Throwable e) {
            Log.e(TAG, "setString", e);
        }
        return false;
    }

    /**
     * 写入磁盘
     *
     * @param blocking true-同步写入,false-异步写入
     */
    public void sync(boolean blocking) {
        // true waits for MMKV sync to finish writing; false schedules the write through async and
        // returns immediately.
        try {
            if (blocking) {
                mmkv.sync();
            } else {
                mmkv.async();
            }
        } catch (Throwable e) {
            Log.e(TAG, "clean", e);
        }
    }
}
