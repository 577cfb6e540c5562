/*
 * Click handler for link text in the privacy statement dialog that opens the user agreement page
 * in an in-app web view through JumpRouter, with the link drawn without an underline.
 */
package com.welsaren.tanbei.app.forms.view;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import com.welsaren.tanbei.app.helpers.JumpRouter;

class PrivacyAgreementClickListener extends PrivacyStatementDialog.NoMultipleClickListener {
    final PrivacyStatementDialog dialog;

    PrivacyAgreementClickListener(PrivacyStatementDialog dialog) {
        // The superclass is an inner class of PrivacyStatementDialog, so Java requires this
        // qualified super call to bind it to a dialog instance.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    protected void onNoMultipleClick(View v) {
        JumpRouter.openWebView(dialog.getContext(), "探贝用户协议", "http://static.shop.example/app/applaw.html", null);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The inherited styling is applied first, and then only the underline is switched off.
        super.updateDrawState(ds);
        //设置是否显示下划线
        ds.setUnderlineText(false);
    }
}
