/*
 * Wraps an AppCompat AlertDialog.Builder created in a themed context and exposes chainable setters
 * that forward to it and return this. Callers finish through getBuilder to create or show the
 * dialog, since this wrapper offers no build method of its own.
 */
package com.welsaren.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welsaren.ui.R;

public class DialogBuilder {

    private AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        // Every dialog made through this wrapper gets the light AppCompat alert dialog style,
        // whatever the theme of the caller's context.
        Context themeContext = new ContextThemeWrapper(context, R.style.Base_AlertDialog_AppCompat_Light);
        builder = new AlertDialog.Builder(themeContext);
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setView(View view) {
        builder.setView(view);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Returns the wrapped builder itself, so anything set on it and anything set later through
     * this wrapper land on the same object.
     */
    public AlertDialog.Builder getBuilder() {
        return builder;
    }
}
