/*
 * Click listener for ForgetPwdActivity's back button that finishes the activity it was given.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.view.View;

class ForgetPwdFinishListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdFinishListener(ForgetPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
