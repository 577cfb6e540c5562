/*
 * Two-button tab switch that remembers which side is selected, paints the buttons to match, and
 * reports the selected type to an optional listener. Construction, taps and setSaleType all end in
 * resetBtnStatus, which repaints and then fires onTypeChanged. The listener can only be set after
 * the constructor runs, so the first repaint notifies no one. The code compares curType with the
 * literals 1 and 2, which equal TYPE_MY and TYPE_OTHER.
 */
package com.welsaren.tanbei.app.forms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsaren.tanbei.R;

public class OrderTabView extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 2;

    private Context mContext;
    private TextView order_my;
    private TextView order_other;
    /**
     * Shared by all paths: 1 selects order_my, and any other value selects order_other.
     */
    private int curType;
    private OnClickBtnListener listener;

    public OrderTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        curType = 1;
        LayoutInflater.from(context).inflate(R.layout.view_order_tab_layout, this);
        order_my = (TextView) findViewById(R.id.order_my);
        order_my.setOnClickListener(this);
        order_other = (TextView) findViewById(R.id.order_other);
        order_other.setOnClickListener(this);
        resetBtnStatus();
    }

    /**
     * Only curType == 1 is tested, so for example setSaleType(5) highlights order_other and still
     * reports 5 to the listener.
     */
    private void resetBtnStatus() {
        if(curType == 1) {
            order_my.setTextColor(mContext.getResources().getColor(R.color.white));
            order_my.setBackground(mContext.getResources().getDrawable(R.drawable.order_my_pressed));
            order_other.setTextColor(mContext.getResources().getColor(R.color.detail_btn_tv_color));
            order_other.setBackground(mContext.getResources().getDrawable(R.drawable.order_other_normal));
        } else {
            order_my.setTextColor(mContext.getResources().getColor(R.color.detail_btn_tv_color));
            order_my.setBackground(mContext.getResources().getDrawable(R.drawable.order_my_normal));
            order_other.setTextColor(mContext.getResources().getColor(R.color.white));
            order_other.setBackground(mContext.getResources().getDrawable(R.drawable.order_other_pressed));
        }
        // The callback fires even when the type did not change, so tapping the already-selected
        // tab reports the same type again.
        if(listener != null) {
            listener.onTypeChanged(curType);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.order_my) {
            curType = 1;
            resetBtnStatus();
        }

        if(v.getId() == R.id.order_other) {
            curType = 2;
            resetBtnStatus();
        }
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike a plain setter, this also triggers onTypeChanged if a listener is set.
     */
    public void setSaleType(int type) {
        this.curType = type;
        resetBtnStatus();
    }

    public interface OnClickBtnListener {
        void onTypeChanged(int type);
    }
}
