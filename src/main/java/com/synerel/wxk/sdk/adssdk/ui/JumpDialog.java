/*
 * Shows a non-cancelable tip dialog whose only action is the close button. onCreate inflates the
 * layout, initView looks up the views, and initData then fills the second tip. initData must come
 * after initView, since tv_tips2 is null until then and the text would be skipped.
 */
package com.synerel.wxk.sdk.adssdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * 跳转vip 分享小程序提示
 */
public class JumpDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_icon2;
    private TextView tv_tips2;

    public JumpDialog(@NonNull Context context) {
        super(context, R.style.VAdsDialogStyle);
    }

    private void initData(){
        if(tv_tips2 != null){
            Resources resources = getContext().getResources();
            String text = resources.getString(R.string.jump_dialog_tips2);
            // The string resource is used as a format pattern with "189" substituted, then parsed
            // as HTML so tags in the resource render as styled text.
            Spanned span = Html.fromHtml(String.format(text,"189"));
            tv_tips2.setText(span);
        }
    }

    private void initView(){
        iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
        tv_tips2 = (TextView)findViewById(R.id.tv_tips2);
        View v = findViewById(R.id.iv_close);
        if(v != null){
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view are ignored.
        if (id == R.id.iv_close){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_jump);
        initView();
        initData();
    }


}
