/*
 * An ImageView whose height always follows its width through a ratio, 2.4444444 by default.
 */
package com.welsaren.tanbei.app.forms.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SelfadaptionImageView extends AppCompatImageView {
    protected float ratio = 2.4444444f;

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, and the width is the spec size even when the mode is
        // UNSPECIFIED; e.g. width 880 px gives 880 / 2.4444444 ≈ 360 px.
        setMeasuredDimension(dw, (int) ((float) dw / this.ratio));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // invalidate only redraws; the new ratio is applied on the next measure pass.
        invalidate();
    }
}
