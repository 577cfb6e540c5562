/*
 * Lays children out left to right and wraps them onto new lines when the measured width runs out,
 * capped at a maximum line count. onMeasure first calls onMeasureLines, which measures every child
 * and records in mLinesMeasure the exclusive end index of each line. onMeasure then sums the line
 * heights and keeps the widest line, and onLayout walks the same list to place each line. Children
 * past the last shown line are measured at zero size and laid out as an empty rectangle.
 * IFoldingCallBack can reserve room for a folder view on the last shown line and learn where to
 * put it, while IXFlowLayoutCallBack hears which children were hidden.
 */
package com.jalsalia.vswxk.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.wxk.sdk.adssdk.R;

import java.util.ArrayList;

/**
 * 自动换行的ViewGroup类。
 * 继承自ViewGroup，可以自动换行，可以自定义View子元素间的间距。
 * 可以设置最大显示的行数，适用于布局中,View子元素不需要有相同的宽度元素。
 * 可以添加一个折叠按钮显示在最新一行或者子元素最后的地方。
 */
public class XFlowLayout extends ViewGroup {
    private static final Class TAG = XFlowLayout.class;
    /**
     * 子元素居中显示
     */
    private static final int CENTER = 0;
    /**
     * 子元素居上方显示
     */
    private static final int TOP = 1;
    /**
     * 子元素居下方显示
     */
    private static final int BOTTOM = 2;

    /**
     * The four public layout fields are set from the xfl_ attributes or the setters. The setters
     * do not call requestLayout, so a change takes effect at the next measure pass.
     */
    public int mMaxLines = Integer.MAX_VALUE;
    /**
     * mGravity is the vertical alignment of a child within its line: CENTER, TOP or BOTTOM.
     * mHMargin is the pixel gap between neighbours on a line, and mVMargin the gap between lines.
     */
    public int mGravity = CENTER;
    public int mHMargin = 0;
    public int mVMargin = 0;
    /**
     * Holds one entry per line, each one past that line's last child index. For example, [3, 5, 8]
     * means children 0–2, 3–4 and 5–7. It may hold one more line than mMaxLines, so readers cap
     * it.
     */
    private final ArrayList<Integer> mLinesMeasure = new ArrayList<>();
    private IFoldingCallBack innerFolding;
    private IXFlowLayoutCallBack flowLayoutCallBack;

    public XFlowLayout(Context context) {
        // This constructor skips init, so the fields keep their defaults: no line limit, centred,
        // and no gaps.
        super(context);
    }

    public XFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XFlowLayout(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Each attribute falls back to the field's current value when it is absent.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.XFlowLayout);
        mGravity = a.getInt(
                R.styleable.XFlowLayout_xfl_item_gravity,
                mGravity);
        mMaxLines = a.getInt(
                R.styleable.XFlowLayout_xfl_max_lines,
                mMaxLines);
        mHMargin = a.getDimensionPixelOffset(
                R.styleable.XFlowLayout_xfl_h_margin, mHMargin);
        mVMargin = a.getDimensionPixelOffset(
                R.styleable.XFlowLayout_xfl_v_margin, mVMargin);
        a.recycle();
    }

    /**
     * Places children start to end-1 of one line, starting at x maxX and line top maxY, where
     * maxHeight is the line height including vertical margins. After the last shown line it also
     * positions the folder view.
     */
    private void layoutChild(int start, int end, int lineNum, int maxHeight,
                             int maxX, int maxY, int vMargin) {
        int startX = maxX;
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        for (int k = start; k < end; k++) {
            final View child = getChildAt(k);
            if (child != null && child.getVisibility() != View.GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();
                childH = Math.min(childH, maxHeight - lp.topMargin
                        - lp.bottomMargin);
                switch (mGravity) {
                    case TOP:
                        t = maxY + lp.topMargin;
                        break;
                    case BOTTOM:
                        t = maxY + (maxHeight - childH - lp.bottomMargin);
                        break;
                    case CENTER:
                        t = maxY + (maxHeight - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight())
                                / 2 + lp.topMargin;
                        break;
                }

                l = maxX + lp.leftMargin;
                r = l + childW;
                b = t + childH;
                child.layout(l, t, r, b);
                // After the loop, maxX is the x just past the last child's right margin plus one
                // mHMargin gap.
                maxX = r + mHMargin + lp.rightMargin;
            }
        }

        // On the last shown line, if the folder doesn't fit in the width inside the padding, it
        // moves to startX one line height plus mVMargin below t, the top of the last placed child.
        if (lineNum == getLineCount() - 1 && innerFolding != null) {
            int folderWidth = innerFolding.getFolderWidth();
            int w = this.getWidth();
            int paddingH = this.getPaddingLeft() + this.getPaddingRight();
            if ((maxX + folderWidth) > (w - paddingH)) {
                // 折叠View放不下时移到下一行行首
                t = t + maxHeight + mVMargin;
                maxX = startX;
            }
            innerFolding.onLocationFolderView(maxX, t, getLineCount());
        }
    }

    private int onMeasureLines(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is rebuilt from scratch on every measure pass.
        mLinesMeasure.clear();
        int maxWidthSpace = getPaddingLeft() + getPaddingRight();//当前行已占用的宽度
        int curWidthSpace = 0;//加入当前子View后的行宽
        int specW = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        int maxHeight = 0;//当前行的最大高度
        int currentHeight = 0;//当前高度
        int viewState = 0;
        int hMargin = 0;
        int vMargin = 0;
        int lineNum = 0;//当前行数
        int maxLineNum = mMaxLines;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            // Once the line limit is reached, each remaining visible child is reported as hidden
            // and measured with a zero UNSPECIFIED spec, but its measured state is still merged.
            if (lineNum >= maxLineNum) {
                if (flowLayoutCallBack != null) {
                    flowLayoutCallBack.notShowView(child, maxLineNum);
                }
                //当子View不需要显示的时候，以0尺寸测量
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                viewState = combineMeasuredStates(viewState, child.getMeasuredState());
                continue;
            }
            // Each child is measured against the full parent spec with no width used, so it may be
            // as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            currentHeight = childHeight;
            // hMargin is 0 for the first child of a line and mHMargin afterwards, so gaps count
            // only between neighbours. curWidthSpace includes the padding and is compared against
            // the full spec width.
            curWidthSpace = maxWidthSpace + childWidth + hMargin;
            maxHeight = Math.max(maxHeight, currentHeight + vMargin);
            hMargin = mHMargin;
            // On the last allowed line, room is kept for the folder: its width plus a gap when
            // more children follow, and nothing for the final child. If the child doesn't fit with
            // that room, the line ends before it and the folding callback gets the used width.
            // lineNum then reaches the limit, so every later child is hidden.
            if (innerFolding != null && lineNum == maxLineNum - 1) {
                int folderWidth = innerFolding.getFolderWidth();
                if (folderWidth > 0) {
                    if (i < count - 1) {
                        folderWidth += hMargin;//最后一个元素后面没有其他元素就不用留空隙
                    } else {
                        folderWidth = 0;//最后一个元素实际占用的宽度最小
                    }
                    if (curWidthSpace + folderWidth > specW) {
                        //当超过一行的长度，可以在最后一行的最后一个元素后放置一个折叠View
                        innerFolding.notShowView(maxLineNum, curWidthSpace - childWidth, mLinesMeasure.size() * maxHeight);
                        if (flowLayoutCallBack != null) {
                            flowLayoutCallBack.notShowView(child, maxLineNum);
                        }
                        //当空间不够的时候，子View也不需要显示
                        mLinesMeasure.add(i);
                        lineNum++;
                        hMargin = mHMargin;
                        vMargin = mVMargin;
                        currentHeight = childHeight;
                        maxHeight = currentHeight;
                        maxWidthSpace = childWidth;
                        continue;
                    } else {
                        if (flowLayoutCallBack != null) {
                            flowLayoutCallBack.showAllView();
                        }
                    }
                }
            }
            // The check that the last recorded end is below i prevents an empty line. For example,
            // if child 0 alone exceeds specW, 1 is recorded and a fresh line starts with no width
            // used. If child 1 then overflows too, the last end is 1, which is not below 1, so
            // child 1 stays on that line and child 2 starts the next one.
            if (curWidthSpace > specW && (mLinesMeasure.isEmpty() || mLinesMeasure.get(mLinesMeasure.size() - 1) < i)) {
                if (i == 0) {
                    //当第0个元素就已经超过一行的长度的时候，也就放一个元素进去
                    mLinesMeasure.add(1);
                } else if (i < count) {
                    // For i > 0 the current child opens the next line, so that line's used width
                    // starts as the padding plus this child.
                    mLinesMeasure.add(i);
                }
                lineNum++;
                hMargin = i == 0 ? 0 : mHMargin;
                vMargin = mVMargin;
                currentHeight = childHeight;
                maxHeight = currentHeight;
                maxWidthSpace = getPaddingLeft() + getPaddingRight() + (i == 0 ? 0 : childWidth);
            } else {
                maxWidthSpace = curWidthSpace;
            }
            viewState = combineMeasuredStates(viewState, child.getMeasuredState());
        }
        // Closes the final line at count unless the line limit has already been reached.
        if (mLinesMeasure.size() != count && mLinesMeasure.size() < maxLineNum) {
            mLinesMeasure.add(count);
        }
        return viewState;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source has them; otherwise only width and height carry over.
        return p instanceof LayoutParams ? new LayoutParams((LayoutParams) p)
                : (p instanceof MarginLayoutParams ? new LayoutParams(
                (MarginLayoutParams) p) : new LayoutParams(p));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check, and ViewGroup converts them through
        // generateLayoutParams(p) when the child is added.
        return p instanceof LayoutParams;
    }

    /**
     * Returns the number of lines shown, capped at mMaxLines because mLinesMeasure can hold one
     * extra line.
     */
    public int getLineCount() {
        return Math.min(mLinesMeasure.size(), mMaxLines);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //行数不超过mMaxLines，避免越界
        int maxLines = mLinesMeasure.size() > mMaxLines ? mMaxLines : mLinesMeasure.size();
        int start = 0;
        int curY = getPaddingTop();
        int vMargin = 0;
        //分行layout
        for (int i = 0; i < maxLines; i++) {
            int end = mLinesMeasure.get(i).intValue();
            int maxHeight = 0;
            for (int k = start; k < end; k++) {
                View child = getChildAt(k);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight()
                        + lp.topMargin + lp.bottomMargin);
            }
            layoutChild(start, end, i, maxHeight, getPaddingLeft(), curY, vMargin);
            vMargin = mVMargin;
            // Lines stack by their tallest child plus mVMargin, matching onMeasure, which adds
            // mVMargin to every line except the first.
            curY += maxHeight + vMargin;
            start = end;
        }

        int childCount = getChildCount();
        // Children after the last shown line get a zero rectangle, so they occupy no space on
        // screen.
        for (; start < childCount; start++) {
            View child = getChildAt(start);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, 0, 0, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childState = onMeasureLines(widthMeasureSpec, heightMeasureSpec);
        //行数不超过mMaxLines，避免越界
        int maxLines = mLinesMeasure.size() > mMaxLines ? mMaxLines : mLinesMeasure.size();
        //测量出自己的尺寸
        int maxW = 0;
        int maxH = 0;
        int start = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int hMargin = 0;
        int vMargin = 0;

        for (int i = 0; i < maxLines; i++) {
            int end = mLinesMeasure.get(i).intValue();
            lineWidth = 0;
            lineHeight = 0;
            hMargin = 0;
            for (int k = start; k < end; k++) {
                View child = getChildAt(k);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                lineWidth = lineWidth + hMargin + childW;
                hMargin = mHMargin;
                lineHeight = Math.max(lineHeight, childH + vMargin);
            }
            maxW = Math.max(maxW, lineWidth);
            maxH += lineHeight;
            vMargin = mVMargin;
            start = end;
        }

        // Padding is added, and the result is raised to at least the suggested minimum size.
        maxW = Math.max(maxW + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxH = Math.max(maxH + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        // resolveSizeAndState fits each size to its spec and carries the merged child states. The
        // height state is shifted into the height bits.
        setMeasuredDimension(
                resolveSizeAndState(maxW,
                        widthMeasureSpec, childState),
                resolveSizeAndState(maxH, heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    public void setFlowLayoutCallBack(IXFlowLayoutCallBack callBack) {
        this.flowLayoutCallBack = callBack;
    }

    public void setHMargin(int hMargin) {
        mHMargin = hMargin;
    }

    public void setInnerFolding(IFoldingCallBack folding) {
        this.innerFolding = folding;
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    public void setVMargin(int vMargin) {
        mVMargin = vMargin;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * getFolderWidth sets the room reserved on the last shown line. onLocationFolderView receives
     * the folder's x, y and the shown line count. notShowView reports the cut, with the used width
     * and a height estimate.
     */
    public interface IFoldingCallBack {
        int getFolderWidth();

        void onLocationFolderView(int maxX, int maxY, int lineCount);

        void notShowView(int maxLineNum, int leftSpaceWidth, int leftSpaceHeight);
    }

    /**
     * notShowView is called once for each hidden child. showAllView is called for each child on
     * the last allowed line that fits alongside the folder.
     */
    public interface IXFlowLayoutCallBack {
        void notShowView(View view, int maxLineNum);

        void showAllView();
    }
}
