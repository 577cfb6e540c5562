/*
 * Click listener for the permission description dialog's submit button. It dismisses the dialog,
 * stores the pending action on the fragment, then asks for the storage permissions with request
 * code 1; BaseFragment.onRequestPermissionsResult handles the result.
 */
package com.synerel.sdk.customui.fragment;

import android.app.Dialog;
import android.view.View;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.constants.Constants;

import kotlin.jvm.functions.Function0;

class PermissionDialogClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final Dialog dialog;
    public final Function0 callback;

    public PermissionDialogClickListener(BaseFragment fragment, Dialog dialog, Function0 callback) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            this.dialog.dismiss();
            // Stored before the request starts so the block is already in place when the result
            // arrives.
            this.fragment.requestPermissionBlock = this.callback;
            this.fragment.requestPermissions(Constants.storage_permissions, 1);
        }
    }
}
