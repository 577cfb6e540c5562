/*
 * Persists the user session in a private SharedPreferences file and keeps a copy in memory.
 * saveSession writes the fields and then caches the object. loadSession returns the cache or
 * rebuilds it from the file, and clearSession wipes the file and then drops the cache.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.session.UserSession;

public class SessionStorage {

    private static final String PREFS_NAME = "com_tanbei_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_NICKNAME = "key_nickname";
    private static final String KEY_UNAME = "uname";
    private static final String KEY_LEVEL = "level";

    /**
     * Shared by all three methods. Once it is set, loadSession returns this same object without
     * reading the preferences.
     */
    private static UserSession cachedSession;

    public static void saveSession(UserSession session) {
        if (null == session) {
            return;
        }
        SharedPreferences sharedPreferences = BaseApplication.getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TOKEN, session.getUserId());
        editor.putString(KEY_SECRET, session.getMobile());
        editor.putString(KEY_NICKNAME, session.getToken());
        editor.putInt(KEY_LEVEL, session.getLevel());
        // commit writes synchronously, so the values are on disk before the session is cached and
        // before this method returns.
        editor.commit();
        cachedSession = session;
    }

    public static UserSession loadSession() {
        if (null != cachedSession) {
            return cachedSession;
        }
        SharedPreferences sharedPreferences = BaseApplication.getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys default to empty strings and to level 0, so a session that was never saved
        // still gives a non-null object.
        cachedSession = UserSession.create(sharedPreferences.getString(KEY_NICKNAME, ""),
                sharedPreferences.getString(KEY_TOKEN, ""),
                sharedPreferences.getString(KEY_SECRET, ""));
        cachedSession.setLevel(sharedPreferences.getInt(KEY_LEVEL, 0));
        return cachedSession;
    }

    public static void clearSession() {
        SharedPreferences sharedPreferences = BaseApplication.getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The uname value is read before clear and written back afterwards, so it is the only key
        // that survives clearing.
        String uname = sharedPreferences.getString(KEY_UNAME, "");
        editor.clear();
        editor.putString(KEY_UNAME, uname);
        editor.commit();
        // The cache is dropped only after the cleared preferences are committed, so a loadSession
        // running meanwhile (the logout request reads the session in the background) cannot cache
        // the old values again; the next loadSession rereads the cleared preferences.
        cachedSession = null;
    }
}
