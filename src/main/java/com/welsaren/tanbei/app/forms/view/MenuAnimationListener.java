/*
 * An Animator listener that finishes closing a DropDownMenuView. When the animation ends it hides
 * the menu, hides the mask if present, and clears the open flag. The other callbacks are empty.
 */
package com.welsaren.tanbei.app.forms.view;

import android.animation.Animator;
import android.view.View;

class MenuAnimationListener implements Animator.AnimatorListener {

    final DropDownMenuView menuView;

    MenuAnimationListener(DropDownMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束时将菜单隐藏
        menuView.viewMenu.setVisibility(View.GONE);
        if (menuView.viewMask != null) {
            menuView.viewMask.setVisibility(View.GONE);
        }
        // Cleared only here, so the menu still counts as open for the whole animation.
        menuView.mIsOpen = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
