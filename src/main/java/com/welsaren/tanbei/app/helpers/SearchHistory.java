package com.welsaren.tanbei.app.helpers;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.welsaren.tanbei.app.forms.activity.MyApplication;
import com.welsaren.tanbei.common.base.utils.PreferenceUtils;

import java.util.Set;

public class SearchHistory {
    private static final String SEARCH_LIST_KEY = "search_list_set_data";
    private static final int MAX_SIZE = 10;

    /**
     * Keeps at most MAX_SIZE (10) keywords in preferences; a null or empty keyword is rejected
     * with false. Below the cap the keyword is added, and duplicates are absorbed by the set. At
     * the cap, the stored entry at index 0 is dropped and the new keyword added (the preferences keep
     * no order, so that entry is not always the oldest); a keyword already present leaves the set
     * unchanged.
     */
    public static boolean addKeyword(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        Set<String> data = PreferenceUtils.getStringSet(MyApplication.ensureMainHandler(), SEARCH_LIST_KEY);
        if (data != null) {
            if (data.size() < MAX_SIZE) {
                data.add(keyword);
                PreferenceUtils.putValue(MyApplication.ensureMainHandler(), SEARCH_LIST_KEY, data);
            } else if (!data.contains(keyword)) {
                ArraySet<String> set = new ArraySet<>(data);
                set.removeAt(0);
                set.add(keyword);
                PreferenceUtils.putValue(MyApplication.ensureMainHandler(), SEARCH_LIST_KEY, set);
            }
        } else {
            ArraySet<String> set = new ArraySet<>();
            set.add(keyword);
            PreferenceUtils.putValue(MyApplication.ensureMainHandler(), SEARCH_LIST_KEY, set);
        }
        return true;
    }

    /**
     * Returns a copy, or null when nothing has been stored yet, so callers must handle null.
     */
    public static ArraySet<String> getKeywords() {
        Context context = MyApplication.ensureMainHandler();
        Set<String> data = PreferenceUtils.getStringSet(context, SEARCH_LIST_KEY);
        if (data != null) {
            return new ArraySet<>(data);
        }
        return null;
    }

    public static void clearKeywords() {
        PreferenceUtils.remove(SEARCH_LIST_KEY);
    }
}
