/*
 * Two-button toggle between my orders and other orders, inflated from view_order_tab_layout.
 * curType holds the selection, 1 or 2, matching TYPE_MY and TYPE_OTHER. A click or setSaleType
 * updates it, and then resetBtnStatus repaints both buttons and reports the type to the registered
 * listener.
 */
package com.welsaren.tanbei.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaren.tanbei.R;

public class OrderTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Set to 1 in init; any value other than 1 is painted as the other-orders state.
     */
    private int curType;
    private TextView order_my;
    private TextView order_other;
    private Context mContext;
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
        // Runs before any listener can be registered, so this first paint reports nothing.
        resetBtnStatus();
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.listener = listener;
    }

    /**
     * Also notifies the listener even when the type is unchanged, so calling this from
     * onClickChoose would recurse without end.
     */
    public void setSaleType(int curType) {
        this.curType = curType;
        resetBtnStatus();
    }

    private void resetBtnStatus() {
        if (curType == 1) {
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
        if (listener != null) {
            listener.onClickChoose(curType);
        }
    }


    /**
     * Tapping the already selected button still repaints and fires the listener again.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_my) {
            curType = 1;
            resetBtnStatus();
        }
        if (view.getId() == R.id.order_other) {
            curType = 2;
            resetBtnStatus();
        }
    }

    public interface OnClickBtnListener {
        void onClickChoose(int type);
    }

    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 2;
}
