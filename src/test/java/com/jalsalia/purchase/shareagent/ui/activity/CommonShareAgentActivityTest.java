/*
 * Tests the common share panel reached two ways: through the subject share page's link tab
 * (subjectLinkPanel), and straight from AdShareHelper.shareCommon with a channel model built by
 * hand (channel). The first test taps the WeChat friend channel and checks that exactly one WeChat
 * request goes out, carrying the landing URL with the pid added and the subject's title. It then
 * opens a second panel from the same host and checks that copy link puts that same URL on the
 * clipboard. The second test checks which channels the panel lists, and that tapping one with no
 * handler shows an error toast and sends nothing to WeChat.
 */
package com.jalsalia.purchase.shareagent.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.api.ShareSubjectReqParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.share.AdShareHelper;
import app.share.SdkShareTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common share panel (CommonShareAgentActivity with share3.SharePanelFragment). */
public class CommonShareAgentActivityTest extends SdkShareTest {

    /** The subject share page's link tab, shared: its panel. */
    static CommonShareAgentActivity subjectLinkPanel(Activity host) {
        // The expected share URL later is this landUrl with "?pid=" and this PID added, for
        // example "/subject/s1.html?pid=pid1".
        ShareSubjectReqParams p = new ShareSubjectReqParams();
        p.landUrl = server.baseUrl() + "/subject/s1.html";
        p.PID = "pid1";
        VipAdsSDK.gotoSubject(host, p);
        // gotoSubject only starts the page, so the test waits for a started activity before asking
        // next for it.
        waitFor("the share page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        NewShareCreateActivity page = next(NewShareCreateActivity.class);
        // The share button is clicked only once the link tab's label is on the page.
        waitFor("the link tab", () -> texts(page).contains("分享链接"));
        page.findViewById(R.id.share_link_share).performClick();
        // The button's click starts the panel, which each test then drives by channel title.
        return next(CommonShareAgentActivity.class);
    }

    @Test
    public void weChatFriendGetsTheWebPageOnceAndCopyLinkKeepsTheLink() throws Exception {
        weChatInstalled();
        Activity host = sdkHost();
        // Its pictures fail: the web page goes out with the app's own thumbnail, once both loads are back.
        CommonShareAgentActivity panel = subjectLinkPanel(host);
        tapChannel(panel, "微信好友");
        waitFor("the panel to close", panel::isFinishing);
        // The looper runs a further 500 ms after the panel closes, so a late second request would
        // still be counted by the size check below.
        idle(500);
        List<Intent> sent = weChatRequests();
        assertEquals(1, sent.size());
        assertEquals(server.baseUrl() + "/subject/s1.html?pid=pid1", sent.get(0).getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("品牌特卖 居家专场", sent.get(0).getStringExtra("_wxobject_title"));

        // A fresh panel from the same host, because the first one has finished.
        CommonShareAgentActivity again = subjectLinkPanel(host);
        tapChannel(again, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the same pid-tagged URL that the WeChat request carried.
        assertEquals(server.baseUrl() + "/subject/s1.html?pid=pid1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制，您可自行粘贴分享", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The name is the channel key the panel dispatches on. The title is the grid label that
     * tapChannel matches.
     */
    static AdpCommonShareModel.AdpCommonShareChannelModel channel(String name, String title, AdpCommonShareModel.AdpCommonShareMaterialModel m) {
        AdpCommonShareModel.AdpCommonShareChannelModel c = new AdpCommonShareModel.AdpCommonShareChannelModel();
        c.channel = name;
        c.iconTitle = title;
        c.shareMaterial = m;
        return c;
    }

    @Test
    public void channelsWithoutAHandlerAreRefusedNotCrashed() throws Exception {
        weChatInstalled();
        Activity host = sdkHost();
        AdpCommonShareModel.AdpCommonShareMaterialModel material = new AdpCommonShareModel.AdpCommonShareMaterialModel();
        material.shareUrl = server.baseUrl() + "/subject/s2.html";
        material.shareTitle = "美妆专场";
        AdpCommonShareModel model = new AdpCommonShareModel();
        // All four channels share one material. The list is wrapped in an ArrayList because
        // List.of gives an immutable list.
        model.shareChannels = new ArrayList<>(List.of(channel("evoke_wx", "打开微信", material), channel("douyin", "抖音", material),
                channel("qq", "QQ", material), channel("sina", "微博", material)));
        // A banner's share (as the banner pop-up starts it): QQ and the known-but-hidden channels are left out.
        AdShareHelper.shareCommon(host, material.shareUrl, "pid1", null, null, "ad1", model);
        CommonShareAgentActivity panel = next(CommonShareAgentActivity.class);
        // The grid keeps the model's order and shows exactly these two titles.
        assertEquals(List.of("打开微信", "抖音"), texts(panel.findViewById(R.id.share_gridview)));

        tapChannel(panel, "打开微信");
        // Tapping a channel with no handler shows this toast and finishes the panel rather than
        // failing.
        assertEquals("分享参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
        // The refused panel has finished, so a new share opens another panel to try the second
        // channel.
        AdShareHelper.shareCommon(host, material.shareUrl, "pid1", null, null, "ad1", model);
        CommonShareAgentActivity again = next(CommonShareAgentActivity.class);
        tapChannel(again, "抖音");
        assertEquals("分享参数错误", ShadowToast.getTextOfLatestToast());
        // Neither refused tap reached WeChat, even though WeChat is installed.
        assertTrue(weChatRequests().isEmpty());
    }
}
