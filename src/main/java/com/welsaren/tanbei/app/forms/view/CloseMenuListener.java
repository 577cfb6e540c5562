/*
 * A click listener that closes the DropDownMenuView it was built with, whatever view it is
 * attached to.
 */
package com.welsaren.tanbei.app.forms.view;

import android.view.View;

class CloseMenuListener implements View.OnClickListener {
    final DropDownMenuView menuView;

    CloseMenuListener(DropDownMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        this.menuView.close();
    }
}
