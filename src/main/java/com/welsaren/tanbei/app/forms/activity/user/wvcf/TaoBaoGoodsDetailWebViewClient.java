/*
 * Intercepts Taobao item links in a WebView and opens the app's goods detail screen with the
 * numeric id instead. The intercepted URL is kept in goodsUrl. onPageFinished compares each
 * finished page against it so the WebView can step back off that page.
 */
package com.welsaren.tanbei.app.forms.activity.user.wvcf;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.base.utils.JumpUtils;
import com.welsaren.tanbei.common.base.log.MyLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaoBaoGoodsDetailWebViewClient extends AbWebViewClient {
    public TaoBaoGoodsDetailWebViewClient(Activity activity, WebView mWebView, ProgressBar progressBar) {
        super(activity, mWebView, progressBar);
    }

    private final String HOST_TAOBAO_1 = "/item.htm.*?id=(\\d+)";
    private final String HOST_TAOBAO_2 = "/detail.htm.*?id=(\\d+)";
    private Pattern pattern1 = Pattern.compile(HOST_TAOBAO_1);
    private Pattern pattern2 = Pattern.compile(HOST_TAOBAO_2);
    /**
     * Last URL routed to the detail screen; null until the first match and replaced on each later
     * match.
     */
    private String goodsUrl = null;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String goodsId = null;
        // For "…/detail.htm?id=555" the first pattern finds nothing and the second yields 555.
        Matcher m = pattern1.matcher(url);
        if (m.find()) {
            goodsId = m.group(1);
        } else {
            m = pattern2.matcher(url);
            if (m.find()) {
                goodsId = m.group(1);
            }
        }
        if (!TextUtils.isEmpty(goodsId)) {
            MyLog.error(getClass(), "淘宝链接" + url);
            JumpUtils.toGoodsDetailActivity(getActivity(),"", goodsId, "", String.valueOf(SourceEnum.ALI.getCode()));
            goodsUrl = url;
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only an exact string match against the stored URL triggers the back step.
        if (goodsUrl != null && url.equals(goodsUrl)) {
            if (view.canGoBack()) {
                view.goBack();
            }
        }
    }
}
