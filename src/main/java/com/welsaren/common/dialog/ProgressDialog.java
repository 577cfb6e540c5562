/*
 * A centered loading dialog inflated from a layout that holds a tips text view. create stores the
 * newest dialog and its tips view in static fields, so setTips and dismiss act on the tips view of
 * whichever dialog create built last, not necessarily the receiver. The dialog can be cancelled
 * with back but not by touching outside it.
 */
package com.welsaren.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welsaren.ui.R;

public class ProgressDialog extends Dialog {

    private static ProgressDialog instance;
    private static TextView tipsView;

    /**
     * 获取实例
     *
     * @param context context
     * @return instance
     */
    public static ProgressDialog create(Context context) {
        // Each call replaces the static instance and tips view, so an earlier dialog's text view
        // can no longer be reached through setTips.
        instance = new ProgressDialog(context, R.style.CustomUIStyle_SimpleProgressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
        tipsView = (TextView) view.findViewById(R.id.tips);
        instance.setCancelable(true);
        instance.setCanceledOnTouchOutside(false);
        instance.setContentView(view);
        // Centers the dialog by editing the window's layout attributes object in place before it
        // is shown.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    public ProgressDialog configure(String message) {
        return instance;

    }

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
    }

    public void setTips(String string) {
        // Calling setTips makes the view visible; a null or empty string leaves whatever text the
        // view already holds.
        if (tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(string)) {
                tipsView.setText(string);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The shared tips view is null only before create has first run; it is hidden before the
        // dialog goes away.
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        super.dismiss();
    }
}
