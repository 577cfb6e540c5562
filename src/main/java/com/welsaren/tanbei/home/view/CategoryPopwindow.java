/*
 * Holds no state; its constructor accepts a Context and ignores it.
 */
package com.welsaren.tanbei.home.view;

import android.content.Context;

public class CategoryPopwindow  {

    public CategoryPopwindow(Context context) {
    }
}
