/*
 * After every edit to a watched field, asks UserMobileLoginActivity to re-evaluate its login
 * button through updateLoginButton, so the button tracks the current input.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.text.Editable;

import com.welsaren.tanbei.app.ui.text.SimpleTextWatcher;

/**
 * Text watcher for input text views in mobile login.
 */
class MobileLoginTextWatcher extends SimpleTextWatcher {
    final UserMobileLoginActivity activity;

    MobileLoginTextWatcher(UserMobileLoginActivity userMobileLoginActivity) {
        this.activity = userMobileLoginActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateLoginButton();
    }
}
