/*
 * Shows a non-cancelable authorization prompt and reports its lifecycle through LogServiceApi. The
 * caller passes an AuthorizeDialogClick that builds the log parameters and performs authorization.
 * show logs an exposure tag, the close button logs a cancel tag, and the go-auth button calls
 * authorize before logging an ok tag. Every handled click then dismisses, and dismiss drops the
 * activity, callback and params, so later clicks or logs do nothing.
 */
package com.synerel.wxk.sdk.adssdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.synerel.common.api.LogServiceApi;
import com.synerel.common.model.BaseReqParams;
import com.synerel.wxk.sdk.adssdk.R;

import java.util.Map;

/**
 * 推送没授权的弹窗
 */
public class AuthorizeDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private AuthorizeDialogClick dialogClick;
    private BaseReqParams params;

    public AuthorizeDialog(@NonNull Activity context, AuthorizeDialogClick click,BaseReqParams params) {
        super(context, R.style.VAdsDialogStyle);
        this.dialogClick = click;
        this.activity = context;
        this.params = params;
    }

    private void initView(){
        View v = findViewById(R.id.iv_close);
        if(v != null){
            v.setOnClickListener(this);
        }
        v = findViewById(R.id.tv_go_auth);
        if(v != null){
            v.setOnClickListener(this);
        }
    }

    /**
     * Returns without logging once the callback is cleared, and swallows any exception from
     * building params or sending, so logging never breaks the click flow.
     */
    private void sendLog(String tag){
        if(dialogClick == null){
            return;
        }
        try {
            LogServiceApi.sendLog(tag,dialogClick.commonParams(params));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
        dialogClick = null;
        params = null;
    }

    @Override
    public void onClick(View v) {
        String tag ;
        int id = v.getId();
        if (id == R.id.iv_close){
            tag = "wxk_sdk_auth_panel_cancel";
        }else if (id == R.id.tv_go_auth){
            // Authorization runs before the log and dismiss, because dismiss nulls activity and
            // params.
            if(dialogClick != null){
                dialogClick.authorize(activity,params);
            }
            tag = "wxk_sdk_auth_panel_ok";
        }else {
            return;
        }
        sendLog(tag);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_authorize);
        initView();
    }

    @Override
    public void show() {
        super.show();
        sendLog("wxk_sdk_auth_panel_exposure");
    }

    /**
     * The host implements both methods; authorize receives the activity and params given to the
     * constructor.
     */
    public interface AuthorizeDialogClick{
        void authorize(Activity activity,BaseReqParams params);
        Map<String, Object> commonParams(BaseReqParams params);
    }
}
