/*
 * Lets the user choose between binding an existing account and creating a new one, then opens
 * BindPhoneActivity or UserRegisterActivity. The incoming "pid" extra is passed on unchanged to
 * whichever screen is chosen, and this screen then closes itself.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.activity.BaseActivity;

public class BindChooseActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int provideLayoutResId() {
        return R.layout.bind_choose_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.bin_type_exist).setOnClickListener(this);
        findViewById(R.id.bin_type_create).setOnClickListener(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.bin_tex));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bin_type_exist:
                // getStringExtra returns null when the caller sent no "pid", and that null is
                // forwarded as is.
                String pid = getIntent().getStringExtra("pid");
                Intent intent = new Intent(getApplicationContext(), BindPhoneActivity.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
                // Calling finish() right after startActivity takes the chooser off the back stack,
                // so pressing back on the next screen does not return here.
                finish();
                break;
            case R.id.bin_type_create:
                String pid1 = getIntent().getStringExtra("pid");
                Intent intent1 = new Intent(getApplicationContext(), UserRegisterActivity.class);
                intent1.putExtra("pid", pid1);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }
}
