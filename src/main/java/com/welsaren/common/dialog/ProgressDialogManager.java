/*
 * Keeps at most one progress dialog on screen through a static reference. show and showWithMessage
 * build a new dialog only when none is held or the held one is not showing, and dismiss closes it
 * and forgets it. Any exception or error from these calls is printed and the reference is reset to
 * null, so the next show starts fresh.
 */
package com.welsaren.common.dialog;

import android.content.Context;

/**
 * 圆圈dialog 显示
 */
public class ProgressDialogManager {


    private static ProgressDialog progressDialog = null;

    /**
     * 静态方法，供外部调用显示
     *
     * @param context
     */
    public static void show(Context context) {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.create(context);
                progressDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog = null;
        } catch (Error err) {
            err.printStackTrace();
            progressDialog = null;
        }
    }


    public static void showWithMessage(Context context, String tips) {
        try {
            // While a dialog is already showing the call does nothing, so the new tips text is not
            // applied.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.create(context);
                progressDialog.setTips(tips);
                progressDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog = null;
        } catch (Error err) {
            err.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * 静态方法，供外部调用取消显示
     */
    public static void dismiss() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The reference is cleared even when it was already null, so repeated dismiss calls
            // just fall through.
            progressDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog = null;
        } catch (Error err) {
            err.printStackTrace();
            progressDialog = null;
        }
    }
}
