/*
 * Screen for choosing how to bind a phone: link an existing account through BinPhoneActivity or
 * create one through RegisterActivity. It reads pid from its launching intent, which
 * OtherSessionController.startBindPhone supplies, and forwards it unchanged to whichever screen is
 * chosen. Either choice finishes this screen, so pressing back from the next one does not return
 * here.
 */
package com.welsaren.tanbei.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.activity.BaseActivity;

public class BinChooseActivity extends BaseActivity {
    private String pid;
    @Override
    protected int provideLayoutResId() {
        return R.layout.bin_phone_type_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView sub_title = (TextView)findViewById(R.id.title);
        sub_title.setText(getString(R.string.bin_tex));

        View back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BinChooseActivity.this.finish();
            }
        });

        // getStringExtra yields null if the launcher put no pid, and that null is forwarded as is.
        pid = getIntent().getStringExtra("pid");

        findViewById(R.id.bin_type_exist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch goes through this Activity's startActivity, so the application
                // context here only names the target class.
                Intent intent = new Intent(getApplicationContext() , BinPhoneActivity.class);
                intent.putExtra("pid" , pid);
                BinChooseActivity.this.startActivity(intent);
                BinChooseActivity.this.finish();
            }
        });

        findViewById(R.id.bin_type_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext() , RegisterActivity.class);
                intent.putExtra("pid" , pid);
                BinChooseActivity.this.startActivity(intent);
                BinChooseActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
