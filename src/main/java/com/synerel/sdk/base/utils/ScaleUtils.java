package com.synerel.sdk.base.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scaling for layouts drawn on a design of a given width: getScale gives pixels per design unit
 * (screen width / design width). scaleView treats the dp values of a view as design units and
 * rescales its fixed size, margins, padding and text size so the design fills the screen width;
 * with recursive, the children too.
 */
public class ScaleUtils {

    private ScaleUtils() {
    }

    public static float getScale(int designWidth) {
        return ScreenUtils.getScreenWidth() / (float) designWidth;
    }

    public static void scaleView(View view, int designWidth, boolean recursive) {
        float factor = getScale(designWidth) / Resources.getSystem().getDisplayMetrics().density;
        scale(view, factor, recursive);
    }

    private static void scale(View view, float factor, boolean recursive) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * factor);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * factor);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins(Math.round(m.leftMargin * factor), Math.round(m.topMargin * factor),
                        Math.round(m.rightMargin * factor), Math.round(m.bottomMargin * factor));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * factor), Math.round(view.getPaddingTop() * factor),
                Math.round(view.getPaddingRight() * factor), Math.round(view.getPaddingBottom() * factor));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
        }
        if (recursive && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), factor, true);
            }
        }
    }
}
