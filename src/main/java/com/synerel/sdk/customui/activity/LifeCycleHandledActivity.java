/*
 * Wraps each activity lifecycle callback so an optional handler can act around it. For each
 * callback the handler is first asked with BEFORE, and a true answer returns at once, skipping
 * both the framework step and the AFTER notice. Otherwise the framework step runs and the handler
 * is told again with AFTER, whose answer is ignored. The handler is set through
 * setLifeCycleEventHandler and only sees callbacks that happen after it is set.
 */
package com.synerel.sdk.customui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsalia.vswxk.commons.utils.VSLog;

public abstract class LifeCycleHandledActivity extends AppCompatActivity {

    /**
     * Values passed as the before argument: true ahead of the framework step, false after it.
     */
    private static final boolean AFTER = false;
    private static final boolean BEFORE = true;
    /**
     * Null by default, in which case each callback behaves as in a plain AppCompatActivity.
     */
    public IBaseActivityLifeCycleEventHandler mLifeCycleHandler;


    @Override
    public void onDestroy() {
        if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchDestroy(BEFORE)) {
            return;
        }
        super.onDestroy();
        if (null != mLifeCycleHandler) {
            mLifeCycleHandler.dispatchDestroy(AFTER);
        }
    }

    @Override
    public void onPause() {
        if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchPause(BEFORE)) {
            return;
        }
        super.onPause();
        if (null != mLifeCycleHandler) {
            mLifeCycleHandler.dispatchPause(AFTER);
        }
    }

    @Override
    public void onRestart() {
        if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchRestart(BEFORE)) {
            return;
        }
        super.onRestart();
        if (null != mLifeCycleHandler) {
            mLifeCycleHandler.dispatchRestart(AFTER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An early return here only ends this method; a subclass such as BaseActivity that called
        // super.onCreate still runs the rest of its own onCreate.
        if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchCreate(BEFORE)) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (null != mLifeCycleHandler) {
            mLifeCycleHandler.dispatchCreate(AFTER);
        }
    }

    @Override
    public void onResume() {
        if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchResume(BEFORE)) {
            return;
        }
        super.onResume();
        if (null != mLifeCycleHandler) {
            mLifeCycleHandler.dispatchResume(AFTER);
        }
    }

    @Override
    public void onStart() {
        if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchStart(BEFORE)) {
            return;
        }
        super.onStart();
        if (null != mLifeCycleHandler) {
            mLifeCycleHandler.dispatchStart(AFTER);
        }
    }

    @Override
    public void onStop() {
        // Unlike the other callbacks, onStop catches any exception from the handler or the
        // framework step and only logs it.
        try {
            if (null != mLifeCycleHandler && mLifeCycleHandler.dispatchStop(BEFORE)) {
                return;
            }
            super.onStop();
            if (null != mLifeCycleHandler) {
                mLifeCycleHandler.dispatchStop(AFTER);
            }
        } catch (Exception e) {
            VSLog.error(e.getMessage());
        }
    }

    public void setLifeCycleEventHandler(IBaseActivityLifeCycleEventHandler lifeCycleHandler) {
        mLifeCycleHandler = lifeCycleHandler;
    }
}
