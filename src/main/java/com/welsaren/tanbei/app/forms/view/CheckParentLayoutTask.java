/*
 * A Runnable that calls checkParentLayout on the DropDownMenuView it was built with, so the check
 * can be posted to run later.
 */
package com.welsaren.tanbei.app.forms.view;

class CheckParentLayoutTask implements Runnable {
    final DropDownMenuView menuView;

    CheckParentLayoutTask(DropDownMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        this.menuView.checkParentLayout();
    }
}
