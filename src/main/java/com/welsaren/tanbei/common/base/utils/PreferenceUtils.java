/*
 * Reads and writes SharedPreferences values in two ways. Methods that take a file name open that
 * private file on each call. The others go through one static SharedPreferences on the file named
 * after the app's package, opened lazily, so ensureInitialized must run before that handle is
 * used. Every write uses commit, which persists synchronously on the calling thread.
 */
package com.welsaren.tanbei.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class PreferenceUtils {

	private PreferenceUtils() {}

	/**
	 * Shared handle for the package-named file. It is null until ensureInitialized first runs and
	 * is never reset after that.
	 */
	private static SharedPreferences preferences;

	public static long getLong2(Context con, String name, String key, long default_v) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		return preferences.getLong(key, default_v);
	}

	public static void putString(Context con, String name, String key, String value) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static int getInt2(Context con, String name, String key, int default_v) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		return preferences.getInt(key, default_v);
	}

	public static String getString2(Context con, String name, String key, String default_v) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		return preferences.getString(key, default_v);
	}

	public static boolean getBoolean3(Context con, String name, String key, boolean default_v) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, default_v);
	}

	public static void putBoolean(Context con, String name, String key, boolean b) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}

	public static <T> void putValue(Context con, String key, T value) {
		ensureInitialized(con);
		// Nothing is written for a value Utils.isNotEmpty rejects. Only String, Long, Boolean and
		// Set map to a put; an Integer or any other type falls through, yet commit still runs with
		// no change.
		if (Utils.isNotEmpty(value)) {
			Editor editor = preferences.edit();
			if (value instanceof String) {
				// Only the String branch trims, so a key with surrounding spaces is stored trimmed
				// here but untrimmed for the other types.
				editor.putString(key.trim(), ((String) value).trim());
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Set) {
				editor.putStringSet(key, (Set<String>) value);
			}
			editor.commit();
		}
	}

	public static void putInt(Context con, String name, String key, int value) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(Context con, String name, String key, long value) {
		SharedPreferences preferences = con.getSharedPreferences(name, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static Set<String> getStringSet(Context con, String key) {
		ensureInitialized(con);
		Set<String> objs = null;
		if (preferences != null) {
			objs = preferences.getStringSet(key, null);
		}
		return objs;
	}

	@SuppressWarnings({ "unchecked" })
	public static <T> T getValue(Context con, String key, Class<T> clazz) {
		ensureInitialized(con);
		Object objs = null;
		// Defaults for a missing key are "", 0L, true and 0. An empty key or any other class
		// yields null.
		if (Utils.isNotEmpty(key) && preferences != null) {
			if (clazz.equals(String.class)) {
				objs = preferences.getString(key, "");
			} else if (clazz.equals(Long.class)) {
				objs = preferences.getLong(key, 0L);
			} else if (clazz.equals(Boolean.class)) {
				objs = preferences.getBoolean(key, true);
			} else if (clazz.equals(Integer.class)) {
				objs = preferences.getInt(key, 0);
			}
		}
		return (T) objs;
	}

	public static String getString3(Context con, String key) {
		ensureInitialized(con);
		String objs = null;
		if (preferences != null) {
			objs = preferences.getString(key, "");
		}
		return objs;
	}

	/**
	 * There is no null check on the handle here, because ensureInitialized has just set it.
	 */
	public static boolean getBoolean2(Context con, String key, boolean default_v) {
		ensureInitialized(con);
		return preferences.getBoolean(key, default_v);
	}

	private static void ensureInitialized(Context con) {
		if (preferences == null) {
			preferences = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
		}
	}

	/**
	 * Relies on the shared handle already being set by an earlier call that ran ensureInitialized;
	 * this method does not open it.
	 */
	public static void remove(String key) {
		Editor edtior = preferences.edit();
		edtior.remove(key);
		edtior.commit();
	}

}
