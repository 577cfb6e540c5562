/*
 * Base WebViewClient for the link-intercepting clients in this package. It keeps the hosting
 * Activity, WebView and ProgressBar for subclasses to read through getters, and ties page loading
 * to the shared ProgressDialogManager dialog: shown when a page starts, dismissed when it
 * finishes.
 */
package com.welsaren.tanbei.app.forms.activity.user.wvcf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welsaren.common.dialog.ProgressDialogManager;

public abstract class AbWebViewClient extends WebViewClient {
    private Activity activity;
    private WebView webView;
    private ProgressBar progressBar;

    public AbWebViewClient(final Activity activity, WebView webView, ProgressBar progressBar) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    public Activity getActivity() {
        return activity;
    }

    public ProgressBar getProgressBar() {
        return  progressBar;
    }

    public WebView getWebView() {
        return  webView;
    }


    /**
     * Overrides must call super so the dismiss still runs.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        ProgressDialogManager.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ProgressDialogManager.show(activity);
    }
}
