/*
 * Shows a web page inside the app, with the title, address and tags taken from the launching
 * intent. initView configures the WebView and may append the session token to the address.
 * Depending on the tags, it either hands the address to AlibcTrade or loads it in the WebView. In
 * the WebView case, createWebViewClient picks a tag-specific client that shares the activity's
 * WebView and progress bar. The back button and the hardware back key both step back through page
 * history before closing the activity.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.JumpTagEnum;
import com.welsaren.tanbei.app.forms.activity.user.wvcf.AbWebViewClient;
import com.welsaren.tanbei.app.forms.activity.user.wvcf.DefaultWebViewClient;
import com.welsaren.tanbei.app.forms.activity.user.wvcf.JdWebViewClient;
import com.welsaren.tanbei.app.forms.activity.user.wvcf.PinDuoDuoGoodsDetailWebViewClient;
import com.welsaren.tanbei.app.forms.activity.user.wvcf.PinduoduoWebViewClient;
import com.welsaren.tanbei.app.forms.activity.user.wvcf.TaobaoWebViewClient;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements
        View.OnClickListener, KeyEvent.Callback {

    ProgressBar progressBar;
    private WebView webView;
    /**
     * Built when the activity is constructed, so it is ready before initView attaches it on either
     * loading path.
     */
    private WebChromeClient chromeClient = new WebChromeClientImpl(this);

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent i = getIntent();
        final String webviewTitle = i.getStringExtra("webviewTitle");
        String webviewUrl = i.getStringExtra("webviewUrl");
        ArrayList<String> tags = i.getStringArrayListExtra("webviewTag");
        // 关闭按钮
        findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            finish();
        });
        // 刷新按钮
        findViewById(R.id.refresh_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.refresh_btn).setOnClickListener(v -> {
            // The WebView is set to null in onDestroy, so a late tap does nothing instead of
            // touching a destroyed view.
            if(webView!=null) {
                webView.reload();
            }
        });

        TextView title = ((TextView) findViewById(R.id.title));
        if (!TextUtils.isEmpty(webviewTitle)) {
            title.setText(webviewTitle);
        }

        progressBar = findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setAppCacheEnabled(true);// 启用应用缓存

        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式

        // Downloads are handed to whichever app handles ACTION_VIEW for the address. If no app
        // matches, the exception is swallowed and the tap has no effect.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可打开该链接的应用，忽略
            }
        });

        // Only an exact "userToken" element in the tag list triggers this. The separator depends
        // on where "?" sits: "a?" becomes "a?userToken=T", "a?b=1" becomes "a?b=1&userToken=T",
        // and "a" becomes "a?userToken=T".
        if (!CollectionUtils.isEmpty(tags) && tags.contains(JumpTagEnum.userToken.name())) {
            if (webviewUrl.contains("?")) {
                if (webviewUrl.lastIndexOf("?") == webviewUrl.length() - 1) {
                    webviewUrl = webviewUrl + "userToken=" + SessionManager.getToken();
                } else {
                    webviewUrl = webviewUrl + "&userToken=" + SessionManager.getToken();
                }
            } else {
                webviewUrl = webviewUrl + "?userToken=" + SessionManager.getToken();
            }
        }

        // Each tag is matched by substring, and a later matching tag overwrites an earlier one. A
        // jd tag (value 2) takes the same WebView path as no match (value 0); only value 1 changes
        // the path.
        if (!CollectionUtils.isEmpty(tags)) {
            int taobaoPageType = 0;
            for (String s : tags) {
                if (s.contains(JumpTagEnum.taobaoWebview.name())) {
                    taobaoPageType = 1;
                } else if (s.contains(JumpTagEnum.jdWebview.name())) {
                    taobaoPageType = 2;
                }
            }
            if (taobaoPageType == 1) {
                // 使用阿里官方提供的封装方法
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Native);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("demoapp://app.demoapp.example/activity");
                // If the native client cannot open the page, the call degrades to H5 at the same
                // address, with the token already appended.
                alibcShowParams.setDegradeType(AlibcDegradeType.H5);
                alibcShowParams.setDegradeUrl(webviewUrl);

                // On this path the WebView gets no client and loads nothing, so its back and
                // refresh handling only act on an empty view.
                AlibcTrade.openByUrl(this, webviewUrl, alibcShowParams, null, new HashMap<String, String>(), new WebTradeCallback(this));
            } else {
                webView.setWebChromeClient(chromeClient);
                AbWebViewClient webViewClient = createWebViewClient(tags);
                webView.setWebViewClient(webViewClient);
                webView.loadUrl(webviewUrl);
            }
        } else {
            webView.setWebChromeClient(chromeClient);
            AbWebViewClient webViewClient = createWebViewClient(tags);
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(webviewUrl);
        }


        // Mixed HTTP/HTTPS content settings exist only from API 21, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            // Steps back through the page history first, and closes the activity only when there
            // is no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, whether it navigated back or
        // finished. Other keys return false so they pass on to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return false;

        }
    }

    /**
     * Tags are matched here by exact list element, unlike the substring match in initView. The
     * first match wins in this order: taobao, jd, pinduoduo, pinduoduoViewGoods. A null or empty
     * list, or no match, falls through to DefaultWebViewClient. It must run after webView and
     * progressBar are assigned, because every client receives both.
     */
    private AbWebViewClient createWebViewClient(ArrayList<String> tags) {
        AbWebViewClient webViewClient = null;
        if (!CollectionUtils.isEmpty(tags)) {
            if (tags.contains(JumpTagEnum.taobao.name())) {
                webViewClient = new TaobaoWebViewClient(WebViewActivity.this, webView, progressBar);
            } else if (tags.contains(JumpTagEnum.jd.name())) {
                webViewClient = new JdWebViewClient(WebViewActivity.this, webView, progressBar);
            } else if (tags.contains(JumpTagEnum.pinduoduo.name())) {
                //拼多多主页
                webViewClient = new PinduoduoWebViewClient(WebViewActivity.this, webView, progressBar);
            } else if (tags.contains(JumpTagEnum.pinduoduoViewGoods.name())) {
                //拼多多商品详情
                webViewClient = new PinDuoDuoGoodsDetailWebViewClient(WebViewActivity.this, webView, progressBar);
            }
        }

        if (webViewClient == null) {
            webViewClient = new DefaultWebViewClient(WebViewActivity.this, webView,
                    progressBar);
        }

        return webViewClient;
    }
}
