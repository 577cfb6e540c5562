/*
 * Update prompt that shows the configured description and, on confirm, starts an APK download
 * through the shared ApkUpdater instance. Progress reported through updateProgress locks both
 * buttons and shows the percentage. Any dismissal, whether by the cancel button or dismiss(),
 * finishes the host, so the context passed in must be an Activity or the cast in the dismiss
 * listener fails.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.bean.AppConfig;
import com.welsaren.tanbei.base.widget.ApkUpdater;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

public class UpdateDialog {

    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView messageText;
    private Context context;
    private String url;
    private View cancelButton;
    private View submitButton;

    public UpdateDialog(Context context, String url) {
        this.context = context;
        this.url = url;
        initView();
    }

    /**
     * The URL is stored on the singleton just before downloading, so the dialog that most recently
     * started a download sets the URL.
     */
    private void startDownload() {
        ApkUpdater updater = ApkUpdater.getInstance();
        updater.setApkUrl(this.url);
        updater.requestPermissionAndDownload(this.context);
    }

    private void initView() {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.version_dialog_layout, null);
        messageText = (TextView) rootView.findViewById(R.id.search_tv);

        progressBar = (ProgressBar)rootView.findViewById(R.id.progress);

        cancelButton = rootView.findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        submitButton = rootView.findViewById(R.id.search_submit);
        submitButton.setOnClickListener(v -> startDownload());

        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen width.
        params.width = (int) (DensityUtils.getScreenWidth() * 0.8);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        // The lambda parameter shadows the field, and every dismissal path ends here.
        dialog.setOnDismissListener(dialog -> {
            //退出App
            ((Activity)context).finish();
        });
        AppConfig appConfig = AppConfig.getAppConfig();
        // The layout's default message stays when the config has no description.
        if(!TextUtils.isEmpty(appConfig.getDescription())) {
            messageText.setText(appConfig.getDescription());
        }

    }

    public void show() {
        dialog.show();
    }

    /**
     * Only values above zero have any effect. Once one arrives, both buttons stay disabled for the
     * rest of the dialog's life, so a value of 42 shows "已下载42%".
     */
    public void updateProgress(int progress) {
        if(progress > 0) {
            cancelButton.setEnabled(false);
            submitButton.setEnabled(false);
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
            if(messageText != null) {
                messageText.setText("已下载" + progress + "%");
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
