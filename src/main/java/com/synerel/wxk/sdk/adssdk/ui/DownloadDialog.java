/*
 * Shows a non-cancelable prompt to download the app, with a close button and a download button. A
 * DownloadDialogClick from the caller supplies log parameters and performs the download. A close
 * click logs a cancel tag; a download click calls download with the stored activity and then logs
 * its own tag; either click then dismisses. Unlike AuthorizeDialog, show is not overridden, so no
 * exposure log is sent.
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
 * 跳转vip 分享小程序没安装
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private DownloadDialogClick dialogClick;
    private BaseReqParams params;

    public DownloadDialog(@NonNull Activity context, DownloadDialogClick click,BaseReqParams params) {
        super(context, R.style.VAdsDialogStyle);
        this.dialogClick = click;
        this.activity = context;
        this.params = params;
    }

    /**
     * Each view is null-checked, so a layout lacking either id leaves that button inert instead of
     * throwing.
     */
    private void initView(){
        View v = findViewById(R.id.iv_close);
        if(v != null){
            v.setOnClickListener(this);
        }
        v = findViewById(R.id.tv_go_download);
        if(v != null){
            v.setOnClickListener(this);
        }
    }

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
        // After the base dismiss, the fields are cleared so the dialog stops holding the activity;
        // a click arriving after this skips both download and logging.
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
            tag = "wxk_sdk_auth_panel_download_app_cancel";
        }else if (id == R.id.tv_go_download){
            if(dialogClick != null){
                dialogClick.download(activity);
            }
            tag = "wxk_sdk_auth_panel_download_app";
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
        setContentView(R.layout.dialog_download_apk);
        initView();
    }

    public interface DownloadDialogClick{
        void download(Activity activity);
        Map<String, Object> commonParams(BaseReqParams params);
    }
}
