/*
 * Colour bar whose width follows the text width of the tab titles. Each scroll step blends the
 * widths of the current and next tab. getWidth measures the current tab until a width is known.
 * Item views must be TextViews.
 */
package com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.Indicator;

/**
 * 和颜色有关的滑动块,和文字的宽度一致,基本颜色还是ColorBar中的颜色
 */
public class TextWidthColorBar extends ColorBar {

    private int realWidth = 0;
    private Indicator indicator;

    public TextWidthColorBar(Context context, Indicator indicator, int color, int heightDP) {
        super(context, color, heightDP);
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int left = getTextWidth(getTextView(position));
        int right = getTextWidth(getTextView(position + 1));
        // Linear blend by offset: widths 40 and 80 at offset 0.25 give 40*0.75 + 80*0.25 = 50.
        realWidth = (int) (left * (1 - positionOffset) + right * positionOffset);
    }

    @Override
    public int getWidth(int tabWidth) {
        // The tab width is ignored. When the width is zero and an adapter is set, the current item
        // is measured; the width stays zero if that view is null.
        if (realWidth == 0 && indicator.getIndicatorAdapter() != null) {
            TextView textView = getTextView(indicator.getCurrentItem());
            if (textView == null) return realWidth;
            realWidth = getTextWidth(textView);
        }
        return realWidth;
    }

    protected TextView getTextView(int position) {
        return (TextView) indicator.getItemView(position);
    }

    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }

        Rect bounds = new Rect();
        String text = textView.getText().toString();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Left plus width is the right edge of the drawn text, so any leading offset counts toward
        // the width.
        return bounds.left + bounds.width();
    }
}
