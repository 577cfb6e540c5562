/*
 * A LinearLayout tab that inflates new_share_tab_layout into itself. Its background drawable is
 * swapped between the selected and unselected variants whenever setSelected runs. setText forwards
 * to the inner tv TextView. The constructors all funnel into the three-argument form, which calls
 * init, so the views exist before any setter is used.
 */
package com.jalsalia.vswxk.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.synerel.wxk.sdk.adssdk.R;

public class NewShareTabView extends LinearLayout {
    private View contentView;
    private TextView textView;

    public NewShareTabView(Context context) {
        this(context,null);
    }

    public NewShareTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewShareTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // With a root and attachToRoot set to true, inflate returns the root, so contentView is
        // this tab itself, and the background is applied to the whole tab.
        contentView = LayoutInflater.from(context).inflate(R.layout.new_share_tab_layout, this, true);
        contentView.setBackgroundResource(R.drawable.new_share_tab_bg_unselected);
        textView = contentView.findViewById(R.id.tv);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the selected state still reaches the children and drawable state.
        // The background swap is done by hand, on top of that.
        super.setSelected(selected);
        if (selected){
            contentView.setBackgroundResource(R.drawable.new_share_tab_bg_selected);
        }else{
            contentView.setBackgroundResource(R.drawable.new_share_tab_bg_unselected);
        }
    }

    public void setText(CharSequence text){
        // Guards against a layout that has no view with the id tv.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
