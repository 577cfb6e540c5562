/*
 * A VideoView whose measured size can be pinned from outside. setMeasure stores a width and
 * height, and onMeasure uses them in place of the size from the measure specs, but only when both
 * are positive.
 */
package com.jalsalia.vswxk.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    private int width;
    private int height;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize with 0 as the default yields the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);

        // Both values must be positive. For example, setMeasure(640, 0) is ignored and the spec
        // size is used.
        if (this.width > 0 && this.height > 0) {
            width = this.width;
            height = this.height;

        }

        setMeasuredDimension(width, height);
    }

    /**
     * Only stores the values. They take effect at the next measure pass, which this method does
     * not request.
     */
    public void setMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
