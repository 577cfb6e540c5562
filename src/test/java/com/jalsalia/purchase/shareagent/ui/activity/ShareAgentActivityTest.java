package com.jalsalia.purchase.shareagent.ui.activity;

import android.content.Intent;

import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.api.ShareProductReqParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.share.SdkShareTest;
import share2.ShareResultKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods share page's panel (ShareAgentActivity): WeChat friend / moments, WeChat's answer, save pictures. */
public class ShareAgentActivityTest extends SdkShareTest {

    /** The goods share page's link tab, shared: its panel. */
    static ShareAgentActivity linkPanel() throws Exception {
        ShareProductReqParams p = new ShareProductReqParams();
        p.productId = "6900000222";
        p.PID = "pid1";
        VipAdsSDK.gotoProduct(sdkHost(), p);
        ShareCreateActivity page = next(ShareCreateActivity.class);
        waitFor("the tabs", () -> texts(page).contains("素材"));
        page.findViewById(R.id.share_link_share).performClick();
        waitFor("the share panel", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(ShareAgentActivity.class);
    }

    @Test
    public void weChatFriendGetsTheLinkAndItsAnswerIsReported() throws Exception {
        weChatInstalled();
        ShareAgentActivity panel = linkPanel();
        assertTrue(texts(panel).containsAll(List.of("微信好友", "朋友圈", "复制链接")));
        List<String> results = localBroadcasts(ShareResultKeys.shareSuccess, "SHARE_SUCESS_ACTION");

        tapChannel(panel, "微信好友");
        assertTrue(panel.isFinishing());
        List<Intent> sent = weChatRequests();
        assertEquals(1, sent.size());
        assertEquals(server.baseUrl() + "/vip/detail/6900000222.html?pid=pid1&chan=1", sent.get(0).getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, sent.get(0).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // WeChat answers "sent": the share screens' result and the share report's success go out.
        weChatAnswers(0);
        assertEquals(List.of(ShareResultKeys.shareSuccess, "SHARE_SUCESS_ACTION"), results);
    }

    @Test
    public void aSecondTapSendsMomentsOneChanAndACancelIsToldNotReported() throws Exception {
        weChatInstalled();
        ShareAgentActivity panel = linkPanel();
        List<String> results = localBroadcasts("SHARE_SUCESS_ACTION");
        tapChannel(panel, "微信好友");
        // A second tap before the panel has closed: moments, built on the same share.
        tapChannel(panel, "朋友圈");
        List<Intent> sent = weChatRequests();
        assertEquals(2, sent.size());
        assertEquals(server.baseUrl() + "/vip/detail/6900000222.html?pid=pid1&chan=2", sent.get(1).getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.get(1).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        weChatAnswers(-2);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void withoutWeChatTheLinkIsCopiedAndAnOpenPanelClosesOnWeChatsAnswer() throws Exception {
        ShareAgentActivity panel = linkPanel();
        // Without WeChat the friend channel is disabled; copy link copies the link and the page's text.
        tapChannel(panel, "微信好友");
        assertTrue(weChatRequests().isEmpty());
        assertEquals(false, panel.isFinishing());
        tapChannel(panel, "复制链接");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "/vip/detail/6900000222.html?pid=pid1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A panel still open when a WeChat answer arrives closes.
        ShareAgentActivity second = linkPanel();
        weChatInstalled();
        weChatAnswers(-4);
        assertTrue(second.isFinishing());
    }
}
