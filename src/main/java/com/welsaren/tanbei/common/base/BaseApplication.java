/*
 * Keeps a process-wide handle to the running Application and a main-looper Handler that is built
 * lazily on first request. The handle is captured in the constructor, so static callers can reach
 * it before onCreate. getApplication throws if no instance has been constructed yet.
 */
package com.welsaren.tanbei.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
    private static Application application;

    private static Handler mainHandler;
    public static long launchTime;

    public BaseApplication() {
        // Set in the constructor rather than in onCreate, so the static accessors work as soon as
        // the framework creates the object.
        application = this;
    }


    public static Application getApplication() {
        checkApplication(application);
        return application;
    }


    public static Context getAppContext() {
        return getApplication();
    }

    public static Handler getMainHandler() {
        ensureMainHandler();
        return mainHandler;
    }

    /**
     * 杀死app自身
     */
    public static void killApp() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    private static void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Class.forName runs AsyncTask's static initialisation on the thread executing
            // onCreate, and any failure is swallowed.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

    }

    protected static void checkApplication(Object application) {
        if (application == null) {
            throw new RuntimeException("check whether the app has a Application class extends BaseApplication ? or forget to invoke super class's constructor first!");
        }
    }

}
