/*
 * Intercepts WebView navigation and opens the app's own goods detail screen when the URL carries a
 * product id in either of two path forms. The product path is tried first and the ware path only
 * when it finds nothing; a URL with no id is left for the WebView to load.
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

public class JdWebViewClient extends AbWebViewClient {
    /**
     * Group 1 captures the digit run, e.g. a URL ending in com/product/12345.html gives 12345.
     */
    private final String productRegex = "com/product/(\\d+).html";
    /**
     * The lazy .*? lets other query parameters sit before wareId, so
     * ware/view.action?sku=1&wareId=678 gives 678.
     */
    private final String wareRegex = "ware/view.action.*?wareId=(\\d+)";
    private Pattern productPattern = Pattern.compile(productRegex);
    private Pattern warePattern = Pattern.compile(wareRegex);

    public JdWebViewClient(Activity activity, WebView webView, ProgressBar progressBar) {
        super(activity, webView, progressBar);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String productId = null;
        Matcher matcher = productPattern.matcher(url);
        if (matcher.find()) {
            productId = matcher.group(1);
        } else {
            matcher = warePattern.matcher(url);
            if (matcher.find()) {
                productId = matcher.group(1);
            }
        }
        // Returning true keeps the WebView from loading the URL because the detail screen is shown
        // instead; false lets it load normally.
        if (!TextUtils.isEmpty(productId)) {
            TraceLog.debug(JdWebViewClient.class, "京东链接" + url);
            JumpRouter.openGoodsDetail(getActivity(), "", productId, "", String.valueOf(SourceEnum.JD.getCode()));
            return true;
        } else {
            return false;
        }
    }
}
