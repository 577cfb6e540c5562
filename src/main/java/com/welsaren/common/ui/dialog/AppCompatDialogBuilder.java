/*
 * Fluent wrapper over AppCompat's AlertDialog.Builder that applies the library's light dialog
 * style. Each setter returns this for chaining, and builder() hands back the underlying builder
 * for create() or show().
 */
package com.welsaren.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.welsaren.ui.R;

public class AppCompatDialogBuilder {
	private AlertDialog.Builder mDialog;
	public AppCompatDialogBuilder(Context context) {
		// Wrapping the context in this style makes the builder resolve the dialog's look from it
		// rather than from the calling context's theme.
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Base_AlertDialog_AppCompat_Light);
		mDialog= new AlertDialog.Builder(contextThemeWrapper);
	}
	
	public AppCompatDialogBuilder title(String title){
		mDialog.setTitle(title);
		return this;
	}
	
	public AppCompatDialogBuilder message(String message){
		mDialog.setMessage(message);
		return this;
	}
	
	public AppCompatDialogBuilder customeView(View v){
		mDialog.setView(v);
		return this;
	}
	
	/**
	 * rightBtn sets the positive button and leftBtn the negative one.
	 */
	public AppCompatDialogBuilder rightBtn(String text,DialogInterface.OnClickListener listener){
		mDialog.setPositiveButton(text, listener);
		return this;
	}
	
	public AppCompatDialogBuilder leftBtn(String text,DialogInterface.OnClickListener listener){
		mDialog.setNegativeButton(text, listener);
		return this;
	}
	
	public AlertDialog.Builder builder(){
        return mDialog;
    }


}
