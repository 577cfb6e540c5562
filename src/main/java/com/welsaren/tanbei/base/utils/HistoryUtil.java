/*
 * Keeps up to ten search terms as a string set in preferences under one key, and adds, reads and
 * clears them through the application context.
 */
package com.welsaren.tanbei.base.utils;

import android.content.Context;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.welsaren.tanbei.app.forms.activity.MyApplication;
import com.welsaren.tanbei.common.base.utils.PreferenceUtils;

import java.util.Set;

public class HistoryUtil {
    private static final String SEARCH_LIST_KEY = "search_list_set_data";
    private static final int MAX_KEY_NUM = 10;

    public static boolean addHistory(String text){
        if(!TextUtils.isEmpty(text)){
            Context ctx = MyApplication.getApplication();
            Set<String> oldSet = PreferenceUtils.getStringSetByKey(ctx,SEARCH_LIST_KEY);
            if(oldSet!=null){
                int oldSize = oldSet.size();
                // Below the cap the term is added directly. A duplicate leaves the set unchanged,
                // and the set can grow to ten entries.
                if(oldSize < MAX_KEY_NUM){//直接放入
                    oldSet.add(text);
                    PreferenceUtils.addConfigInfo(ctx,SEARCH_LIST_KEY,oldSet);
                }else{//不为null 并且数量达到最大值
                    if(!oldSet.contains(text)){
                        ArraySet<String> mutableList =new ArraySet<>(oldSet);
                        mutableList.add(text);
                        // ArraySet orders entries by hash code, so index 0 is the entry with the
                        // smallest hash, not the oldest term. Removing it after the add keeps the
                        // size at ten.
                        mutableList.removeAt(0);
                        PreferenceUtils.addConfigInfo(ctx,SEARCH_LIST_KEY,mutableList);
                    }
                }
            }else{
                ArraySet<String> List =new ArraySet<>();
                List.add(text);
                PreferenceUtils.addConfigInfo(ctx,SEARCH_LIST_KEY,List);

            }

            return true;
        }
        return false;
    }

    public static ArraySet<String> getHistory(){
        Context ctx = MyApplication.getApplication();
        Set<String> set = PreferenceUtils.getStringSetByKey(ctx,SEARCH_LIST_KEY);
        if(set!=null){
            // Returns a copy, or null when nothing has been stored.
            return new ArraySet<>(set);
        }
        return null;
    }

    public static void cleanHistory(){
        PreferenceUtils.clean(SEARCH_LIST_KEY);
    }

}
