package com.welsaren.tanbei.app.forms.activity.user.wvcf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.base.utils.JumpUtils;
import com.welsaren.tanbei.common.base.log.MyLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinDuoDuoGoodsDetailWebViewClient extends AbWebViewClient {
    public PinDuoDuoGoodsDetailWebViewClient(Activity activity, WebView mWebView, ProgressBar progressBar) {
        super(activity, mWebView, progressBar);
    }

    private final String HOST_PINDUODUO1 = "/goods.html.*?goods_id=(\\d+)";
    private final String HOST_PINDUODUO2 = "/goods2.html.*?goods_id=(\\d+)";
    private Pattern pattern1 = Pattern.compile(HOST_PINDUODUO1);
    private Pattern pattern2 = Pattern.compile(HOST_PINDUODUO2);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String goodsId = null;
        Matcher m = pattern1.matcher(url);
        if (m.find()) {
            goodsId = m.group(1);
        }
        // The second pattern is tried only when the first gave no id; for
        // "/goods2.html?goods_id=42" the first pattern finds nothing and the second yields 42.
        if (TextUtils.isEmpty(goodsId)) {
            m = pattern2.matcher(url);
            if (m.find()) {
                goodsId = m.group(1);
            }
        }
        if (!TextUtils.isEmpty(goodsId)) {
            MyLog.error(getClass(), "拼多多链接" + url);
            JumpUtils.toGoodsDetailActivity(getActivity(), "", goodsId, "", String.valueOf(SourceEnum.DUODUO.getCode()));
            // Steps the WebView back one page once the detail screen is opened, but only when it
            // has history to go back to.
            if (view.canGoBack()) {
                view.goBack();
            }
            return true;
        }
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getActivity().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        //防止点击后拼多多跳到其他的app
        if(url.contains("pinduoduo://")){
            return true;
        }
        return false;
    }

}
