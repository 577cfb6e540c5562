/*
 * Shows the search list page's clear button while the input has text and hides it when the input
 * is empty; clearBtn is read on every change, so it must be set before the watcher fires.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.text.Editable;
import android.view.View;

import com.welsaren.tanbei.app.ui.text.SimpleTextWatcher;

class SearchListTextWatcher extends SimpleTextWatcher {
    final GoodsSearchListAcitivty activity;
    SearchListTextWatcher(GoodsSearchListAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().length() > 0){
            activity.clearBtn.setVisibility(View.VISIBLE);
        }else {
            activity.clearBtn.setVisibility(View.GONE);
        }
    }
}
