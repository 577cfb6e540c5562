/*
 * Holds nothing: the constructor accepts a Context and discards it.
 */
package com.welsaren.tanbei.app.forms.view;

import android.content.Context;

public class ContextHolder {

    public ContextHolder(Context context) {
    }
}
