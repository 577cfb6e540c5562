/*
 * Hooks that LifeCycleHandledActivity calls around each callback: with true before the framework
 * step, where returning true skips it, and with false after.
 */
package com.synerel.sdk.customui.activity;

public interface IBaseActivityLifeCycleEventHandler {

    boolean dispatchStop(boolean before);

    boolean dispatchPause(boolean before);

    boolean dispatchRestart(boolean before);

    boolean dispatchCreate(boolean before);

    boolean dispatchStart(boolean before);

    boolean dispatchResume(boolean before);

    boolean dispatchDestroy(boolean before);
}
