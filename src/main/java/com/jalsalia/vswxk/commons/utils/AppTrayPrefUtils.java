/*
 * Static key-value helpers that send every read and write through one lazily created Prefs
 * backend. The backend is either an MMKV adapter over the shared cross-process store or
 * TrayEMMPrefs, and the choice is made each time the backend is built. useMMKV picks MMKV once
 * migration is recorded in that store or once the tray content provider holds no rows, and after
 * that the choice latches. When the backend cannot be built, getters return the caller's default
 * and setters do nothing. clear and sync flush only the MMKV backend, and resetPrefs drops the
 * cached backend so the next call chooses again.
 */
package com.jalsalia.vswxk.commons.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.lang.ref.WeakReference;

import prefs.Prefs;

public final class AppTrayPrefUtils {

    /**
     * Read from CommonConfig once, when the class loads, so setDebug must run before this class is
     * first used if logging is to follow it.
     */
    public static final boolean DBG = CommonConfig.getInstance().isDebug();
    private static final String TAG = AppTrayPrefUtils.class.getSimpleName();
    private static volatile Prefs<?> mPrefs = null;
    /**
     * The cross-process store handed to both backends; it also holds the migration flag that
     * useMMKV checks.
     */
    private static final MMKeyValue kv = MMKeyValue.crossProc();
    /**
     * Only ever set to true, so once MMKV is chosen later calls skip the flag lookup and the
     * provider query.
     */
    private static volatile boolean mUseMMKV = false;
    /**
     * Holds the provider URI weakly; when it has been collected, or cleared after an empty query,
     * isEmptyTray rebuilds it from the package name.
     */
    private static WeakReference<Uri> refUri;

    private AppTrayPrefUtils(Context context) {
    }

    /**
     * Clears the backend, then calls sync with asyncIfMainThread false, so an MMKV flush blocks on
     * a background thread and runs asynchronously on the main thread.
     */
    public static void clear(Context context) {
        Prefs<?> pref = getPrefs(context);
        if (pref == null) {
            return;
        }
        pref.clear();
        sync(context);
    }

    /**
     * Builds the backend under the class lock with a second null check, so threads that race past
     * the first check still create only one. Any exception or error is logged and swallowed, which
     * leaves mPrefs null; every caller treats null as "return the default" or "skip the write".
     */
    private static Prefs<?> getPrefs(Context context) {
        if (mPrefs != null) {
            return mPrefs;
        }
        try {
            synchronized (AppTrayPrefUtils.class) {
                //双重检查,避免多个线程同时进入时重复创建
                if (mPrefs == null) {
                    // The backend choice happens here, so useMMKV, and possibly a provider query,
                    // runs under the class lock on first creation.
                    if (useMMKV()) {
                        mPrefs = new MMKVTrayEMMPrefs(kv);
                        Log.i(TAG, "getPrefs:MMKV!!");
                    } else {
                        mPrefs = new TrayEMMPrefs(context.getApplicationContext(), kv);
                        Log.i(TAG, "getPrefs:Tray!!");
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getPrefs1", e);
        } catch (Throwable throwable) {
            Log.e(TAG, "getPrefs2", throwable);
        }
        return mPrefs;
    }

    public static boolean getSharedBoolean(Context context, String key) {
        return getSharedBoolean(context, key, false);
    }

    public static boolean getSharedBoolean(Context context, String key, boolean def) {
        Prefs<?> pref = getPrefs(context);
        return pref == null ? def : pref.getBoolean(key, def);
    }

    public static int getSharedInt(Context context, String key) {
        return getSharedInt(context, key, 0);
    }

    public static int getSharedInt(Context context, String key, int def) {
        Prefs<?> pref = getPrefs(context);
        return pref == null ? def : pref.getInt(key, def);
    }

    public static long getSharedLong(Context context, String key) {
        return getSharedLong(context, key, 0);
    }

    public static long getSharedLong(Context context, String key, long def) {
        Prefs<?> pref = getPrefs(context);
        return pref == null ? def : pref.getLong(key, def);
    }

    /**
     * Defaults to null, so a missing key yields null rather than an empty string.
     */
    public static String getSharedString(Context context, String key) {
        return getSharedString(context, key, null);
    }

    public static String getSharedString(Context context, String key, String def) {
        Prefs<?> pref = getPrefs(context);
        return pref == null ? def : pref.getString(key, def);
    }

    /**
     * Reports empty only when the query returns a cursor and moveToFirst finds no row. A null
     * cursor or any throwable yields false, which keeps the Tray backend. Example: one stored
     * preference gives moveToFirst true and count 1, so empty is false.
     */
    public static boolean isEmptyTray() {
        Cursor mCursor = null;
        try {
            Context app = CommonConfig.getInstance().getApp();
            ContentResolver resolver = app.getContentResolver();
            Uri uri = refUri == null ? null : refUri.get();
            if (uri == null) {
                final String pageName = app.getPackageName();
                uri = Uri.parse("content://" + pageName + ".tray/preferences/" + pageName);
                refUri = new WeakReference<>(uri);
            }
            String[] projection = new String[]{"_id"};
            // "LIMIT 1" is appended to the sort order, so at most one row is fetched.
            mCursor = resolver.query(uri, projection, null, null, "_id LIMIT 1");
            if (mCursor == null) {
                return false;
            }
            int count = 0;
            boolean empty = true;
            if (mCursor.moveToFirst()) {
                count = mCursor.getCount();
                empty = count == 0;
            }
            if (DBG) {
                Log.i(TAG, "isEmptyTray:count=" + count + ",empty=" + empty);
            }
            // Dropping the cached URI after an empty result makes the next call build it again.
            if (empty) {
                refUri = null;
            }
            return empty;
        } catch (Throwable e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            // Runs on the normal path, on the early null-cursor return and after a thrown error
            // alike.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
    }

    public static void putSharedBoolean(Context context, String key, boolean value) {
        Prefs<?> pref = getPrefs(context);
        if (pref == null) return;
        pref.put(key, value);
    }

    public static void putSharedInt(Context context, String key, int value) {
        Prefs<?> pref = getPrefs(context);
        if (pref == null) return;
        pref.put(key, value);
    }

    /**
     * In MMKV mode this writes straight to the shared store, whose setLong retries up to three
     * times, and logs in debug builds; otherwise it goes through the backend like the other
     * setters.
     */
    public static void putSharedLong(Context context, String key, long value) {
        if (useMMKV()) {
            kv.setLong(key, value);
            if (DBG) Log.i(TAG, "putSharedLong:" + key + "=" + value);
            return;
        }
        Prefs<?> pref = getPrefs(context);
        if (pref == null) return;
        pref.put(key, value);
    }

    public static void putSharedString(Context context, String key, String value) {
        Prefs<?> pref = getPrefs(context);
        if (pref == null) return;
        pref.put(key, value);
    }

    public static void remove(Context context, String key) {
        Prefs<?> pref = getPrefs(context);
        if (pref == null) return;
        // A null key is ignored rather than passed on.
        if (key != null) pref.remove(key);
    }

    /**
     * Only mPrefs is cleared and mUseMMKV stays latched, so once MMKV was chosen the next backend
     * is MMKV again.
     */
    public static void resetPrefs() {
        if (mPrefs != null) {
            mPrefs = null;
        }
    }

    public static void sync(Context context) {
        sync(context, false);
    }

    /**
     * Only the MMKV adapter has anything to flush; with a Tray backend or a null one this does
     * nothing beyond creating the backend if needed.
     */
    public static void sync(Context context, boolean asyncIfMainThread) {
        Prefs<?> pref = getPrefs(context);
        if (pref instanceof MMKVTrayEMMPrefs) {
            ((MMKVTrayEMMPrefs) pref).sync(asyncIfMainThread);
        }
    }

    /**
     * Checks run in order: the latch, then the migration flag in the store, then provider
     * emptiness. An empty provider also records migration in the shared store through
     * TrayEMMPrefs. Returning false leaves the latch unset, so the checks repeat on each call.
     */
    public static boolean useMMKV() {
        if (mUseMMKV) return true;
        if (TrayEMMPrefs.isMigrated(kv)) {
            mUseMMKV = true;
            return true;
        }
        if (isEmptyTray()) {
            mUseMMKV = true;
            TrayEMMPrefs.setMigrated(kv);
            return true;
        }
        return false;
    }

}
