/*
 * A ReplacementSpan that draws its text range as a tag: a rounded rectangle filled with a solid
 * color, or a drawable such as a gradient, with the text centered inside. getSize measures the
 * text width plus padding and margin. It also caches the paint's font metrics and the text's pixel
 * height. draw reuses those cached values to place the box vertically in the line, so getSize must
 * run before draw. Instances come from the Builder or from the older constructors, and a non-zero
 * background color takes precedence over the drawable.
 */
package com.jalsalia.vswxk.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * 角标Span
 */
public class VipTagSpan extends ReplacementSpan {
    /**
     * Drawn only when mBackgroundColor is 0; the Builder's gradient is stored here by build().
     */
    private Drawable backgroundDrawable;
    private int radius = 0;
    /**
     * 0 means no solid background, so draw falls through to backgroundDrawable; a color whose int
     * value is 0 cannot be painted through this field.
     */
    private int mBackgroundColor = 0;
    private Paint.Style style = Paint.Style.FILL;
    private int textColor;
    /**
     * Applied on both sides; width and text position ignore it once paddingLeft or paddingRight is
     * positive.
     */
    private float paddingLeftAndRight;
    /**
     * Null leaves the paint's text size unchanged.
     */
    private Integer textSize;
    private float paddingLeft,paddingRight;
    /**
     * Captured in getSize before textSize is applied, and read by draw for the default tag height.
     */
    private Paint.FontMetrics fm;
    /**
     * Used only when positive and at least 2 px shorter than the line height; otherwise the font
     * height is used.
     */
    private int tagHeight;
    private float margin;
    /**
     * -1 leaves the paint's typeface alone; setTypefaceStyleNormal sets it to Typeface.NORMAL so
     * draw strips bold and skew.
     */
    private int typefaceStyle = -1;
    /**
     * Pixel height of the text bounds, measured on the first getSize call and then kept for the
     * span's lifetime; -1 means not yet measured.
     */
    private int targetTextHeight = -1;
    /**
     * Reused across draw calls so no rectangle is allocated per frame.
     */
    private RectF mRect = new RectF();

    private VipTagSpan() {
    }

    /**
     * 用于方便快速build VipTagSpan
     */
    public static class Builder {
        /**
         * Each Builder owns one span and mutates it in place, so repeated build() calls return the
         * same instance.
         */
        private VipTagSpan vipTagSpan;
        private GradientDrawable gradientDrawable;

        /**
         * Configures a rectangular GradientDrawable; applyOption hands it to the Builder, and
         * build() installs it as the span's background.
         */
        public static final class GradientDrawableOption {
            private GradientDrawable gradientDraw;
            private Builder builder;

            public GradientDrawableOption(Builder base) {
                builder = base;
                gradientDraw = new GradientDrawable();
                gradientDraw.setShape(GradientDrawable.RECTANGLE);//矩形
            }

            /** 渐变方向 */
            public GradientDrawableOption setOrientation(GradientDrawable.Orientation orientation) {
                gradientDraw.setOrientation(orientation);
                return this;
            }

            /** 渐变色 */
            public GradientDrawableOption setColors(@Nullable @org.jetbrains.annotations.Nullable int[] colors) {
                gradientDraw.setColors(colors);
                return this;
            }

            /** 应用配置 */
            public Builder applyOption() {
                builder.gradientDrawable = this.gradientDraw;
                return builder;
            }
        }

        public Builder() {
            vipTagSpan = new VipTagSpan();
        }

        public static Builder withBackgroundColor(int backgroundColor){
            Builder builder = new Builder();
            builder.vipTagSpan.mBackgroundColor = backgroundColor;
            return builder;
        }

        public static Builder withDrawable(Drawable drawable) {
            Builder builder = new Builder();
            builder.vipTagSpan.backgroundDrawable = drawable;
            return builder;
        }

        public static GradientDrawableOption withGradientDrawable() {
            Builder builder = new Builder();
            GradientDrawableOption option = new GradientDrawableOption(builder);
            return option;
        }

        /**
         * Once a gradient has been applied, the radius goes to that drawable; otherwise it is
         * rounded into the span's int radius, e.g. 3.6 becomes 4. To round the gradient's corners,
         * call this after applyOption.
         */
        public Builder setCornerRadius(float radius) {
            if (this.gradientDrawable != null) {
                this.gradientDrawable.setCornerRadius(radius);
            } else {
                this.vipTagSpan.radius = Math.round(radius);
            }
            return this;
        }

        public Builder setTagStyle(Paint.Style style) {
            this.vipTagSpan.style = style;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.vipTagSpan.textColor = textColor;
            return this;
        }

        public Builder setTextPadding(int paddingLeftAndRight) {
            this.vipTagSpan.paddingLeftAndRight = paddingLeftAndRight;
            return this;
        }

        public Builder setTextPaddingLeft(int paddingLeft) {
            this.vipTagSpan.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setTextPaddingRight(int paddingRight) {
            this.vipTagSpan.paddingRight = paddingRight;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.vipTagSpan.textSize = textSize;
            return this;
        }

        public Builder setTagHeight(int tagHeight) {
            this.vipTagSpan.tagHeight = tagHeight;
            return this;
        }

        public Builder setMarginToContent(int margin) {
            this.vipTagSpan.margin = margin;
            return this;
        }

        /**
         * The gradient replaces any drawable set through withDrawable, but a non-zero background
         * color still takes precedence at draw time.
         */
        public VipTagSpan build() {
            if (gradientDrawable != null) {
                vipTagSpan.backgroundDrawable = gradientDrawable;
            }
            return vipTagSpan;
        }

        /**
         * 直接设置背景色
         */
        public void setBackgroundColor(int backgroundColor) {
            // Unlike the other setters, it returns nothing and cannot be chained.
            vipTagSpan.mBackgroundColor = backgroundColor;
        }
    }

    /**
     * Leaves tagHeight at 0 and style at FILL, so the tag takes the font height.
     */
    @Deprecated
    public VipTagSpan(int backgroundColor,
                      int textColor,
                      int textSize,
                      int radius,
                      float paddingLeftAndRight,
                      float margin){
        this.mBackgroundColor = backgroundColor;
        this.textColor = textColor;
        this.paddingLeftAndRight = paddingLeftAndRight;
        this.radius = radius;
        this.margin = margin;
        this.textSize = textSize;
    }

    /**
     * mBackgroundColor stays 0 here, so the given drawable is the background that gets drawn.
     */
    public VipTagSpan(Drawable backgroundDrawable,
                      int textColor,
                      int textSize,
                      float paddingLeftAndRight,
                      float margin,
                      int tagHeight){
        this.backgroundDrawable = backgroundDrawable;
        this.textColor = textColor;
        this.paddingLeftAndRight = paddingLeftAndRight;
        this.margin = margin;
        this.textSize = textSize;
        this.tagHeight = tagHeight;
    }

    /**
     * 构造方法
     */
    @Deprecated
    public VipTagSpan(@ColorInt int backgroundColor,
                      @ColorInt int textColor,
                      int textSize,
                      int radius,
                      float paddingLeftAndRight,
                      int tagHeight,
                      float margin,
                      Paint.Style style) {
        this.mBackgroundColor = backgroundColor;
        this.textColor = textColor;
        this.paddingLeftAndRight = paddingLeftAndRight;
        this.tagHeight = tagHeight;
        this.style = style;
        this.radius = radius;
        this.margin = margin;
        this.textSize = textSize;
    }

    /**
     * 构造方法
     */
    @Deprecated
    public VipTagSpan(int backgroundColor,
                      int textColor,
                      int radius,
                      float paddingLeftAndRight,
                      float margin){
        // textSize stays null, so the tag text uses whatever size the paint already has.
        this.mBackgroundColor = backgroundColor;
        this.textColor = textColor;
        this.paddingLeftAndRight = paddingLeftAndRight;
        this.radius = radius;
        this.margin = margin;
    }

    /**
     * Returns a baseline that centers the font's top-to-bottom extent on the rectangle: with top
     * -40 and bottom 10 the offset is 25 - 10 = 15, placing the baseline 15 px below the box
     * center.
     */
    private int getTextY(RectF bounds, Paint paint) {
        Paint.FontMetrics FM = paint.getFontMetrics();
        float text_start = ((FM.bottom - FM.top) / 2) - FM.bottom;
        return (int)(bounds.centerY() + text_start);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // The layout's own paint is changed here and below (size, color, style, typeface) before
        // drawing.
        if (textSize != null) paint.setTextSize(textSize);

        // The default tag height is the ascent-to-descent span of the metrics cached by getSize.
        float height = fm.descent - fm.ascent;
        int lineHeight = bottom - top;
        // Centers the measured text height in the line, shifted up by 1 px: a 60 px line with 30
        // px text gives (60 - 30) / 2 - 1 = 14.
        int verticalCenterOffset = (lineHeight - (int)(targetTextHeight + 0.5F)) / 2 - 1;

        /**设置标签高度值*/
        if (tagHeight > 0 && ((lineHeight - tagHeight) / 2 > 0)) {
            // Applies only when integer halving leaves a positive gap: with a 60 px line, a 40 px
            // tag gives offset 10, while a 59 px tag gives 1 / 2 = 0 and is ignored.
            verticalCenterOffset = (lineHeight - tagHeight) / 2;
            height = tagHeight;
        }

        /**间隙的距离 + 标签空隙*/
        mRect.set(x + 1 , 0, x + paint.measureText(text, start, end) + paddingLeftAndRight * 2, 0);

        /**间隙的距离 + 左右标签空隙*/
        if (paddingLeft > 0 || paddingRight > 0) {
            // Either positive side padding replaces the symmetric padding: with x 0, text width
            // 50, left 4 and right 8, the box runs from 1 to 62.
            mRect.set(x + 1 , 0, x + paint.measureText(text, start, end) + paddingLeft + paddingRight, 0);
        }

        /**设置标签的矩形**/
        int    mY = (int)(verticalCenterOffset + top);
        // The vertical position is applied after the width, so both width branches share it.
        mRect.top  = (float)mY;
        mRect.bottom = (float)(mY + height);
        // If the rounded bottom reaches the line bottom, the rect is pinned to bottom and keeps its
        // height.
        if(bottom <= Math.round(mRect.bottom)) {
            // For example, a line from 0 to 60 with offset 14 and height 50 gives a box bottom of
            // 64, so the box becomes 10 to 60.
            mRect.bottom = bottom;
            mRect.top = (float)(mRect.bottom - height);
        }

        // A non-zero color is always drawn in preference to the drawable; with neither set, only
        // the text is drawn.
        if (mBackgroundColor != 0) {
            paint.setColor(mBackgroundColor);
            paint.setStyle(style);

            canvas.drawRoundRect(mRect, (float) radius, (float) radius, paint);
        } else if (backgroundDrawable != null) {
            // Drawables take integer bounds, so each side of the float rectangle is rounded.
            backgroundDrawable.setBounds(Math.round(mRect.left), Math.round(mRect.top), Math.round(mRect.right), Math.round(mRect.bottom));
            backgroundDrawable.draw(canvas);
        }

        // Style is reset to FILL so a STROKE tag style does not outline the text.
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);

        // The text starts after the left padding; a positive paddingLeft replaces the symmetric
        // value, but a paddingRight alone does not move the text.
        int xPos = Math.round(x + paddingLeftAndRight);
        if(paddingLeft > 0) {
            xPos = Math.round(x + paddingLeft);
        }

        // The baseline is computed from the final box, so it follows both the tag-height and
        // bottom-pinning adjustments.
        int textY = getTextY(mRect, paint);

        // Only true after setTypefaceStyleNormal, since the default -1 never equals
        // Typeface.NORMAL.
        if (typefaceStyle == Typeface.NORMAL) {
            Typeface tmp = paint.getTypeface();
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            // Keeps the current family but forces normal style, and falls back to the default
            // normal typeface when the paint has none.
            paint.setTypeface(tmp != null ? Typeface.create(tmp, Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        canvas.drawText(text, start, end, xPos, textY, paint);
    }
    /**
     * 计算标签的宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fm) {
        // Metrics are read before textSize is applied, so draw's default height follows the
        // paint's incoming size.
        this.fm = paint.getFontMetrics();

        // Measured only once: later getSize calls, even for different text, reuse the first
        // height.
        if (targetTextHeight == -1) {
            Rect bounds = new Rect();
            // The whole CharSequence is copied, but only start to end is measured below.
            char[] chars = new char[text.length()];

            for (int i = 0; i < text.length(); i++) {
                chars[i] = text.charAt(i);
            }

            paint.getTextBounds(chars, start, end - start, bounds);
            targetTextHeight = bounds.height();
        }

        // The width is measured at the tag's own text size, the same size draw uses.
        if (textSize != null) paint.setTextSize(textSize);

        /**设置文字矩形左右填充的值**/
        int size = Math.round( paint.measureText(text, start, end) + margin + paddingLeftAndRight * 2);
        /**设置了左或右填充时改用左右填充的值*/
        if(paddingLeft  > 0 || paddingRight > 0) {
            // Same override as in draw: any positive side padding replaces twice the symmetric
            // padding. With text width 50, margin 5 and symmetric padding 6, the first branch
            // gives 50 + 5 + 12 = 67.
            size = Math.round( paint.measureText(text, start, end) + margin + paddingLeft + paddingRight);
        }

        // The margin counts in the reported width but not in the drawn box, so it remains as a gap
        // after the tag.
        return size;
    }

    /**
     * Only draw honours this; getSize measures with the paint's typeface as given.
     */
    public void setTypefaceStyleNormal() {
        this.typefaceStyle = Typeface.NORMAL;
    }
}
