/*
 * Inflates a three-label title bar into itself and fills it from XML attributes. Texts are set
 * only when given, so otherwise the layout's own texts remain, and each side label can get one
 * icon. All three labels forward their clicks to a single ISDKTitleBar listener field.
 */
package com.synerel.sdk.customui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * The SDK screens' title bar (layout sdk_titlebar): a left label, a title and a right label. Each
 * label may carry an icon (leftIcon/rightIcon, placed by *IconAlign at the left, top, right or
 * bottom of its text, *IconSize pixels square). Taps go to the ISDKTitleBar listener.
 */
public class SDKTitleBar extends FrameLayout {
    /**
     * Values of the leftIconAlign and rightIconAlign attributes, which setIcon compares against.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_TOP = 1;
    private static final int ALIGN_RIGHT = 2;
    private static final int ALIGN_BOTTOM = 3;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private ISDKTitleBar listener;

    public SDKTitleBar(Context context) {
        this(context, null);
    }

    public SDKTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDKTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true makes the layout's views children of this bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sdk_titlebar, this, true);
        leftView = findViewById(R.id.titlebar_left_tv);
        titleView = findViewById(R.id.titlebar_title_tv);
        rightView = findViewById(R.id.titlebar_right_tv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SDKTitleBar, defStyleAttr, 0);
        CharSequence title = a.getText(R.styleable.SDKTitleBar_title);
        if (title != null) {
            titleView.setText(title);
        }
        CharSequence leftLabel = a.getText(R.styleable.SDKTitleBar_leftLabel);
        if (leftLabel != null) {
            leftView.setText(leftLabel);
        }
        CharSequence rightLabel = a.getText(R.styleable.SDKTitleBar_rightLabel);
        if (rightLabel != null) {
            rightView.setText(rightLabel);
        }
        // Without an align attribute, the left icon sits to the left of its text and the right
        // icon to the right of its text.
        setIcon(leftView, a.getDrawable(R.styleable.SDKTitleBar_leftIcon),
                a.getInt(R.styleable.SDKTitleBar_leftIconAlign, ALIGN_LEFT),
                a.getDimensionPixelSize(R.styleable.SDKTitleBar_leftIconSize, 0));
        setIcon(rightView, a.getDrawable(R.styleable.SDKTitleBar_rightIcon),
                a.getInt(R.styleable.SDKTitleBar_rightIconAlign, ALIGN_RIGHT),
                a.getDimensionPixelSize(R.styleable.SDKTitleBar_rightIconSize, 0));
        a.recycle();

        // Each handler reads the listener field at tap time rather than capturing it, so
        // setSDKTitlebarListener works at any point; with no listener set, taps do nothing.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClicked();
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClicked();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClicked();
                }
            }
        });
    }

    /** Puts the icon beside the text at the given side; size 0 keeps the icon's own size. */
    private static void setIcon(TextView view, Drawable icon, int align, int size) {
        if (icon == null) {
            return;
        }
        // A size gives a square icon of that side; without one the drawable's intrinsic size is
        // used, for example 48x32.
        int width = size > 0 ? size : icon.getIntrinsicWidth();
        int height = size > 0 ? size : icon.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a plain colour, reports -1; Math.max turns
        // that into empty 0x0 bounds.
        icon.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
        // Setting all four slots replaces any compound drawables that the layout gave the label;
        // an align value outside 0 to 3 leaves the label with none.
        view.setCompoundDrawables(align == ALIGN_LEFT ? icon : null, align == ALIGN_TOP ? icon : null,
                align == ALIGN_RIGHT ? icon : null, align == ALIGN_BOTTOM ? icon : null);
    }

    public void setSDKTitlebarListener(ISDKTitleBar listener) {
        this.listener = listener;
    }
}
