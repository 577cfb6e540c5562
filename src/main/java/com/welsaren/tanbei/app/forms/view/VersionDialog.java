/*
 * Shows an update dialog whose confirm button starts a download through VersionManager and whose
 * cancel button closes it. Any dismissal finishes the host activity. setProgress lets the caller
 * report download progress: once it is above zero both buttons are locked and the bar and
 * percentage text show the value.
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
import com.welsaren.tanbei.base.widget.VersionManager;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;

public class VersionDialog {
    private Dialog dialog;
    private Context context;
    private TextView search_tv;
    private ProgressBar progressBar;
    private View search_cancel;
    private View search_submit;
    private String downloadUrl;

    /**
     * The context must be an Activity, because the dismiss listener casts it to one in order to
     * finish it.
     */
    public VersionDialog(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.version_dialog_layout, null);
        search_tv = view.findViewById(R.id.search_tv);
        progressBar = view.findViewById(R.id.progress);
        search_cancel = view.findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(v -> {
            // Dismissing here also finishes the host activity through the dismiss listener set up
            // below.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        search_submit = view.findViewById(R.id.search_submit);
        search_submit.setOnClickListener(v -> {
            gotoDownLoad();
        });


        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (AndroidUtils.getDisplayWidth() * 0.8d);
        // Touches outside the dialog do not close it, so the host activity is not finished by an
        // accidental tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(lp);
        // Every dismissal, including cancel, dimiss() and the back key, finishes the host
        // activity.
        dialog.setOnDismissListener((dialog) -> {
            ((Activity) context).finish();
        });
        AppConfig appConfig = AppConfig.getAppConfig();
        // The configured update description replaces the layout's default text only when it is
        // non-empty.
        if (!TextUtils.isEmpty(appConfig.getDescription())) {
            search_tv.setText(appConfig.getDescription());
        }
    }

    private void gotoDownLoad() {
        VersionManager versionManager = VersionManager.getInstance();
        // The URL is set on the shared VersionManager instance before the download is requested,
        // so it is what the download uses.
        versionManager.setDownloadUrl(downloadUrl);
        versionManager.checkPermissionAndDownload(context);
    }

    public void setProgress(int progress) {
        // Zero or negative values change nothing; once progress is positive both buttons stay
        // disabled, since nothing here enables them again.
        if (progress > 0) {
            search_cancel.setEnabled(false);
            search_submit.setEnabled(false);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
            if (search_tv != null) {
                // For example, 45 shows as "已下载45%".
                search_tv.setText("已下载" + progress + "%");
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dimiss(){
        // Guarded so a dialog that is not showing is left alone; a real dismissal still triggers
        // the activity-finishing listener.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
