package com.jalsalia.vswxk.main.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalia.purchase.shareagent.ui.activity.CommonShareAgentActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.api.ShareSubjectReqParams;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.share.SdkShareTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The subject share page a host opens with gotoSubject - coupon-card poster, link, UI config. */
public class NewShareCreateActivityTest extends SdkShareTest {

    static NewShareCreateActivity openSubjectShare(Activity host, ShareUIConfig config) {
        ShareSubjectReqParams p = new ShareSubjectReqParams();
        p.landUrl = server.baseUrl() + "/subject/s1.html";
        p.PID = "pid1";
        p.shareUIConfig = config;
        VipAdsSDK.gotoSubject(host, p);
        waitFor("the share page", () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        return next(NewShareCreateActivity.class);
    }

    @Test
    public void subjectPageShowsCardFallbackAndSharesTheLink() throws Exception {
        ShareUIConfig config = new ShareUIConfig();
        config.shareBGColor = Color.GREEN;
        NewShareCreateActivity page = openSubjectShare(sdkHost(), config);
        // The card's pictures fail to load: the page shows its fallback and refuses to share the card.
        waitFor("the card's fallback", () -> texts(page).contains("图片生成失败，点击重新生成"));
        // No coupon strip for a subject: the generic title; tabs from the server's content types.
        assertTrue(texts(page).containsAll(List.of("分享", "图文", "链接", "品牌特卖 居家专场，好物特卖进行中，满199可用立减20元")));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_coupon)).getAdapter().getItemCount());
        page.findViewById(R.id.share_create_poster_share).performClick();
        assertEquals("图片生成失败，点击重新生成", ShadowToast.getTextOfLatestToast());

        // The host's UI config colours the share buttons.
        StateListDrawable bg = (StateListDrawable) page.findViewById(R.id.share_link_share).getBackground();
        assertEquals(Color.GREEN, ((GradientDrawable) bg.getCurrent()).getColor().getDefaultColor());

        // Link tab: share opens the share panel with the server's channels for links.
        page.findViewById(R.id.share_link_share).performClick();
        CommonShareAgentActivity panel = next(CommonShareAgentActivity.class);
        assertTrue(texts(panel).containsAll(List.of("微信好友", "复制链接", "取消")));
    }
}
