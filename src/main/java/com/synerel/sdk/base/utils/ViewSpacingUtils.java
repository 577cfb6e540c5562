package com.synerel.sdk.base.utils;

import android.view.View;

/**
 * Sets a view's padding in pixels, given as left, right, top, bottom. Integer.MAX_VALUE for a
 * value keeps the view's current padding on that side.
 */
public class ViewSpacingUtils {

    private ViewSpacingUtils() {
    }

    public static void updateSpacing(View view, int left, int right, int top, int bottom) {
        view.setPadding(left == Integer.MAX_VALUE ? view.getPaddingLeft() : left,
                top == Integer.MAX_VALUE ? view.getPaddingTop() : top,
                right == Integer.MAX_VALUE ? view.getPaddingRight() : right,
                bottom == Integer.MAX_VALUE ? view.getPaddingBottom() : bottom);
    }
}
