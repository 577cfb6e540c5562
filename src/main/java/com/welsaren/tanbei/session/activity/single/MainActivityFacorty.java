/*
 * Lazily creates one Intent for MainActivity and caches it in a static field, so every later call
 * returns that same object and ignores the Context it is given.
 */
package com.welsaren.tanbei.session.activity.single;

import android.content.Context;
import android.content.Intent;

import com.welsaren.tanbei.MainActivity;

public class MainActivityFacorty {

    private static Intent mainActivity = null;

    public static Intent get(Context context) {
        if (mainActivity == null) {
            mainActivity = new Intent(context, MainActivity.class);
        }
        return mainActivity;
    }
}
