/*
 * Blocks the WebView from loading any URL whose text contains the scheme string checked below, and
 * lets every other URL load normally inside the WebView.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GrantWebViewClient extends WebViewClient {

    final GrantWebViewActivity activity;

    GrantWebViewClient(GrantWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Swallow app-scheme redirects the WebView cannot open
        if(url.contains("pinduoduo://")){
            return true;
        }
        return false;
    }
}
