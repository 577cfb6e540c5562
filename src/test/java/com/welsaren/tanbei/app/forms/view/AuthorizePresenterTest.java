/*
 * Tests channel authorisation. Taobao is granted from the user centre's grant banner through a
 * confirm dialog. Pinduoduo is granted from a goods detail through GrantWebViewActivity.
 * openGrantPage goes from the detail button through the dialog to the opened page and checks its
 * URL. The test host's WebView renders nothing, so agreeOnThePage fetches the page's HTML with
 * read and requests its first link directly, as a tap would.
 */
package com.welsaren.tanbei.app.forms.view;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.activity.user.GrantWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel authorisation - Taobao through the ali-auth sign-in, Pinduoduo through the grant web page. */
public class AuthorizePresenterTest extends AppTest {

    @Test
    public void taobaoGrantFromTheUserCentre() {
        login("13900000028");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        viewWithText(main.getWindow().getDecorView(), "我的").performClick();
        View grant = main.findViewById(R.id.grant_view);
        // The wait is for the centre request, and the idle lets its result reach the views.
        waitFor("the user centre", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /user/center")));
        idle(100);
        // A user with no grant sees the grant view.
        assertEquals(View.VISIBLE, grant.getVisibility());

        main.findViewById(R.id.permission_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("申请淘宝授权"));
        dialog().findViewById(R.id.confirm_tv).performClick();
        waitFor("the grant", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        // The taobaoV2 request must carry a code parameter obtained from the sign-in.
        assertTrue(server.requests().stream().anyMatch(r -> r.matches("GET /authorize/taobaoV2\\?.*code=\\w+.*")));
        // The server now records channel 1 for this user.
        assertTrue(server.user("13900000028").authorized.contains(1));
        waitFor("the user centre reloaded", () -> grant.getVisibility() == View.GONE);
        logout();
        c.destroy();
    }

    @Test
    public void pinduoduoGrantThroughTheWebPageFromTheGoodsDetail() throws IOException {
        login("13900000128");
        // The detail is opened for goods "4" with source "4".
        Intent intent = new Intent(app(), GoodsDetailActivity.class).putExtra("goods_id", "4").putExtra("source", "4");
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        GoodsDetailActivity detail = c.get();
        waitFor("the detail", () -> texts(detail).contains("小香风短款外套 春秋新款"));

        // Leaving the grant page without agreeing: the result is asked for and refused.
        GrantWebViewActivity page = openGrantPage(detail);
        // Going back without agreeing makes the app ask for the result, which comes back refused.
        page.findViewById(R.id.back_btn).performClick();
        waitFor("the refusal", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.user("13900000128").authorized.contains(4));

        page = openGrantPage(detail);
        agreeOnThePage(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Detail requests are counted before leaving, so the reload can be told apart from earlier
        // loads.
        long details = server.requests().stream().filter(r -> r.startsWith("GET /goods/detail")).count();
        page.findViewById(R.id.back_btn).performClick();
        waitFor("the grant", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the detail reloaded", () -> server.requests().stream().filter(r -> r.startsWith("GET /goods/detail")).count() > details);
        logout();
        c.destroy();
    }

    private static GrantWebViewActivity openGrantPage(GoodsDetailActivity detail) {
        detail.findViewById(R.id.detail_get_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("申请拼多多授权"));
        dialog().findViewById(R.id.confirm_tv).performClick();
        // dialog() returning null means the confirm dialog has closed.
        waitFor("the grant page", () -> dialog() == null);
        GrantWebViewActivity page = next(GrantWebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page must load the stub server's grant URL for source 4.
        assertTrue(url, url.startsWith(server.baseUrl() + "/grant?source=4"));
        return page;
    }

    /** The user taps the page's "agree" link (the test host's WebView shows no page). */
    private static void agreeOnThePage(String pageUrl) throws IOException {
        // The first href on the page is taken as the agree link.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(read(pageUrl));
        assertTrue(m.find());
        // The href is relative and HTML-escaped, so "&amp;" is turned back into "&" before it is
        // joined to the base URL.
        read(server.baseUrl() + m.group(1).replace("&amp;", "&"));
    }

    private static String read(String url) throws IOException {
        // try-with-resources closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
