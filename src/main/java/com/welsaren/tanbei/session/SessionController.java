/*
 * Singleton that opens LoginActivity when no user is logged in and keeps the caller's
 * SessionCallback until sessionCallback runs, which reports the login state and stored UserEntity
 * once.
 */
package com.welsaren.tanbei.session;

import android.content.Context;
import android.content.Intent;

import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.session.SessionCallback;
import com.welsaren.tanbei.session.activity.LoginActivity;

public class SessionController {

    private static SessionController sIntence = new SessionController();

    private SessionCallback mSessionCallback;

    private SessionController(){}

    public static SessionController getIntence() {
        return sIntence;
    }

    public void startLogin(Context context, SessionCallback sessionCallback){
        // If a user is already logged in, it answers at once with the cached entity and stores
        // nothing. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
        if(Session.isLogin()){
            if(sessionCallback != null){
                sessionCallback.callback(Session.isLogin(), UserEntityKeeper.readAccessToken());
            }
            return;
        }
        mSessionCallback = sessionCallback;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sessionCallback(){
        // The null check plus clearing makes this fire at most once per stored callback; a second
        // call does nothing.
        if(mSessionCallback != null){
            mSessionCallback.callback(Session.isLogin(), UserEntityKeeper.readAccessToken());
            mSessionCallback = null;
        }
    }
}
