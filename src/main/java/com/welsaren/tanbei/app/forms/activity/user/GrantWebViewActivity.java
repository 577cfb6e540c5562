/*
 * Reads the title, URL, source and activity type from the launching intent, enables JavaScript and
 * DOM storage, and loads the URL through GrantWebViewClient. Downloads are handed to an outside
 * app that can view the link. For the DUODUO source, the on-screen back button calls reportSource,
 * and the StringDataPresenter reply goes to onGetDataSuccess or onGetDataFail, which post the
 * GrantResultEvent. The hardware back key first steps back through the WebView history.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.base.event.bean.GrantResultEvent;
import com.welsaren.tanbei.app.forms.presenter.goods.StringDataPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts an authorization web page. It extends plain Activity, so it sets its own layout in
 * onCreate. The outcome is posted as a GrantResultEvent with status 1 or 0 for ALI or DUODUO, tagged
 * with the caller's activity type.
 */
public class GrantWebViewActivity extends Activity implements IBaseView {

    private static final String TAOBAO_AUTH_URL = "https://api.shopapp.example/authorize/taobao";
    private static final String FAVICON_URL = "https://api.shopapp.example/favicon.ico";
    private WebView webView;
    /**
     * Defaults to -1, which is also the getIntExtra fallback when the "source" extra is missing.
     */
    private int source=-1;
    /**
     * Passed unchanged into every GrantResultEvent; it is -1 when the "webviewActivityType" extra
     * is missing.
     */
    private int activityType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        findViewById(R.id.back_btn).setOnClickListener(view->{
            finish();
            // finish() only schedules closing, so reportSource still runs afterwards, and its
            // presenter callbacks may arrive while the activity is finishing.
            if(source == SourceEnum.DUODUO.getCode()){
                reportSource();
            }
        });
        Intent intent = getIntent();
        if(intent!=null){
            String webViewTitle = intent.getStringExtra("webviewTitle");
            source = intent.getIntExtra("source", -1);
            ((TextView) findViewById(R.id.title)).setText(webViewTitle);
            String webViewUrl = intent.getStringExtra("webviewUrl");
            activityType = intent.getIntExtra("webviewActivityType",-1);
            webView = (WebView) findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Downloads are not handled inside the WebView; the URL is offered to any app that can
            // view it, and if there is none the exception is swallowed and nothing happens.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                Uri uri = Uri.parse(url);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    // 没有可打开该链接的应用，忽略
                }
            });
            loadAuthPage(webViewUrl, webView);
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum cee, String msg) {
        ToastUtils.showShort("授权失败");
        // For sources other than ALI and DUODUO, only the toast is shown and no event is posted.
        if (source == SourceEnum.ALI.getCode()) {
            EventBus.getDefault().post(new GrantResultEvent(0, SourceEnum.ALI, msg, activityType));
        }else if(source == SourceEnum.DUODUO.getCode()){
            EventBus.getDefault().post(new GrantResultEvent(0, SourceEnum.DUODUO, msg, activityType));
        }
    }

    @Override
    public void onGetDataSuccess(Object data) {
        // The data is cast to String, since this activity's presenter is a StringDataPresenter.
        onGetDataSuccess((String) data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the on-screen back button, the hardware back key never calls reportSource; it
        // only closes the screen once the WebView has no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Loads the grant page of any source.
     */
    private void loadAuthPage(String webViewUrl, WebView webView) {
        webView.loadUrl(webViewUrl);
        // Installing a WebViewClient keeps navigation inside this WebView and sends every URL load
        // through GrantWebViewClient's check.
        webView.setWebViewClient(new GrantWebViewClient(this));
    }

    private void reportSource() {
        // This activity is passed in both constructor slots, and the source code is sent as a
        // decimal string.
        StringDataPresenter presenter = new StringDataPresenter(this, GrantWebViewActivity.this);
        presenter.load(String.valueOf(source));
    }

    /**
     * Posts status 1 with the source and activity type; unlike the failure event, it carries no
     * message.
     */
    public void onGetDataSuccess(String data) {
        ToastUtils.showShort("授权成功");

        if (source == SourceEnum.ALI.getCode()) {
            EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.ALI, activityType));
        }else if(source == SourceEnum.DUODUO.getCode()){
            EventBus.getDefault().post(new GrantResultEvent(1, SourceEnum.DUODUO, activityType));
        }
    }

    @Override
    public void onRequestError(int reqId, CommonErrorEnum cee, String msg) {
        BaseViewHelper.notifyError(this, reqId, cee, msg);
    }

    @Override
    public void onRequestSuccess(int reqId, Object data) {
        BaseViewHelper.notifySuccess(this, reqId, data);
    }
}
