/*
 * Adapter that lets a BaseCommonActivity's permission flow run a fragment's pending action:
 * onPermissionPass invokes the callback directly, and the left and right dialog clicks do nothing.
 */
package com.synerel.sdk.customui.fragment;

import android.view.View;

import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity;

import kotlin.jvm.functions.Function0;

class PermissionPassCallback implements BaseCommonActivity.IPermissionDialogHandle {
    public final BaseFragment fragment;
    public final Function0 callback;

    public PermissionPassCallback(BaseFragment fragment, Function0 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onPermissionPass() {
        this.callback.invoke();
    }

    @Override
    public void onPermissionLeftClick(View view) {

    }

    @Override
    public void onPermissionRightClick(View view) {

    }
}
