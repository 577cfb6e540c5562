/*
 * Intercepts WebView navigation to item or detail pages that carry an id parameter, opens the
 * app's goods detail screen for that id, and records the intercepted URL in lastUrl. If that same
 * URL later finishes loading in the WebView, onPageFinished steps back one page. The state is
 * shared between the two callbacks only through lastUrl.
 */
package com.welsaren.tanbei.app.forms.activity.user.wvcf;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.common.base.log.TraceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaobaoWebViewClient extends AbWebViewClient {
    /**
     * Group 1 is the id digits, e.g. /item.htm?spm=a&id=998 gives 998; the detail pattern is tried
     * only when this one fails.
     */
    private final String itemRegex = "/item.htm.*?id=(\\d+)";
    private final String detailRegex = "/detail.htm.*?id=(\\d+)";
    private Pattern itemPattern = Pattern.compile(itemRegex);
    private Pattern detailPattern = Pattern.compile(detailRegex);
    /**
     * Set only on interception and never cleared here, so every later finish at this URL triggers
     * a step back.
     */
    private String lastUrl = null;


    public TaobaoWebViewClient(Activity activity, WebView webView, ProgressBar progressBar) {
        super(activity, webView, progressBar);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null lastUrl means nothing has been intercepted yet, so no page finish steps back.
        if (lastUrl != null && url.equals(lastUrl)) {
            if (view.canGoBack()) {
                view.goBack();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String productId = null;
        Matcher matcher = itemPattern.matcher(url);
        if (matcher.find()) {
            productId = matcher.group(1);
        } else {
            matcher = detailPattern.matcher(url);
            if (matcher.find()) {
                productId = matcher.group(1);
            }
        }
        if (!TextUtils.isEmpty(productId)) {
            TraceLog.info(TaobaoWebViewClient.class, "淘宝链接" + url);
            JumpRouter.openGoodsDetail(getActivity(), "", productId, "", String.valueOf(SourceEnum.ALI.getCode()));
            // Returning true stops the load; the URL is kept so a later finished load of it can be
            // undone.
            lastUrl = url;
            return true;
        }
        return false;
    }
}
