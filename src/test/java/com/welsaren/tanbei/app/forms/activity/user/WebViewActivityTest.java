/*
 * Tests WebViewActivity driven by three extras: webviewTitle, webviewUrl and the webviewTag list.
 * The tags change how the URL is used. userToken appends the session token as a query parameter,
 * and the tag list of the second test hands the URL to an ACTION_VIEW intent instead of loading
 * it. In the first test's page, goods links are routed to GoodsDetailActivity. Robolectric's
 * ShadowWebView records loads and navigation calls, so the tests read the last loaded URL and call
 * the chrome and view clients themselves.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.session.SessionStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page - the user's token when tagged, progress, goods links, back, refresh, close. */
public class WebViewActivityTest extends AppTest {

    @After
    public void endTheSession() {
        // Runs after each test so that a session from loggedInBefore does not carry into the next
        // one.
        SessionStorage.clearSession();
    }

    /**
     * With no tags given, an empty list is still sent as webviewTag.
     */
    private static WebViewActivity open(String title, String url, String... tags) {
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("webviewTitle", title).putExtra("webviewUrl", url)
                .putStringArrayListExtra("webviewTag", new ArrayList<>(List.of(tags)));
        return launch(intent, WebViewActivity.class);
    }

    @Test
    public void channelPageOpensGoodsInTheAppAndNavigates() {
        String token = loggedInBefore("13900000011");
        WebViewActivity page = open("拼团特惠", server.baseUrl() + "/web/channel?source=4", "pinduoduo", "userToken");
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The token is joined with & because the URL already has a query, source=4 here.
        assertEquals(server.baseUrl() + "/web/channel?source=4&userToken=" + token, shadow.getLastLoadedUrl());
        assertTrue(texts(page).contains("拼团特惠"));

        ProgressBar bar = page.findViewById(R.id.progressbar);
        // The chrome client is called directly: at 40 the bar is visible and shows 40; at 100 it
        // is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(bar.isShown());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(bar.isShown());

        // A goods link in the page opens the app's goods detail instead of the channel's page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/goods.html?goods_id=400000000123"));
        // For this link the page's source=4 becomes the detail's source extra, and goods_id
        // becomes item_id, 400000000123.
        Intent detail = nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("400000000123", detail.getStringExtra("item_id"));
        assertEquals("4", detail.getStringExtra("source"));
        // Other links return false, leaving the WebView to load them itself.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/web/help"));

        page.findViewById(R.id.refresh_btn).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        // With history, back goes back inside the WebView and keeps the screen open; without
        // history, the same button finishes the screen.
        shadow.setCanGoBack(true);
        page.findViewById(R.id.back_btn).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());

        // An empty title and no tags load the URL unchanged, with no token added.
        WebViewActivity other = open("", server.baseUrl() + "/page/summer");
        assertEquals(server.baseUrl() + "/page/summer", shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
        other.findViewById(R.id.close_btn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void taobaoTaggedPageGoesToTaobaoAndEmptyOneSaysSo() {
        WebViewActivity taobao = open("天天精选会场", server.baseUrl() + "/web/channel?source=1", "taobao", "taobaoWebview");
        // This page is not loaded: the URL goes out through an ACTION_VIEW intent, and the
        // WebView's last loaded URL stays null.
        Intent opened = nextIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "/web/channel?source=1", opened.getDataString());
        assertEquals(null, shadowOf((WebView) taobao.findViewById(R.id.webview)).getLastLoadedUrl());
        close(taobao);

        // An empty URL with that tag cannot be opened, and the failure is reported by a toast with
        // a fixed prefix.
        WebViewActivity empty = open("", "", "taobaoWebview");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("跳转异常:"));
        close(empty);
    }
}
