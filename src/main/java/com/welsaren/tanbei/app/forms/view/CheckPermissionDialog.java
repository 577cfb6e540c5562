/*
 * A two-button confirmation dialog with a settable title and button texts. The constructor
 * inflates the layout at 270 dp wide, so the setters work at any time after construction. A click
 * on either button first dismisses the dialog and then calls the matching listener, if one is set,
 * with that button view.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsaren.tanbei.R;

public class CheckPermissionDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Both listeners are optional; when null, the button only dismisses.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public CheckPermissionDialog(@NonNull Activity context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_check_permission_v2, null);
        titleView = rootView.findViewById(R.id.tv_title);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_confirm);

        // 270 dp becomes pixels with rounding, e.g. at density 3.0: 810 + 0.5 = 810.5, truncated
        // to 810 px.
        int width = dpToPx(270);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, layoutParams);
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    public void setCancelText(String text) {
        if (cancelView != null) {
            cancelView.setText(text);
        }
    }

    public void setConfirmText(String text) {
        if (confirmView != null) {
            confirmView.setText(text);
        }
    }


    @Override
    public void onClick(View v) {
        // dismiss comes first, so the dialog is already closing when the listener runs.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (null != cancelListener) {
                    cancelListener.onClick(cancelView);
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (null != confirmListener) {
                    confirmListener.onClick(confirmView);
                }
                break;
            default:
                break;
        }
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Rounds half away from zero by adding 0.5 for positive values and subtracting it for negative
     * ones before truncating, e.g. 1.3 dp at density 2: 2.6 + 0.5 = 3.1 gives 3, and -1.3 dp gives
     * -3.1, which is -3.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Dialog's own setTitle takes a CharSequence, so calls with a String resolve to this overload
     * and set the layout's title view, not the window title.
     */
    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }


}
