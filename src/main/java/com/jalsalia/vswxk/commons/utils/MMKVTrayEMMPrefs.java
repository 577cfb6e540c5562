/*
 * Implements the Prefs interface on top of a MMKeyValue store, so code written for TrayEMMPrefs
 * keeps working with MMKV underneath. Each getter and put delegates to the matching typed
 * MMKeyValue method. Single-argument getters return 0, false or "" for a missing key instead of
 * throwing ItemNotFoundException, and getAll and getPref throw NotImplementedError. sync picks a
 * blocking or background flush depending on the calling thread.
 */
package com.jalsalia.vswxk.commons.utils;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

import kotlin.NotImplementedError;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.WrongTypeException;

import prefs.Prefs;

/**
 * 兼容TrayEMMPrefs,内部使用MMKV
 */
class MMKVTrayEMMPrefs implements Prefs<Object> {
    private static final String TAG = "MMKVTrayEMMPrefs";
    private static final boolean DBG = false;
    /**
     * Supplied by the caller; AppTrayPrefUtils passes its cross-process instance, so clear here
     * empties everything in that store.
     */
    private final MMKeyValue kv;

    public MMKVTrayEMMPrefs(MMKeyValue kv) {
        this.kv = kv;
    }

    /**
     * clear and wipe both empty the whole store and return true regardless of outcome, because
     * clean logs errors instead of reporting them.
     */
    @Override
    public boolean clear() {
        kv.clean();
        return true;
    }

    @Override
    public boolean contains(String key) {
        return kv.contain(key);
    }

    @Override
    public Collection<Object> getAll() {
        throw new NotImplementedError("getAll");
    }

    @Override
    public boolean getBoolean(@NonNull String key) throws ItemNotFoundException {
        // Never throws despite the declared exception; a missing key reads as false.
        return kv.getBool(key, false);
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return kv.getBool(key, defValue);
    }

    @Override
    public float getFloat(@NonNull String key) throws ItemNotFoundException, WrongTypeException {
        return kv.getFloat(key, 0.0f);
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) throws WrongTypeException {
        return kv.getFloat(key, defValue);
    }

    @Override
    public int getInt(@NonNull String key) throws ItemNotFoundException, WrongTypeException {
        return kv.getInt(key, 0);
    }

    @Override
    public int getInt(@NonNull String key, int defValue) throws WrongTypeException {
        return kv.getInt(key, defValue);
    }

    @Override
    public long getLong(@NonNull String key) throws ItemNotFoundException, WrongTypeException {
        return kv.getLong(key, 0);
    }

    @Override
    public long getLong(@NonNull String key, long defValue) throws WrongTypeException {
        return kv.getLong(key, defValue);
    }

    @Nullable
    @Override
    public Object getPref(@NonNull String key) {
        throw new NotImplementedError("getPref");
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) throws ItemNotFoundException {
        // A missing key yields an empty string here, while the two-argument form returns whatever
        // default it is given.
        return kv.getString(key, "");
    }

    @Nullable
    @Override
    public String getString(@NonNull String key, @Nullable String defValue) {
        return kv.getString(key, defValue);
    }

    @Override
    public boolean put(@NonNull String key, float value) {
        return kv.setFloat(key, value);
    }

    @Override
    public boolean put(@NonNull String key, int value) {
        return kv.setInt(key, value);
    }

    @Override
    public boolean put(@NonNull String key, long value) {
        return kv.setLong(key, value);
    }

    @Override
    public boolean put(@NonNull String key, @Nullable String value) {
        return kv.setString(key, value);
    }

    @Override
    public boolean put(@NonNull String key, boolean value) {
        return kv.setBool(key, value);
    }

    @Override
    public boolean remove(@NonNull String key) {
        // Returns true regardless of outcome; failures are only logged inside MMKeyValue.remove.
        kv.remove(key);
        return true;
    }

    @Override
    public boolean wipe() {
        kv.clean();
        return true;
    }

    /**
     * 写入磁盘
     *
     * @param asyncIfMainThread true或当前在主线程上时异步写入,否则同步写入
     */
    public void sync(boolean asyncIfMainThread) {
        // Example: asyncIfMainThread false on a background thread gives async false, so
        // kv.sync(true) does a blocking flush; on the main thread the flush is asynchronous
        // whatever the flag.
        boolean async = (asyncIfMainThread || (Looper.getMainLooper().getThread() == Thread.currentThread()));
        kv.sync(!async);
    }
}
