/*
 * Tests VipAdsSDK's share entry points as a host app would call them: fragment maps for goods and
 * for subjects, gotoSubject with the host's own goods, and the refusals that reach the host's
 * callbacks. Both callbacks append to the one static answers list. Each test clears that list
 * first, waits until it is non-empty, and reads results with remove(0), so results come out in the
 * order they arrived. embed attaches a returned fragment to the host activity so that its view
 * exists and its texts can be checked.
 */
package com.synerel.wxk.sdk.adssdk;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;
import com.jalsalia.vswxk.main.ui.fragment.NewShareCreateLinkFragment;
import com.jalsalia.vswxk.main.ui.fragment.NewShareCreatePosterFragment;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateLinkFragment;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateMaterialFragment;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreatePosterFragment;
import com.synerel.wxk.sdk.adssdk.api.ShareProductFragmentReqParams;
import com.synerel.wxk.sdk.adssdk.api.ShareSubjectFragmentReqParams;
import com.synerel.wxk.sdk.adssdk.api.ShareSubjectReqParams;
import com.synerel.wxk.sdk.adssdk.callback.ProductFragmentCallback;
import com.synerel.wxk.sdk.adssdk.callback.SubjectFragmentCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import app.share.SdkShareTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share fragments and entry points a host uses (fragment maps, gotoSubject with its goods). */
public class VipAdsSDKShareEntriesTest extends SdkShareTest {

    /**
     * Static so that the anonymous callbacks below can write to it; nothing empties it between
     * tests except the clear() each test does first.
     */
    static final List<Object> answers = new ArrayList<>();

    /**
     * Records a map on success and a "code msg" string on failure in the same list, so each test
     * casts the entry to whichever outcome it expects.
     */
    static final ProductFragmentCallback PRODUCT = new ProductFragmentCallback() {
        public void onSuccess(Map<ShareProductFragmentReqParams.Product, Fragment> map) { answers.add(map); }
        public void onFailed(String code, String msg) { answers.add(code + " " + msg); }
    };

    static final SubjectFragmentCallback SUBJECT = new SubjectFragmentCallback() {
        public void onSuccess(Map<ShareSubjectFragmentReqParams.Subject, Fragment> map) { answers.add(map); }
        public void onFailed(String code, String msg) { answers.add(code + " " + msg); }
    };

    /**
     * Requires the host to be a FragmentActivity, otherwise the cast throws. commitNow attaches
     * the fragment synchronously so getView() is non-null afterwards, and idle(200) lets its loads
     * finish before its texts are read.
     */
    static void embed(Activity host, Fragment f) {
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle(200);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fragmentMapsGiveTheShareTabsAHostEmbeds() throws Exception {
        // Drops any answer a callback from an earlier test left in the static list.
        answers.clear();
        Activity host = sdkHost();
        ShareProductFragmentReqParams goods = new ShareProductFragmentReqParams();
        goods.productId = "6900000222";
        goods.PID = "pid1";
        // Asks for every tab, so the map is expected to hold POSTER, Link and MATERIAL.
        goods.fragmentTag = EnumSet.allOf(ShareProductFragmentReqParams.Product.class);
        VipAdsSDK.getProductFragmentMap(host, goods, PRODUCT);
        // The map arrives only after the SDK's HTTP call completes, so the main looper is run
        // until the callback fires.
        waitFor("the goods' fragments", () -> !answers.isEmpty());
        Map<ShareProductFragmentReqParams.Product, Fragment> product = (Map<ShareProductFragmentReqParams.Product, Fragment>) answers.remove(0);
        assertTrue(product.get(ShareProductFragmentReqParams.Product.POSTER) instanceof ShareCreatePosterFragment);
        assertTrue(product.get(ShareProductFragmentReqParams.Product.Link) instanceof ShareCreateLinkFragment);
        assertTrue(product.get(ShareProductFragmentReqParams.Product.MATERIAL) instanceof ShareCreateMaterialFragment);
        embed(host, product.get(ShareProductFragmentReqParams.Product.Link));
        // The link tab joins the goods name and its two prices with a newline, using the goods
        // data the stub server returns for this id.
        assertTrue(texts(product.get(ShareProductFragmentReqParams.Product.Link).getView()).contains("防晒开衫外套 冰丝薄款\n特卖价￥69.00，原价￥119.00"));

        ShareSubjectFragmentReqParams subject = new ShareSubjectFragmentReqParams();
        // Points at a subject page on the stub server, so the subject tabs load that page's
        // content.
        subject.landUrl = server.baseUrl() + "/subject/s2.html";
        subject.PID = "pid1";
        subject.fragmentTag = EnumSet.allOf(ShareSubjectFragmentReqParams.Subject.class);
        VipAdsSDK.getSubjectFragmentMap(host, subject, SUBJECT);
        waitFor("the subject's fragments", () -> !answers.isEmpty());
        Map<ShareSubjectFragmentReqParams.Subject, Fragment> tabs = (Map<ShareSubjectFragmentReqParams.Subject, Fragment>) answers.remove(0);
        // The subject map uses the NewShareCreate fragment classes, unlike the goods map.
        assertTrue(tabs.get(ShareSubjectFragmentReqParams.Subject.POSTER) instanceof NewShareCreatePosterFragment);
        Fragment link = tabs.get(ShareSubjectFragmentReqParams.Subject.Link);
        assertTrue(link instanceof NewShareCreateLinkFragment);
        embed(host, link);
        assertTrue(texts(link.getView()).contains("品牌特卖 美妆专场"));
    }

    @Test
    public void gotoSubjectWithGoodsShowsThemAndRefusalsReachTheHost() throws Exception {
        answers.clear();
        Activity host = sdkHost();
        // The host's best sellers go on the card (the first three), instead of the coupon strip.
        List<GoodsListQueryEntity.GoodsListItemVo> goods = new ArrayList<>();
        // Builds four goods with names ending 1 to 4 and vipPrice "11" to "14"; the share page is
        // expected to keep only the first three.
        for (int i = 1; i <= 4; i++) {
            GoodsListQueryEntity.GoodsListItemVo g = new GoodsListQueryEntity.GoodsListItemVo();
            g.name = "好物" + i;
            g.vipPrice = "1" + i;
            goods.add(g);
        }
        ShareSubjectReqParams p = new ShareSubjectReqParams();
        p.landUrl = server.baseUrl() + "/subject/s1.html";
        p.PID = "pid1";
        p.goodsList = goods;
        VipAdsSDK.gotoSubject(host, p);
        waitFor("the share page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        NewShareCreateActivity page = next(NewShareCreateActivity.class);
        // The share page gets the kept goods as a serializable intent extra: size 3, and index 2
        // holds the third goods.
        ArrayList<AdpCommonShareModel.GoodsResult> best = (ArrayList<AdpCommonShareModel.GoodsResult>) page.getIntent().getSerializableExtra("BEST_SELL_GOODS_LIST");
        assertEquals(3, best.size());
        assertEquals("好物3", best.get(2).name);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.rv_coupon).getVisibility());

        // A goods id the server does not know: the host's callback gets the refusal, no map.
        ShareProductFragmentReqParams unknown = new ShareProductFragmentReqParams();
        // An id the stub server does not know, asking for the poster tab only.
        unknown.productId = "1";
        unknown.fragmentTag = EnumSet.of(ShareProductFragmentReqParams.Product.POSTER);
        VipAdsSDK.getProductFragmentMap(host, unknown, PRODUCT);
        waitFor("the refusal", () -> !answers.isEmpty());
        // The failure reaches PRODUCT as the server's code 500 and its message, joined with a
        // space.
        assertEquals("500 商品不存在或已下架", answers.remove(0));

        // A host whose SDK init the key check refused (no setup behind it): refused at once.
        VipAdsSDK.getInstance().state = VipAdsSDK.STATE_UNINITIALIZED;
        VipAdsSDK.init(app(), APP_KEY, APP_SECRET, "YOUR_WECHAT_APP_ID", HOST);
        waitFor("the refusal of the key", () -> VipAdsSDK.getInstance().state == VipAdsSDK.STATE_FAILED);
        // No waitFor here: remove(0) on the very next line would throw if the -1000 answer were
        // not already in the list when this call returns.
        VipAdsSDK.getSubjectFragmentMap(host, new ShareSubjectFragmentReqParams(), SUBJECT);
        assertEquals("-1000 初始化失败", answers.remove(0));
        // The refused request starts no activity.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }
}
