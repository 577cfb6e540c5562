/*
 * Preference store that moves values lazily out of the inherited Tray storage into an MMKeyValue
 * store. A read goes straight to kv once migration is marked done or the key is already in kv;
 * otherwise it reads the Tray value, copies it into kv and deletes it from Tray. Writes and
 * removals go to kv and, until migration is done, also delete the Tray copy. Migration is marked
 * done when the Tray store becomes empty, or on clear and wipe; the flag is cached in a static
 * field shared by every instance and persisted in kv under MIGRATED.
 */
package com.jalsalia.vswxk.commons.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import net.grandcentrix.tray.core.ItemNotFoundException;

import prefs.TrayPrefs;

class TrayEMMPrefs extends TrayPrefs {

    private final static String TAG = "TrayEMMPrefs";

    private static final boolean DBG = false;

    /**
     * kv key that persists the migration flag across process restarts.
     */
    private final static String MIGRATED = "_$_migrated_$_tray";

    /**
     * Storage version handed to the Tray superclass.
     */
    private final static int VERSION = 1;

    /**
     * Static, so once it turns true every instance stops consulting Tray; nothing here sets it
     * back to false.
     */
    private volatile static boolean mIsMigrated = false;

    private final MMKeyValue kv;

    /**
     * Tray storage is named after the app package; the constructor primes the static flag from kv.
     */
    public TrayEMMPrefs(Context context, MMKeyValue kv) {
        super(context, context.getPackageName(), VERSION);
        this.kv = kv;
        this.isMigrated();
    }

    private boolean isMigrated() {
        return isMigrated(kv);
    }

    /**
     * A true value is cached and kv is not read again; while false, each call rereads kv, so a
     * flag persisted by another instance is picked up.
     */
    public static boolean isMigrated(MMKeyValue kv) {
        if (mIsMigrated) {
            return true;
        }
        mIsMigrated = kv.getBool(MIGRATED, false);
        return mIsMigrated;
    }

    /**
     * Calls super.remove rather than this.remove, which would also delete the value just copied
     * into kv. Once the Tray store is empty, migration is marked complete. Failures are only
     * logged, so the caller's result stands.
     */
    private void removeTray(String k) {
        try {
            super.remove(k);
            if (AppTrayPrefUtils.isEmptyTray()) {
                setMigrated();
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "removeTray", throwable);
        }
    }

    /**
     * Unlike the static overload, also calls AppTrayPrefUtils.resetPrefs before persisting the
     * flag.
     */
    private void setMigrated() {
        mIsMigrated = true;
        AppTrayPrefUtils.resetPrefs();
        kv.setBool(MIGRATED, true);
    }

    public static void setMigrated(MMKeyValue kv) {
        mIsMigrated = true;
        kv.setBool(MIGRATED, true);
    }

    /**
     * Clears kv and marks migration done so later reads never touch Tray, then clears the Tray
     * store.
     */
    @Override
    public boolean clear() {
        kv.clean();
        mIsMigrated = true;
        return super.clear();
    }

    /**
     * Example: key "a" is not in kv, Tray holds true, migration not done: Tray yields true, kv
     * gets a=true and the Tray entry is removed, so the next call reads kv. If Tray lacks the key,
     * the default is written to kv, so later calls return that first default even when they pass a
     * different one.
     */
    @Override
    public boolean getBoolean(@NonNull
    String key, boolean defaultVal) {
        final boolean v;
        if (isMigrated() || kv.contain(key)) {
            v = kv.getBool(key, defaultVal);
        } else {
            try {
                // One-argument Tray getter, which reports a missing key with
                // ItemNotFoundException.
                v = getBoolean(key);
            } catch (ItemNotFoundException e) {
                kv.setBool(key, defaultVal);
                return defaultVal;
            } catch (Throwable throwable) {
                Log.e(TAG, "getBoolean", throwable);
                return defaultVal;
            }
            // If copying fails, the value read from Tray is still returned.
            try {
                kv.setBool(key, v);
                removeTray(key);
            } catch (Throwable throwable) {
                Log.e(TAG, "getBoolean", throwable);
            }
        }
        return v;
    }

    /**
     * Same migration path as getBoolean, for floats.
     */
    @Override
    public float getFloat(@NonNull
    String key, float defaultVal) {
        final float v;
        if (isMigrated() || kv.contain(key)) {
            v = kv.getFloat(key, defaultVal);
        } else {
            try {
                v = getFloat(key);
            } catch (ItemNotFoundException e) {
                kv.setFloat(key, defaultVal);
                return defaultVal;
            } catch (Throwable throwable) {
                Log.e(TAG, "getFloat", throwable);
                return defaultVal;
            }
            try {
                kv.setFloat(key, v);
                removeTray(key);
            } catch (Throwable throwable) {
                Log.e(TAG, "getFloat", throwable);
            }
        }
        return v;
    }

    /**
     * Same migration path as getBoolean, for ints.
     */
    @Override
    public int getInt(@NonNull
    String key, int defaultVal) {
        final int v;
        if (isMigrated() || kv.contain(key)) {
            v = kv.getInt(key, defaultVal);
        } else {
            try {
                v = getInt(key);
            } catch (ItemNotFoundException e) {
                kv.setInt(key, defaultVal);
                return defaultVal;
            } catch (Throwable throwable) {
                Log.e(TAG, "getInt", throwable);
                return defaultVal;
            }
            try {
                kv.setInt(key, v);
                removeTray(key);
            } catch (Throwable throwable) {
                Log.e(TAG, "getInt", throwable);
            }
        }
        return v;
    }

    /**
     * Same migration path as getBoolean, for longs.
     */
    @Override
    public long getLong(@NonNull
    String key, long defaultVal) {
        final long v;
        if (isMigrated() || kv.contain(key)) {
            v = kv.getLong(key, defaultVal);
        } else {
            try {
                v = getLong(key);
            } catch (ItemNotFoundException e) {
                kv.setLong(key, defaultVal);
                return defaultVal;
            } catch (Throwable throwable) {
                Log.e(TAG, "getLong", throwable);
                return defaultVal;
            }
            try {
                kv.setLong(key, v);
                removeTray(key);
            } catch (Throwable throwable) {
                Log.e(TAG, "getLong", throwable);
            }
        }
        return v;
    }

    /**
     * Same migration path as getBoolean, for strings.
     */
    @Override
    public String getString(@NonNull
    String key, String defaultVal) {
        final String v;
        if (isMigrated() || kv.contain(key)) {
            v = kv.getString(key, defaultVal);
        } else {
            try {
                v = getString(key);
            } catch (ItemNotFoundException e) {
                kv.setString(key, defaultVal);
                return defaultVal;
            } catch (Throwable throwable) {
                Log.e(TAG, "getString", throwable);
                return defaultVal;
            }
            try {
                kv.setString(key, v);
                removeTray(key);
            } catch (Throwable throwable) {
                Log.e(TAG, "getString", throwable);
            }
        }
        return v;
    }

    /**
     * The Tray copy is deleted only after kv accepted the value, which lets Tray drain to empty
     * and end migration; a failed kv write leaves Tray untouched and returns false.
     */
    @Override
    public boolean put(@NonNull
    String key, float value) {
        final boolean r = kv.setFloat(key, value);
        if (r && !isMigrated()) {
            removeTray(key);
        }
        return r;
    }

    @Override
    public boolean put(@NonNull
    String key, int value) {
        final boolean r = kv.setInt(key, value);
        if (r && !isMigrated()) {
            removeTray(key);
        }
        return r;
    }

    @Override
    public boolean put(@NonNull
    String key, long value) {
        final boolean r = kv.setLong(key, value);
        if (r && !isMigrated()) {
            removeTray(key);
        }
        return r;
    }

    @Override
    public boolean put(@NonNull
    String key, String value) {
        final boolean r = kv.setString(key, value);
        if (r && !isMigrated()) {
            removeTray(key);
        }
        return r;
    }

    @Override
    public boolean put(@NonNull
    String key, boolean value) {
        final boolean r = kv.setBool(key, value);
        if (r && !isMigrated()) {
            removeTray(key);
        }
        return r;
    }

    /**
     * Always reports true, whatever kv or Tray did.
     */
    @Override
    public boolean remove(@NonNull
    String key) {
        kv.remove(key);
        if (!isMigrated()) {
            removeTray(key);
        }
        return true;
    }

    /**
     * Same order as clear, then wipes the Tray store.
     */
    @Override
    public boolean wipe() {
        kv.clean();
        mIsMigrated = true;
        return super.wipe();
    }

}
