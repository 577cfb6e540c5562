/*
 * Exercises GoodsDetailActivity. Opened from a feed card, it shows price, original price, sales,
 * earnings, coupon, shop and a validity date range. Buying asks for channel authorisation until
 * the server records it for the user; after that, the copy button puts a code on the clipboard,
 * buying opens an item URL and sharing starts GoodsShareActivity. The second test walks sources 2,
 * 4 and 3 and an unknown goods id. Each test logs a user in, and the @After clears the session so
 * no test inherits it.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;
import com.welsaren.tanbei.app.forms.session.SessionStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The goods detail - what it shows, copying its code, buying through the channel, sharing. */
public class GoodsDetailTest extends AppTest {

    @After
    public void endTheSession() {
        SessionStorage.clearSession();
    }

    /**
     * Launches the detail from goods id, item id and source extras and returns once either the
     * body or the load-failure view is shown, so it serves found goods and missing ones, such as
     * id 9999 below.
     */
    private static GoodsDetailActivity detail(String goodsId, String itemId, String source) {
        Intent intent = new Intent(app(), GoodsDetailActivity.class)
                .putExtra("goods_id", goodsId).putExtra("item_id", itemId).putExtra("source", source);
        GoodsDetailActivity detail = launch(intent, GoodsDetailActivity.class);
        waitFor("the detail", () -> detail.findViewById(R.id.body).isShown() || detail.findViewById(R.id.loading_fail_view).isShown());
        return detail;
    }

    @Test
    public void detailFromTheFeedCopiesBuysAndShares() {
        // Each test uses its own phone number; the returned token is used to change that user's
        // authorisation on the server.
        String token = loggedInBefore("13900000008");
        acceptedPrivacyBefore();
        MainActivity main = launch(MainActivity.class);
        waitFor("the feed", () -> texts(main).contains("抽纸 整箱 24包 原木浆"));
        View card = viewWithText(main.findViewById(R.id.recyclerview), "抽纸 整箱 24包 原木浆");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        GoodsDetailActivity detail = launch(nextIntent(), GoodsDetailActivity.class);
        waitFor("the detail", () -> detail.findViewById(R.id.body).isShown());
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("抽纸 整箱 24包 原木浆", "39.90", "原价 ¥49.90", "120000人已购",
                "预计收益 ¥4.79", "¥10.00", "绿叶纸品旗舰店")));
        // The validity period is checked only for its shape, two yyyy-MM-dd dates around a
        // fullwidth tilde, not for its dates.
        assertTrue(shown.stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2}～\\d{4}-\\d{2}-\\d{2}")));

        // Taobao not yet authorised: buying asks for the authorisation first.
        detail.findViewById(R.id.detail_get_btn).performClick();
        // A dialog and no started activity show the tap stopped at authorisation.
        assertNotNull(dialog());
        assertNull(nextIntent());
        dialog().dismiss();

        // Channel 1 is recorded as authorised for this user, then the detail is closed and opened
        // again from its extras (goods 27, item 600000000999, source 1) so the new state is
        // loaded.
        server.user(token).authorized.add(1);
        close(detail);
        GoodsDetailActivity again = detail("27", "600000000999", "1");
        again.findViewById(R.id.detail_copy_btn).performClick();
        String code = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The code is eleven word characters between fullwidth yen signs.
        assertTrue(code, code.matches("￥\\w{11}￥"));
        assertEquals("复制口令成功", ShadowToast.getTextOfLatestToast());

        again.findViewById(R.id.detail_get_btn).performClick();
        Intent taobao = nextIntent();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        // The item URL carries the item id and a uid parameter whose value is not checked.
        assertTrue(taobao.getDataString(), taobao.getDataString().startsWith(server.baseUrl() + "/item.htm?id=600000000999&uid="));

        again.findViewById(R.id.detail_share_btn).performClick();
        Intent share = nextIntent();
        assertEquals(GoodsShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the same goods id and source the detail was opened with.
        assertEquals("27", share.getStringExtra("goods_id"));
        assertEquals("1", share.getStringExtra("source"));
        close(again);
        close(main);
    }

    @Test
    public void buyingOpensEachChannelAndAMissingGoodsSaysSo() {
        String token = loggedInBefore("13900000009");
        // Channels 2, 3 and 4 are authorised up front so each buy tap goes past the authorisation
        // dialog.
        server.user(token).authorized.addAll(List.of(2, 3, 4));

        // Source 2 opens with an empty item id; its buy button is get_cocoupons_btn, not
        // detail_get_btn, and it leads to a VIEW intent on /com/product/.
        GoodsDetailActivity jd = detail("15", "", "2");
        jd.findViewById(R.id.get_cocoupons_btn).performClick();
        Intent kepler = nextIntent();
        assertEquals(Intent.ACTION_VIEW, kepler.getAction());
        assertTrue(kepler.getDataString(), kepler.getDataString().startsWith(server.baseUrl() + "/com/product/"));
        close(jd);

        // Source 4 buys through WebViewActivity, with a goods.html URL and the single tag
        // pinduoduoViewGoods in webviewTag.
        GoodsDetailActivity pdd = detail("4", "", "4");
        pdd.findViewById(R.id.detail_get_btn).performClick();
        Intent web = nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webviewUrl").startsWith(server.baseUrl() + "/goods.html?goods_id="));
        assertEquals(List.of("pinduoduoViewGoods"), web.getStringArrayListExtra("webviewTag"));
        close(pdd);

        // The share SDK was refused its key at start: the VIP jump reports that it cannot go.
        GoodsDetailActivity vip = detail("6", "", "3");
        // Source 3 ends in a toast that starts with the jump error and code -1000, and nothing is
        // started.
        vip.findViewById(R.id.detail_get_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("跳转异常,code:-1000"));
        assertNull(nextIntent());
        close(vip);

        GoodsDetailActivity gone = detail("9999", "", "1");
        // For goods 9999 the body stays hidden and the failure view's text is shown instead.
        assertFalse(gone.findViewById(R.id.body).isShown());
        assertTrue(texts(gone).contains("商品已下架或没有加入推广"));
        close(gone);
    }
}
