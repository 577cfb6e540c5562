/*
 * Keeps the current progress dialog in one static field. showDialog replaces it with a new dialog
 * only when none is showing. dismissDialog dismisses it and clears the field, and isDialogShowing
 * reports its state.
 */
package app.ui.progress;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ProgressDialogManager {
    private static volatile ProgressDialog instance;

    public static void dismissDialog() {
        try {
            if (instance != null) {
                instance.dismiss();
            }
            instance = null;
        } catch (Throwable e) {
            Log.w("SimpleProgressDialog", e);
            instance = null;
        }
    }

    public static void showDialog(Context context) {
        if(context instanceof Activity) {
            // A finishing Activity gets no dialog.
            if (((Activity) context).isFinishing())  {
                return;
            }
        }
        try {

            synchronized (ProgressDialogManager.class) {
                // A call made while a dialog is showing does nothing, so two shows followed by one
                // dismiss leave none open.
                if (instance == null || !instance.isShowing()) {
                    if (instance != null) {
                        instance.dismiss();
                    }
                    instance = new ProgressDialog(context);
                    instance.show();
                }
            }
        } catch (Throwable e) {
            Log.w("SimpleProgressDialog", e);
            // The field is cleared after a failure, so the next call builds a fresh dialog.
            instance = null;
        }
    }

    public static boolean isDialogShowing() {
        if(instance != null) {
            return instance.isShowing();
        }
        return false;
    }
}
