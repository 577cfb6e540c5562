/*
 * Caches one Intent for MainActivity. The first caller's context builds it, and later contexts are
 * ignored.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.content.Context;
import android.content.Intent;

public class MainIntents {

    // 主界面
    private static Intent mainIntent;

    public static Intent getMainIntent(Context context) {
        if (mainIntent == null) {
            mainIntent = new Intent(context, MainActivity.class);
        }
        return mainIntent;
    }
}
