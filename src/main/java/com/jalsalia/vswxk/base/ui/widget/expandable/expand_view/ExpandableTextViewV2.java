/*
 * Whether the text collapses is decided while measuring. setText and each toggle click set the
 * one-shot relayout flag and request a layout. The next onMeasure then measures the text with no
 * line limit to count its lines. If the text is longer than maxCollapsedLines, it caps the lines
 * while collapsed, shows the toggle and measures again. Any other measure only calls the
 * superclass, keeping the last line limit and toggle visibility. findViews binds the children
 * once, either from onFinishInflate or from the first setText, so the view also works when built
 * in code.
 */
package com.jalsalia.vswxk.base.ui.widget.expandable.expand_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * A text that shows at most maxCollapsedLines1 lines (3 by default) until it is expanded. It holds
 * the text view (id expandableTextId, default expandable_text; made here if the layout has none)
 * and an optional toggle (id expandCollapseToggleId, default expand_collapse) that reads
 * expandIndicator / collapseIndicator and switches between the two states; with
 * expandToggleOnTextClick the text itself toggles too. The toggle only shows when the text is
 * longer than the collapsed lines.
 */
public class ExpandableTextViewV2 extends LinearLayout {
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;

    private final int maxCollapsedLines;
    private final int expandableTextId;
    private final int expandCollapseToggleId;
    private final CharSequence expandIndicator;
    private final CharSequence collapseIndicator;
    private final boolean toggleOnTextClick;

    private TextView textView;
    private View toggleView;
    /**
     * Starts true, and setText sets it back to true, so each new text first shows collapsed.
     */
    private boolean collapsed = true;
    /**
     * Consumed by the next onMeasure. requestLayout alone does not recount the lines.
     */
    private boolean relayout;

    public ExpandableTextViewV2(Context context) {
        this(context, null);
    }

    public ExpandableTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewV2);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextViewV2_maxCollapsedLines1, DEFAULT_MAX_COLLAPSED_LINES);
        expandableTextId = a.getResourceId(R.styleable.ExpandableTextViewV2_expandableTextId, R.id.expandable_text);
        expandCollapseToggleId = a.getResourceId(R.styleable.ExpandableTextViewV2_expandCollapseToggleId, R.id.expand_collapse);
        CharSequence expand = a.getText(R.styleable.ExpandableTextViewV2_expandIndicator);
        CharSequence collapse = a.getText(R.styleable.ExpandableTextViewV2_collapseIndicator);
        // Defaults to true, so tapping the text toggles unless the layout turns this off.
        toggleOnTextClick = a.getBoolean(R.styleable.ExpandableTextViewV2_expandToggleOnTextClick, true);
        a.recycle();
        expandIndicator = expand != null ? expand : "展开";
        collapseIndicator = collapse != null ? collapse : "收起";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Returns early after the first binding, so calling setText before onFinishInflate does
        // not bind or add views twice.
        if (textView != null) {
            return;
        }
        View text = findViewById(expandableTextId);
        if (text instanceof TextView) {
            textView = (TextView) text;
        } else {
            textView = new TextView(getContext());
            // Inserted at index 0 so the created text sits above any toggle in the vertical
            // layout.
            addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        toggleView = findViewById(expandCollapseToggleId);
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while the toggle is hidden or absent, so tapping a short text
                // never flips the state.
                if (toggleView != null && toggleView.getVisibility() == VISIBLE) {
                    collapsed = !collapsed;
                    updateToggle();
                    // The flag has to be set before requestLayout, or the next measure would keep
                    // the old line limit.
                    relayout = true;
                    requestLayout();
                }
            }
        };
        if (toggleView != null) {
            toggleView.setOnClickListener(toggle);
        }
        if (toggleOnTextClick) {
            textView.setOnClickListener(toggle);
        }
        updateToggle();
    }

    private void updateToggle() {
        // Only a TextView toggle gets the indicator text. Any other toggle view keeps its own
        // look.
        if (toggleView instanceof TextView) {
            ((TextView) toggleView).setText(collapsed ? expandIndicator : collapseIndicator);
        }
    }

    public void setText(CharSequence text) {
        findViews();
        // A new text always starts collapsed, and the indicator is reset to match.
        collapsed = true;
        updateToggle();
        relayout = true;
        textView.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        // Returns an empty string until the text view is bound.
        return textView == null ? "" : textView.getText();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures without the flag, or before binding, skip the line count entirely.
        if (!relayout || textView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the full text first to learn whether it exceeds the collapsed lines.
        if (toggleView != null) {
            // Hidden first so the first pass measures the text alone. It is only shown again if
            // the text turns out to be long.
            toggleView.setVisibility(GONE);
        }
        // The limit is lifted so getLineCount reports every line of the full text.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A short text returns after one pass. For example, 2 lines with a maximum of 3 leaves the
        // toggle gone and the text unlimited.
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // For example, 5 lines: collapsed caps them at 3, while expanded leaves them unlimited.
        // Both cases show the toggle.
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
        }
        if (toggleView != null) {
            toggleView.setVisibility(VISIBLE);
        }
        // A second pass is needed because the new line limit and the visible toggle change the
        // measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
