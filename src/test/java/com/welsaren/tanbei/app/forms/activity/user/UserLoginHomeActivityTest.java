/*
 * Covers the login hub: the agreement checkbox gating WeChat login, the two agreement pages opened
 * in WebViewActivity, and WeChat login up to the screen that asks an unbound user to bind. The two
 * helpers model both sides of the WeChat exchange. tapWeChatLogin returns the intent the hub
 * started toward WeChat, and weChatAnswers feeds a SendAuth.Resp back through WXEntryActivity.
 * Without WeChat.install, a tap with the agreement ticked only shows a toast and starts nothing.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.OtherSessionManager;
import com.welsaren.tanbei.app.service.WxApiManager;
import com.welsaren.tanbei.wxapi.WXEntryActivity;
import com.welsaren.tanbei.wxapi.WeChat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login hub - the agreement gate, its web pages, and the WeChat login up to the bind choice. */
public class UserLoginHomeActivityTest extends AppTest {

    /** Taps WeChat login on the hub; returns the request the app sent to WeChat (null if none). */
    static Intent tapWeChatLogin(UserLoginHomeActivity hub) {
        hub.findViewById(R.id.login_wx_btn).performClick();
        // A refused tap starts no activity, so the returned intent is null; that is how the tests
        // detect a refusal.
        return nextIntent();
    }

    /** WeChat answers the app's authorisation request; the answer reaches WXEntryActivity. */
    static void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // errCode decides the outcome: ERR_OK with a code leads to the server login, while
        // ERR_AUTH_DENIED only shows a failure toast and sends no request, as the second test
        // checks.
        resp.state = "none";
        // WXEntryActivity only relays the answer, so it must already be finishing right after
        // launch.
        assertTrue(launch(WeChat.answer(resp), WXEntryActivity.class).isFinishing());
    }

    @Test
    public void weChatLoginOfAnUnboundWeChatUserOpensTheBindChoice() throws Exception {
        WeChat.install();
        new WxApiManager(app()); // as the start (LaunchActivity) does
        UserLoginHomeActivity hub = launch(UserLoginHomeActivity.class);

        assertNull("nothing happens before the agreement is ticked", tapWeChatLogin(hub));
        assertEquals("请勾选“阅读并同意各项服务条款”", ShadowToast.getTextOfLatestToast());

        hub.findViewById(R.id.agreement_box).performClick();
        Intent toWeChat = tapWeChatLogin(hub);
        // The request goes to the WeChat package and asks for the snsapi_userinfo scope.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-unbound");
        // The code WeChat returned reaches the server as POST /user/login/wx.
        waitFor("the WeChat login", () -> server.requests().contains("POST /user/login/wx"));
        // The bind choice is started only after the server answers, so the test polls until some
        // activity has been started before taking its intent.
        waitFor("the bind choice", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent choice = nextIntent();
        assertEquals(BindChooseActivity.class.getName(), choice.getComponent().getClassName());
        assertTrue(choice.getStringExtra("pid").startsWith("wxp"));
        // The pid given to the bind screen must equal the one stored in OtherSessionManager.
        assertEquals(choice.getStringExtra("pid"), OtherSessionManager.getInstance().getPid());
        assertFalse("no account yet: the hub stays", hub.isFinishing());
    }

    @Test
    public void pagesOpenInTheWebViewAndWeChatFailuresAreShown() throws Exception {
        new WxApiManager(app());
        UserLoginHomeActivity hub = launch(UserLoginHomeActivity.class);
        hub.findViewById(R.id.agree_btn).performClick();
        // Each link opens WebViewActivity with its page under the webviewUrl extra.
        assertEquals("http://static.example/app/privacy.html", next(WebViewActivity.class).getIntent().getStringExtra("webviewUrl"));
        hub.findViewById(R.id.agree_law_btn).performClick();
        assertEquals("http://static.example/app/applaw.html", nextIntent().getStringExtra("webviewUrl"));

        hub.findViewById(R.id.agreement_box).performClick();
        // The agreement is ticked but WeChat is not installed, so nothing is started.
        assertNull(tapWeChatLogin(hub));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        WeChat.install();
        // Login requests are counted before the denied answer, so the check below compares against
        // whatever had already been sent.
        int sent = Collections.frequency(server.requests(), "POST /user/login/wx");
        tapWeChatLogin(hub);
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        // Idles so that a login request, had one been sent asynchronously, would be logged before
        // the count is compared.
        idle(300);
        assertEquals("no login request", sent, Collections.frequency(server.requests(), "POST /user/login/wx"));
    }
}
