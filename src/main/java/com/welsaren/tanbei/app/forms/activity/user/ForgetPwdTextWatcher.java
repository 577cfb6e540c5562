package com.welsaren.tanbei.app.forms.activity.user;

import android.text.Editable;

import com.welsaren.tanbei.app.ui.text.SimpleTextWatcher;

/**
 * Text watcher for the input text views of the forget-password activity.
 */
class ForgetPwdTextWatcher extends SimpleTextWatcher {
    final ForgetPwdActivity activity;

    ForgetPwdTextWatcher(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateFinishButton();
    }
}
