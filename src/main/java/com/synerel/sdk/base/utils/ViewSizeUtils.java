/*
 * Changes a view's layout params in place and then passes them back through setLayoutParams so
 * that the view is laid out again. When the view has no params, wrap-content params are created.
 * Because Integer.MAX_VALUE is the marker for keeping a value, that number itself can never be set
 * as a size or margin.
 */
package com.synerel.sdk.base.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's layout size and margins in pixels. Integer.MAX_VALUE for a value keeps what the
 * view has. Margins are given as left, right, top, bottom.
 */
public class ViewSizeUtils {

    private ViewSizeUtils() {
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Any other value is used as given, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) work here
        // too.
        if (width != Integer.MAX_VALUE) {
            params.width = width;
        }
        if (height != Integer.MAX_VALUE) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int right, int top, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params without margins are replaced by MarginLayoutParams that copy their width and
        // height, for example the plain LayoutParams that setViewSize creates; from then on the
        // view holds the margin-capable type.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            params = params == null
                    ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.MarginLayoutParams(params);
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        // setMargins takes left, top, right, bottom, while this method's arguments come as left,
        // right, top, bottom.
        margins.setMargins(left == Integer.MAX_VALUE ? margins.leftMargin : left,
                top == Integer.MAX_VALUE ? margins.topMargin : top,
                right == Integer.MAX_VALUE ? margins.rightMargin : right,
                bottom == Integer.MAX_VALUE ? margins.bottomMargin : bottom);
        view.setLayoutParams(margins);
    }

    /**
     * Delegates to ScreenUtils: the system display width in pixels, with no context needed.
     */
    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
