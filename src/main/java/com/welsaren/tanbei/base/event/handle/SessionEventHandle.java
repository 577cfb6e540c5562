/*
 * Reacts to a session event only when it is non-null and reports a login, either by replacing the
 * activity with the main screen or by just closing it.
 */
package com.welsaren.tanbei.base.event.handle;

import android.app.Activity;

import com.welsaren.tanbei.app.forms.activity.MainActivityFacorty;
import com.welsaren.tanbei.base.event.bean.SessionEvent;

public class SessionEventHandle {
    public static void loginHandleWithStartActivity(Activity act,SessionEvent event){
        if(event!=null&&event.isLogin()){
            act.startActivity(MainActivityFacorty.get(act));
            act.finish();
        }
    }
    public static void loginHandleWithFinish(Activity act,SessionEvent event){
        if(event!=null&&event.isLogin()){
            act.finish();
        }
    }
}
