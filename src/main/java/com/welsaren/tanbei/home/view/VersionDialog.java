/*
 * Shows an update prompt with the AppConfig description and, on confirm, hands downloadUrl to the
 * VersionManager singleton to check permission and download. Progress reported through setProgress
 * locks both buttons and turns the text into a percentage readout. Dismissing the dialog, whether
 * by the cancel button, the back key or dimiss(), finishes the host, so the context passed in must
 * be an Activity.
 */
package com.welsaren.tanbei.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsaren.tanbei.AppConfig;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.widget.VersionManager;

public class VersionDialog {

    private Context context;
    private Dialog dialog;
    private TextView search_tv;
    private ProgressBar progressBar;
    private String downloadUrl;
    private View search_cancel;
    private View search_submit;

    public VersionDialog(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        initView();
    }


    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.version_dialog_layout, null);
        search_tv = (TextView) contentView.findViewById(R.id.search_tv);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        search_cancel = contentView.findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        search_submit = contentView.findViewById(R.id.search_submit);
        search_submit.setOnClickListener(view -> gotoDownLoad());
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (AndroidUtils.getDisplayWidth() * 0.8);
        // Touches outside the dialog don't close it, so it closes only through a dismissal, which
        // also ends the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(layoutParams);
        // Dismissing the dialog closes the hosting activity
        dialog.setOnDismissListener(dialogInterface -> {
            ((Activity) context).finish();
        });
        // When AppConfig.description is empty, the layout's own text stays.
        if (!TextUtils.isEmpty(AppConfig.description)) {
            search_tv.setText(AppConfig.description);
        }
    }

    private void gotoDownLoad() {
        VersionManager versionManager = VersionManager.getInstance();
        versionManager.setDownloadUrl(downloadUrl);
        // The dialog stays open during the download, and progress reaches it only through
        // setProgress.
        versionManager.checkPermissionAndDownload(context);
    }

    public void setProgress(int progress) {
        // Values of zero or below change nothing. For example, setProgress(45) disables both
        // buttons, shows the bar at 45 and sets the label to the downloaded text ending in 45%.
        if (progress > 0) {
            search_cancel.setEnabled(false);
            search_submit.setEnabled(false);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
            if (search_tv != null) {
                search_tv.setText("已下载" + progress + "%");
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dimiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
