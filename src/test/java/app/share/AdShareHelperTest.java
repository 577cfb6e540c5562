/*
 * Robolectric tests drive VipAdsSDK.adList the way a host app would. adList asks for ad views of
 * one type, adds each to the host's page and waits until views or a failure arrive. opened checks
 * that the last started intent names the expected pop-up, launches it and waits until its loading
 * layout is hidden. The tests click through banner, goods group and goods list views and then
 * check texts, clipboard contents, server requests and started intents.
 */
package app.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalia.vswxk.main.ui.activity.BannerPanelActivity;
import com.jalsalia.vswxk.main.ui.activity.ProductDetailActivity;
import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.jalsalia.vswxk.xbanner.XBanner;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.SdkTest;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.synerel.wxk.sdk.adssdk.callback.AdListCallback;
import com.synerel.wxk.sdk.adssdk.callback.CustomJumpCallback;
import com.synerel.wxk.sdk.adssdk.callback.GenCpsUrlCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A host's ad views (VipAdsSDK.adList) and the pop-ups their clicks open. */
public class AdShareHelperTest extends SdkTest {

    /**
     * JUnit makes a new instance for each test method, so failures holds only the current test's
     * onFailed reports, as "code message".
     */
    private final List<String> failures = new ArrayList<>();

    /** The host asks for the ad views and puts them on its page. */
    private List<View> adList(Activity host, AdListReqParams.AdType type) {
        AdListReqParams params = new AdListReqParams();
        params.PID = "hostPid";
        params.shopWindowType = type;
        List<View> shown = new ArrayList<>();
        VipAdsSDK.adList(params, host, new AdListCallback() {
            public GenCpsUrlCallback obtainGenCpsUrlCallback() { return null; }
            public CustomJumpCallback obtainCustomJumpCallback() { return null; }
            public void onSuccess(List<View> adViews) {
                // The page is the first child of the host's content view; each ad view gets
                // match-parent width and zero height with weight 1, so a linear page shares its
                // height among them by weight.
                ViewGroup page = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
                for (View v : adViews) {
                    page.addView(v, new LinearLayout.LayoutParams(-1, 0, 1f));
                }
                shown.addAll(adViews);
            }
            public void onFailed(String code, String msg) { failures.add(code + " " + msg); }
        });
        // Either callback ends the wait; after a failure the returned list is empty, which the
        // refusal test relies on.
        waitFor("the ad views", () -> !shown.isEmpty() || !failures.isEmpty());
        idle(100);
        return shown;
    }

    private static <T extends Activity> T opened(Class<T> type) {
        Intent intent = started();
        // The intent the last click started must target this class; a mismatch fails before
        // anything is launched.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = launch(intent, type);
        // The hidden loading layout marks the pop-up's data as settled, so the texts read
        // afterwards are final.
        waitFor(type.getSimpleName() + "'s data", () -> !activity.findViewById(R.id.loading_layout).isShown());
        return activity;
    }

    @Test
    public void bannerOpensItsPopUpToCopyTheTextAndGoToTheVipApp() {
        sdkPastKeyCheck();
        install(VIP_APP);
        XBanner banner = (XBanner) adList(hostActivity(), AdListReqParams.AdType.BANNER).get(0);
        // The banner is expected to hold two real items.
        assertEquals(2, banner.getRealCount());
        ((View) banner.findViewById(R.id.sdv_img_banner).getParent().getParent()).performClick();

        BannerPanelActivity panel = opened(BannerPanelActivity.class);
        List<String> texts = texts(panel);
        // Entry 1 of the panel's texts is the share text; it must end with the sale phrase, and
        // the copy button must put exactly that text on the clipboard.
        assertTrue(texts.toString(), texts.contains("去看看") && texts.contains("分享赚") && texts.get(1).endsWith("好物特卖进行中，点击链接查看"));
        panel.findViewById(R.id.banner_copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(texts.get(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        panel.findViewById(R.id.tv_go_vip).performClick();
        // The panel closes at once on the go-VIP tap; the CPS link request and the VIP app's view
        // intent follow afterwards.
        assertTrue(panel.isFinishing());
        waitFor("the CPS link", () -> requested("/vsp/sdk/genCpsUrl"));
        waitFor("the VIP app", () -> shadowOfApp().peekNextStartedActivity() != null);
        Intent vip = started();
        assertEquals(Intent.ACTION_VIEW, vip.getAction());
        assertTrue(vip.getDataString(), vip.getDataString().startsWith("vipapp://webview?url="));
    }

    @Test
    public void goodsGroupAndGoodsListOpenTheGoodsPopUpAndTheListLoadsMore() {
        sdkPastKeyCheck();
        Activity host = hostActivity();
        View group = adList(host, AdListReqParams.AdType.PRODUCT_BILLBOARD_TYPE).get(0);
        assertTrue(texts(host).toString(), texts(host).contains("品牌特卖 居家专场"));
        // The group's first tagged descendant stands for its first goods item.
        firstTagged(group).performClick();
        assertTrue(texts(opened(ProductDetailActivity.class)).contains("收益：¥17.44"));

        Activity page = hostActivity();
        RecyclerView list = (RecyclerView) adList(page, AdListReqParams.AdType.PRODUCT_LIST).get(0);
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("防晒开衫外套 冰丝薄款", "佣金9.00%", "特卖价 ¥69.00")));
        list.getChildAt(0).performClick();
        ProductDetailActivity goods = opened(ProductDetailActivity.class);
        assertTrue(texts(goods).toString(), texts(goods).containsAll(List.of("防晒开衫外套 冰丝薄款", "收益：¥6.21")));
        goods.findViewById(R.id.tv_go_share).performClick();
        assertEquals(ShareCreateActivity.class.getName(), started().getComponent().getClassName());

        // Scrolling 5000 pixels moves past the loaded items, which should start a next-page
        // request, after which the list shows its end text.
        list.scrollBy(0, 5000);
        waitFor("the next page", () -> requested("/vsp/sdk/getCommonGoodsList"));
        waitFor("the list's end", () -> texts(page).contains("没有更多了"));
    }

    @Test
    public void adListWaitsForTheKeyCheckAndPopUpsTellMissingData() {
        Activity host = hostActivity();
        // The host screen is obtained before the refusal, so adList then meets it and must return
        // an empty list with exactly one -1000 failure.
        sdkRefusedAtStart();
        assertTrue(adList(host, AdListReqParams.AdType.BANNER).isEmpty());
        assertEquals(List.of("-1000 初始化失败"), failures);

        behindKeyCheck(HOST);
        // An empty link must show the toast and start no activity, so started() returns null.
        BannerPanelActivity.startBannerPanelActivity(host, "", "ad", null);
        assertEquals("参数异常，链接不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // These arguments still open the pop-up, and it must then show its message for goods it
        // has no data for.
        ProductDetailActivity.startProductDetailActivity(host, "1", "", "ad", null);
        assertTrue(texts(opened(ProductDetailActivity.class)).contains("没该商品信息，可能已下架"));
    }

    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(app());
    }

    /** The first goods of a group (its views carry their position). */
    private static View firstTagged(View v) {
        // Depth-first in child order, checking the view itself before its children; null when no
        // view below carries a position tag.
        if (v.getTag(R.id.tag_position) != null) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstTagged(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
