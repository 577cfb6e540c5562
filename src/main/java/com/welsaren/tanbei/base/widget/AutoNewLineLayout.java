/*
 * Places children in rows: onMeasure and onLayout walk the non-GONE children with the same break
 * test, so changing the rule in one needs the same change in the other. onMeasure adds up line
 * widths and heights to size the view, and onLayout then places each child at a running x and y.
 * The first child of a line is always placed on it, even when it is wider than the line. Margins
 * count as part of a child's size, and spacing falls only between children.
 */
package com.welsaren.tanbei.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow layout: children are placed left to right and continue on a new line when the next one
 * does not fit. Children keep their own size and margins; neighbours are a spacing apart (8dp
 * by default).
 */
public class AutoNewLineLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp rounded to pixels; for example a density of 2.75 gives 22.5, which the cast
        // truncates to 22.
        int spacing = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    /** Pixels between two children on one line. */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // Spacing decides where lines break, so a fresh measure and layout are requested.
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    /** Pixels between two lines. */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit the cap is Integer.MAX_VALUE, so every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        // The first child of each line is never tested against the limit, so a child wider than
        // the line still gets a line of its own.
        boolean lineStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The layout's own spec is passed with nothing marked as used, so each child may be as
            // wide as the content area less its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with a 300px limit, 20px spacing and children 120, 120 and 100 wide: 120
            // fits, then 120+20+120=260 fits, then 260+20+100=380 exceeds 300, so the third child
            // starts line two.
            if (lineStarted && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // Closes the finished line: its width may raise the widest line so far, and its
                // height plus the vertical spacing goes into the total.
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineStarted ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineStarted = true;
        }
        // The last line is never closed inside the loop, so it is added here with no spacing below
        // it; with no visible children both values stay 0 and only the padding is left.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the wanted size under AT_MOST up to the given limit, and takes the
        // given size under EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the view's own coordinates, using the width that measuring settled on.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure, but x already includes the left padding, so the edge is
            // maxRight instead of maxLineWidth.
            if (lineStarted && x + horizontalSpacing + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
                lineStarted = false;
            }
            if (lineStarted) {
                x += horizontalSpacing;
            }
            // Margins shift the child inside its slot, while x then moves on by the full width
            // including margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineStarted = true;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Both the measure and layout passes cast to MarginLayoutParams, so children get that type
        // even when added without params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are kept when the params already carry them; other params keep only their width
        // and height.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes addView convert them through
        // generateLayoutParams(p) before the casts run.
        return p instanceof MarginLayoutParams;
    }
}
