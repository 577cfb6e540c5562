/*
 * Tests VipAdsSDK's init and what depends on it, using the SdkTest helpers to place the SDK past
 * its key check or refused at start. It covers the setup that follows the key check, and how
 * JumpRouter.openCpsUrl routes a goods link according to the SDK state and which apps are
 * installed. It also covers the init rules: an openId is required, a second call during a check is
 * turned away, and a ready SDK answers at once. The callback helper records each InitCallback
 * outcome as a string in a list owned by the test.
 */
package com.synerel.wxk.sdk.adssdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.synerel.wxk.sdk.adssdk.callback.AccountLoginCallback;
import com.synerel.wxk.sdk.adssdk.callback.InitCallback;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;
import com.welsaren.tanbei.app.helpers.JumpRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.share.AdShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Init and what follows the key check, the CPS jumps, and the rules of init. */
public class VipAdsSDKTest extends SdkTest {
    /**
     * Both the web URL and the deeplink name the same goods id that the mini program path in each
     * call uses.
     */
    private static final String URL = "https://vip.example/detail/6900000222.html", DEEPLINK = "vipapp://goods/detail?goodsId=6900000222";

    @Test
    public void setupAfterTheKeyCheckReadiesTheShareHelperAndFetchesTheConfig() {
        sdkPastKeyCheck();
        VipAdsSDK sdk = VipAdsSDK.getInstance();
        assertTrue(sdk.isReady());
        assertEquals(app(), AdShareHelper.getContext());
        assertTrue(Fresco.hasBeenInitialized());
        // The share helper is expected to hold the very check result the SDK stored.
        assertEquals(sdk.checkRespModel, AdShareHelper.instance.getCheckResult());
        assertEquals("0", sdk.configDetail.getIsForceAuthorize());
        assertTrue(requested("/vsp/sdk/config/detail"));
        // The start event reaches the stub server's tracker asynchronously, so it is waited for.
        waitFor("the start log", () -> server.trackerEvents().contains("wxk_sdk_start"));
    }

    @Test
    public void customCpsJumpOpensTheVipAppElseWeChatElseTheAppsWebPage() {
        Activity goods = hostActivity();
        sdkRefusedAtStart();
        // While the SDK is refused, the jump does nothing but show a toast carrying the init
        // failure code -1000.
        JumpRouter.openCpsUrl(URL, goods, DEEPLINK, "pages/goods/detail?goodsId=6900000222");
        assertEquals("跳转异常,code:-1000,msg:初始化失败", ShadowToast.getTextOfLatestToast());

        behindKeyCheck(HOST);
        JumpRouter.openCpsUrl(URL, goods, DEEPLINK, "pages/goods/detail?goodsId=6900000222");
        // With neither WeChat nor the VIP app installed, the jump opens the app's WebViewActivity
        // with the web URL as the webviewUrl extra.
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL, web.getStringExtra("webviewUrl"));

        install(WECHAT);
        JumpRouter.openCpsUrl(URL, goods, DEEPLINK, "pages/goods/detail?goodsId=6900000222");
        // The toast count stays at 1, so the earlier failure toast is the only one and the WeChat
        // path shows none.
        assertNull("the mini program opens in WeChat, not in the app", started());
        assertEquals(1, ShadowToast.shownToastCount());

        install(VIP_APP);
        // With the VIP app installed the deeplink wins: an ACTION_VIEW intent whose data is
        // DEEPLINK.
        JumpRouter.openCpsUrl(URL, goods, DEEPLINK, "pages/goods/detail?goodsId=6900000222");
        Intent vip = started();
        assertEquals(Intent.ACTION_VIEW, vip.getAction());
        assertEquals(DEEPLINK, vip.getDataString());
    }

    @Test
    public void initNeedsAnOpenIdTurnsAwayASecondCallAndAnswersAtOnceWhenReady() throws Exception {
        List<String> answers = new ArrayList<>();
        try {
            // An empty openId throws, and the state stays uninitialized.
            VipAdsSDK.init(app(), "k", "s", "wx", callback("", answers));
            fail("init without an openid");
        } catch (Exception expected) {
            assertEquals(VipAdsSDK.STATE_UNINITIALIZED, VipAdsSDK.getInstance().state);
        }
        VipAdsSDK.init(app(), "k", "s", "wx", callback("o1", answers));
        // The second call, made while the first call's key check is still in flight, is answered
        // synchronously with code 0. That is why it lands at index 0, ahead of the first call's
        // answer.
        VipAdsSDK.init(app(), "k", "s", "wx", callback("o1", answers));
        assertEquals("failed 0 初始化检查中", answers.get(0));
        waitFor("the refusal", () -> answers.size() == 2);
        // The first call's answer arrives later: code 200 followed by the server's JSON body,
        // whose returnCode is "1".
        assertTrue(answers.get(1), answers.get(1).startsWith("failed 200 {\"returnCode\":\"1\""));

        behindKeyCheck(HOST);
        // Counts the key-check POSTs to /vop/ so the next init can be shown to send none.
        long checks = server.requests().stream().filter(r -> r.startsWith("POST /vop/")).count();
        VipAdsSDK.init(app(), "k", "s", "wx", callback("o1", answers));
        // Once the SDK is ready, init answers "ok" synchronously, and the POST count is unchanged.
        assertEquals("ok", answers.get(2));
        assertEquals(checks, server.requests().stream().filter(r -> r.startsWith("POST /vop/")).count());
    }

    /**
     * Only the openId varies between calls. Success adds "ok" and failure adds "failed <code>
     * <msg>".
     */
    private static InitCallback callback(String openId, List<String> answers) {
        return new InitCallback() {
            public String getOpenId() { return openId; }
            public String getUcode() { return "u"; }
            public boolean isVendorUser() { return false; }
            public String getAccessToken() { return ""; }
            public AccountLoginCallback getAccountLoginCallback() { return null; }
            public void onSuccess() { answers.add("ok"); }
            public void onFailed(int code, String msg) { answers.add("failed " + code + " " + msg); }
        };
    }
}
