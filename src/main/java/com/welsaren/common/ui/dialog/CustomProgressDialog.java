/*
 * Loading dialog built by createDialog from the loading layout, with an optional tip line under
 * the caller's control. showTips reveals the tip and dismiss hides it again, so a reused dialog
 * shows no stale tip until showTips is called again.
 */
package com.welsaren.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welsaren.ui.R;

public class CustomProgressDialog extends Dialog {

	/**
	 * Both fields are set per instance by createDialog, so each dialog acts on itself and its own
	 * tips view.
	 */
	private CustomProgressDialog customProgressDialog = null;
	private TextView tipsText;

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		// The self-reference is what setTitile returns. Dialogs made through the constructors
		// leave both it and tipsText null, so showTips does nothing for them.
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomUIStyle_SimpleProgressDialog);
		customProgressDialog.customProgressDialog = customProgressDialog;
		View rl = LayoutInflater.from(context).inflate(R.layout.loading, null);
		customProgressDialog.tipsText = (TextView) rl.findViewById(R.id.tips);

		// The back key cancels the dialog, but touches outside its window do not.
		customProgressDialog.setCancelable(true);
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.setContentView(rl);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return customProgressDialog;
	}

	public void showTips(String tips) {
		if (tipsText != null) {
			tipsText.setVisibility(android.view.View.VISIBLE);
			// An empty or null tip keeps whatever text the view already shows.
			if (!TextUtils.isEmpty(tips)) {
				tipsText.setText(tips);
			}
		}
	}

	/**
	 * Ignores the title and returns the dialog set up by createDialog.
	 */
	public CustomProgressDialog setTitile(String strTitle) {
		return customProgressDialog;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (customProgressDialog == null) {
			return;
		}
	}

	@Override
	public void dismiss() {
		if (tipsText != null) {
			tipsText.setVisibility(android.view.View.GONE);
		}
		super.dismiss();
	}
}
