/*
 * Progress dialog whose show and dismiss may be called from any thread. Off the main thread, each
 * call is posted to the AdShareHelper handler and runs later. On the main thread it runs at once.
 * Both paths end in private wrappers that catch any Throwable from the framework call and log it
 * only in debug mode.
 */
package app.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.utils.CommonConfig;

import app.share.AdShareHelper;

public class ProgressDialog extends Dialog {
    private boolean dismissed = false;

    public ProgressDialog(Context context) {
        super(context, R.style.NewGenealDialog);
        setContentView(R.layout.new_dialog_progress);
        // The back key can cancel the dialog, but taps outside it cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void dismissNow() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            if (CommonConfig.getInstance().isDebug()) {
                Log.e(ProgressDialog.class.getSimpleName(), "dismiss", e);
            }
        }
    }

    private void showNow() {
        try {
            super.show();
        } catch (Throwable e) {
            if (CommonConfig.getInstance().isDebug()) {
                Log.e(ProgressDialog.class.getSimpleName(), "show", e);
            }
        }
    }


    @Override
    public void dismiss() {
        // 非主线程时切回主线程执行
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // Posting returns at once, so the dialog is not yet dismissed when this call returns
            // on a background thread.
            AdShareHelper.getHandler().post(() -> dismissNow());
            return;
        }
        dismissNow();
    }

    @Override
    public void show() {
        // 非主线程时切回主线程执行
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // isShowing() stays false until the posted task runs.
            AdShareHelper.getHandler().post(() -> showNow());
            return;
        }
        showNow();
    }
}
