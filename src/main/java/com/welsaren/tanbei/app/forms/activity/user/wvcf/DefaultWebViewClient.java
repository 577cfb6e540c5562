package com.welsaren.tanbei.app.forms.activity.user.wvcf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Web view client for pages with no channel tag: the page loads in the web view as it is, with the
 * progress dialog of AbWebViewClient.
 */
public class DefaultWebViewClient extends AbWebViewClient {

    public DefaultWebViewClient(Activity activity, WebView webView, ProgressBar progressBar) {
        super(activity, webView, progressBar);
    }
}
