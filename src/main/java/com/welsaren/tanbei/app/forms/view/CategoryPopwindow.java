/*
 * Holds only a constructor that accepts a Context and ignores it.
 */
package com.welsaren.tanbei.app.forms.view;

import android.content.Context;

public class CategoryPopwindow {
    public CategoryPopwindow(Context context) {
    }
}
