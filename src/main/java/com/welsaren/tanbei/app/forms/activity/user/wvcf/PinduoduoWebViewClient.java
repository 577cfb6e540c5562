/*
 * Routes WebView navigation by URL. A goods_id in either of two goods page forms opens the app's
 * goods detail screen and steps the WebView back one page. Either of two app schemes is handed to
 * the system as an ACTION_VIEW intent. A third app scheme found anywhere in the URL is consumed
 * without action, and every other URL loads in the WebView.
 */
package com.welsaren.tanbei.app.forms.activity.user.wvcf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.common.base.log.TraceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinduoduoWebViewClient extends AbWebViewClient {
    /**
     * Group 1 is the goods_id digits, e.g. /goods.html?x=1&goods_id=4321 gives 4321.
     */
    private final String goodsRegex = "/goods.html.*?goods_id=(\\d+)";
    private final String goods2Regex = "/goods2.html.*?goods_id=(\\d+)";
    private Pattern goodsPattern = Pattern.compile(goodsRegex);
    private Pattern goods2Pattern = Pattern.compile(goods2Regex);


    public PinduoduoWebViewClient(Activity activity, WebView webView, ProgressBar progressBar) {
        super(activity, webView, progressBar);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String productId = null;
        Matcher matcher = goodsPattern.matcher(url);
        if (matcher.find()) {
            productId = matcher.group(1);
        }
        // The second pattern runs only when the first found no id.
        if (TextUtils.isEmpty(productId)) {
            matcher = goods2Pattern.matcher(url);
            if (matcher.find()) {
                productId = matcher.group(1);
            }
        }
        if (!TextUtils.isEmpty(productId)) {
            TraceLog.info(PinduoduoWebViewClient.class, "拼多多链接" + url);
            JumpRouter.openGoodsDetail(getActivity(), "", productId, "", String.valueOf(SourceEnum.DUODUO.getCode()));
            // The intercepted URL never loads, so this leaves the page that held the link, when
            // the history allows a step back.
            if (view.canGoBack()) {
                view.goBack();
            }
            return true;
        } else {
            // startActivity throws when no installed app handles the scheme; the catch then
            // returns false and the WebView tries the URL itself.
            try {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getActivity().startActivity(intent);

                    return true;

                } else if (url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getActivity().startActivity(intent);

                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        // Reached only for URLs with no goods id and neither launch scheme; this scheme is
        // consumed so the WebView does not try to load it, and nothing is launched for it.
        if (url.contains("pinduoduo://")) {
            return true;
        }
        return false;
    }
}
