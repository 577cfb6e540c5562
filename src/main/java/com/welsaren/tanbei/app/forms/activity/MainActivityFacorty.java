/*
 * Hands out one shared Intent for MainActivity, built lazily from the first context given.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.content.Context;
import android.content.Intent;

/**
 * MainActivity工厂类
 */
public class MainActivityFacorty {

    private static Intent mainActivity=null;

    public static Intent get(Context context){
        // Later calls reuse that Intent and ignore their own context.
        if(mainActivity==null){
            mainActivity=new Intent(context,MainActivity.class);
        }
        return mainActivity;
    }
}
