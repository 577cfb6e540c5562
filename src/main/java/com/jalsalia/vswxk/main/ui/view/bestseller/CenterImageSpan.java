/*
 * Draws an image inside text so that it lines up with the surrounding glyphs. getSize widens the
 * line's font metrics around a drawable taller than the font, or shrinks them to the drawable for
 * a shorter one. It records which case applied in isSmallImage. draw reads that flag, so getSize
 * must run before draw for the flag to be current. draw then bottom-aligns the image, and centers
 * it vertically when it is small.
 */
package com.jalsalia.vswxk.main.ui.view.bestseller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterImageSpan extends ImageSpan {
    /**
     * Written by getSize and read by draw, so it reflects the most recent measurement.
     */
    private boolean isSmallImage = false;//是否是小图

    public CenterImageSpan(@NonNull Drawable b) {
        super(b);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();
            //默认底部对齐
            int tranY = bottom - b.getBounds().bottom;
            if (isSmallImage)
                //当图片本身的高度低于字体高度时，垂直居中对齐
                tranY = tranY - ((bottom - top) / 2 - b.getBounds().height() / 2);
            canvas.translate(x, tranY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                if (drHeight > fontHeight) {
                    isSmallImage = false;
                    // The extra height is split evenly above and below the font, e.g. image 40 and
                    // font 20 extend ascent and descent by 10 each.
                    int top = (drHeight - fontHeight) / 2;
                    int bottom = (drHeight - fontHeight) / 2;
                    fm.ascent = fmPaint.ascent - top;
                    fm.top = fmPaint.ascent - bottom;
                    fm.bottom = fmPaint.descent + bottom;
                    fm.descent = fmPaint.descent + top;
                } else {
                    isSmallImage = true;
                    // The line box becomes exactly the image height, sitting on the baseline.
                    int distance = fm.ascent = -rect.bottom;
                    fm.descent = 0;
                    fm.top = distance;
                    fm.bottom = 0;
                }
            }
            return rect.right;
        } catch (Exception e) {
            // Any failure while measuring still reports a fixed width of 20 pixels.
            return 20;
        }
    }
}
