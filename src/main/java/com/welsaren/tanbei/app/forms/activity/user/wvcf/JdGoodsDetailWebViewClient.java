/*
 * Intercepts links clicked inside a WebView and, when the URL carries a JD product id, opens the
 * app's own goods detail screen instead of loading the page. The id comes from the first of two
 * regular expressions that finds a match, and URLs without an id fall through to normal WebView
 * loading.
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

public class JdGoodsDetailWebViewClient extends AbWebViewClient {
    public JdGoodsDetailWebViewClient(Activity activity, WebView mWebView, ProgressBar progressBar) {
        super(activity, mWebView, progressBar);
    }

    private final String HOST_JINGDONG_1 = "com/product/(\\d+).html";
    private final String HOST_JINGDONG_2 = "ware/view.action.*?wareId=(\\d+)";
    private Pattern pattern1 = Pattern.compile(HOST_JINGDONG_1);
    private Pattern pattern2 = Pattern.compile(HOST_JINGDONG_2);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String goodsId = null;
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
            MyLog.debug(getClass(), "京东链接" + url);
            JumpUtils.toGoodsDetailActivity(getActivity(),"", goodsId, "", String.valueOf(SourceEnum.JD.getCode()));
            return true;
        }
        return false;

    }

}
