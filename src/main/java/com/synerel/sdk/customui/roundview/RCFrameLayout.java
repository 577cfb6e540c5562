/*
 * Clips a FrameLayout's drawing to an outline of its padded area: either a circle centred in that
 * area or a rectangle with a radius per corner. updatePath rebuilds the outline whenever the size,
 * the radii or the circle mode change. draw clips the whole view, background included, only when
 * clipBackground is set. dispatchDraw always clips the children and then paints the edge stroke
 * inside the same outline. Setters take pixels and invalidate, so the next frame picks up the new
 * values.
 */
package com.synerel.sdk.customui.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * A FrameLayout clipped to rounded corners (round_corner for all four, round_corner_top_left etc.
 * for one each) or to a circle (round_as_circle). Children are always clipped, the background only
 * with clip_background. A stroke of stroke_width in stroke_color is drawn along the edge.
 */
public class RCFrameLayout extends FrameLayout {
    /**
     * Radii as the x,y pairs that Path.addRoundRect expects, clockwise from top left; each corner
     * gets equal x and y radii.
     */
    private final float[] radii = new float[8];
    private boolean roundAsCircle;
    private boolean clipBackground;
    private int strokeColor;
    private int strokeWidth;
    /**
     * Rebuilt in place by updatePath and used both for clipping and for the stroke, so both follow
     * the same outline.
     */
    private final Path clipPath = new Path();
    private final RectF area = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCFrameLayout, defStyleAttr, 0);
        clipBackground = a.getBoolean(R.styleable.RCFrameLayout_clip_background, false);
        roundAsCircle = a.getBoolean(R.styleable.RCFrameLayout_round_as_circle, false);
        // round_corner is the fallback for each single-corner attribute that is not set; for
        // example, round_corner 8dp with round_corner_top_left 0 gives a square top-left corner
        // and three rounded ones.
        int corner = a.getDimensionPixelSize(R.styleable.RCFrameLayout_round_corner, 0);
        int topLeft = a.getDimensionPixelSize(R.styleable.RCFrameLayout_round_corner_top_left, corner);
        int topRight = a.getDimensionPixelSize(R.styleable.RCFrameLayout_round_corner_top_right, corner);
        int bottomRight = a.getDimensionPixelSize(R.styleable.RCFrameLayout_round_corner_bottom_right, corner);
        int bottomLeft = a.getDimensionPixelSize(R.styleable.RCFrameLayout_round_corner_bottom_left, corner);
        // The colour alone turns nothing on: the stroke is drawn only when stroke_width is above
        // 0.
        strokeColor = a.getColor(R.styleable.RCFrameLayout_stroke_color, 0xFFFFFFFF);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RCFrameLayout_stroke_width, 0);
        a.recycle();
        // At construction the view has no size yet, so this path is degenerate until onSizeChanged
        // rebuilds it at the real size.
        setCorners(topLeft, topRight, bottomRight, bottomLeft);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private void setCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    /** The same radius, in pixels, for all four corners. */
    public void setRadius(int radius) {
        setCorners(radius, radius, radius, radius);
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        // Switching between circle and rectangle needs a new path, unlike the clip and stroke
        // setters, which only redraw.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        // The outline follows the padding, so anything drawn in the padding is clipped away; a
        // 200x100 view with padding 10 gives an area from (10,10) to (190,90).
        area.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        if (roundAsCircle) {
            // The circle fits the shorter side: that 180x80 area gives radius 40, centred at
            // (100,50).
            float radius = Math.min(area.width(), area.height()) / 2f;
            clipPath.addCircle(area.centerX(), area.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(area, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipBackground) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are clipped whatever clipBackground says; the save and restore keep the clip
        // from reaching the stroke code below.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0) {
            // The colour is set on each frame, so setStrokeColor only has to invalidate.
            strokePaint.setColor(strokeColor);
            // A stroke is centred on its path and is clipped to that path here, so only its inner
            // half shows; doubling the width makes the visible band strokeWidth pixels wide.
            strokePaint.setStrokeWidth(strokeWidth * 2);
            int strokeSave = canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restoreToCount(strokeSave);
        }
    }
}
