/*
 * Switches ChangeUrlActivity's clear and convert buttons between a disabled #cccccc style and an
 * enabled #e73f37 style, depending on whether the URL field holds any text.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welsaren.tanbei.R;

/**
 * Only afterTextChanged does any work; the other two TextWatcher callbacks are empty.
 */
class ChangeUrlTextWatcher implements TextWatcher {

    final ChangeUrlActivity activity;

    ChangeUrlTextWatcher(ChangeUrlActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Tests the raw text without trimming, so a field holding only spaces counts as non-empty
        // and keeps both buttons enabled.
        if(TextUtils.isEmpty(editable.toString())){
            activity.clearBtn.setEnabled(false);
            activity.clearBtn.setTextColor(Color.parseColor("#cccccc"));
            activity.changeBtn.setEnabled(false);
            Drawable btnBg = activity.getResources().getDrawable(R.drawable.bg_round_rectangle_cccccc_15);
            activity.changeBtn.setBackground(btnBg);
        }else {
            activity.clearBtn.setEnabled(true);
            activity.clearBtn.setTextColor(Color.parseColor("#e73f37"));
            activity.changeBtn.setEnabled(true);
            Drawable btnBg = activity.getResources().getDrawable(R.drawable.bg_round_rectangle_e73f37_15);
            activity.changeBtn.setBackground(btnBg);
        }
    }
}
