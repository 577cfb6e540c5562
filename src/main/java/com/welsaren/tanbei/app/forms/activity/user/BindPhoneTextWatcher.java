/*
 * Calls BindPhoneActivity.updateSubmitButton after every edit to any field it is attached to, so
 * the button state is re-checked on each change.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.text.Editable;

import com.welsaren.tanbei.app.ui.text.SimpleTextWatcher;

class BindPhoneTextWatcher extends SimpleTextWatcher {

    final BindPhoneActivity activity;

    BindPhoneTextWatcher(BindPhoneActivity act){
        this.activity = act;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateSubmitButton();
    }
}
