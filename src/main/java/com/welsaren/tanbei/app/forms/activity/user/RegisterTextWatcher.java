package com.welsaren.tanbei.app.forms.activity.user;

import android.text.Editable;

import com.welsaren.tanbei.app.ui.text.SimpleTextWatcher;

/**
 * Text watcher for input text views in user register activity.
 */
class RegisterTextWatcher extends SimpleTextWatcher {
    final UserRegisterActivity activity;

    RegisterTextWatcher(UserRegisterActivity userRegisterActivity) {
        this.activity = userRegisterActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateRegisterButton();
    }
}
