/*
 * These tests check that ShareCardRenderer finishes each card style exactly once, on a host from
 * sdkHost where every picture fails to load. card builds a share material whose friendImg JSON
 * holds one style entry with four goods. The template cases set shareTemplate instead and leave
 * friendImg unset. For each case a fresh renderer shows the card with five best goods. The test
 * waits for the callback and for pendingCount to drain, idles, then checks for a single callback,
 * a count of exactly zero and a null view.
 */
package app.share2;

import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.welsaren.tanbei.app.forms.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.share.SdkShareTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The coupon-card renderer waits for the pictures it counts: each style's layout must hold exactly
 * those picture views, or the card never completes (or completes early). The pictures fail here.
 */
public class ShareCardRendererTest extends SdkShareTest {

    static String pic(String color) {
        // Every picture points at the test server's /img path, which sdkHost marks missing, so
        // each load fails.
        return server.baseUrl() + "/img/" + color + ".png";
    }

    static AdpCommonShareModel.GoodsResult goods(int i) {
        AdpCommonShareModel.GoodsResult g = new AdpCommonShareModel.GoodsResult();
        g.name = "商品" + i;
        g.vipPrice = "9.9";
        g.marketPrice = "19.9";
        g.smallImage = pic("00000" + i);
        g.logoUrl = pic("11111" + i);
        return g;
    }

    static AdpCommonShareModel.AdpCommonShareMaterialModel card(String style, String template, boolean withTemplatePic) {
        AdpCommonShareModel.AdpCommonShareMaterialModel m = new AdpCommonShareModel.AdpCommonShareMaterialModel();
        m.shareTitle = "专场";
        m.routineCode = pic("222222");
        m.qrCode = pic("333333");
        m.userIcon = pic("444444");
        m.userNickName = "会员";
        if (style != null) {
            // With withTemplatePic false the templatePic key is left out entirely, so style8 is
            // also tried without it; style, the amounts and four goods are always present.
            m.friendImg = "[{\"style\":\"" + style + "\",\"discountAmount\":\"20\",\"limit\":\"50\","
                    + (withTemplatePic ? "\"templatePic\":\"" + pic("555555") + "\"," : "")
                    + "\"operationPic\":\"" + pic("666666") + "\",\"logoPic\":\"" + pic("777777") + "\","
                    + "\"goodsList\":[" + String.join(",", List.of(json(1), json(2), json(3), json(4))) + "]}]";
        }
        // A template case sets the template style, its picture and its share text.
        if (template != null) {
            m.shareTemplate = new AdpCommonShareModel.ShareTemplate();
            m.shareTemplate.style = template;
            m.shareTemplate.templatePic = pic("888888");
            m.shareTemplate.userShareText = "快来抢";
        }
        return m;
    }

    static String json(int i) {
        return "{\"name\":\"商品" + i + "\",\"vipPrice\":\"9.9\",\"smallImage\":\"" + pic("00000" + i) + "\",\"logoUrl\":\"" + pic("11111" + i) + "\"}";
    }

    @Test
    public void everyCardStyleCompletesOnceWithItsPicturesCounted() throws Exception {
        MainActivity host = (MainActivity) sdkHost();
        List<AdpCommonShareModel.GoodsResult> best = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            best.add(goods(i));
        }
        // Each row gives the friendImg style, the template style and whether templatePic is
        // present; style_none is a style name of its own, not a null.
        Object[][] cases = {
                {"style1", null, true}, {"style2", null, true}, {"style3", null, true}, {"style7", null, true},
                {"style8", null, true}, {"style8", null, false}, {"style9", null, true}, {"style10", null, true},
                {"style11", null, true}, {"style_none", null, true}, {null, "style12", false}, {null, "style13", false}};
        for (Object[] c : cases) {
            String name = c[0] + "/" + c[1] + "/" + c[2];
            // A new renderer per case, so its pendingCount starts fresh rather than carrying over
            // from the case before.
            ShareCardRenderer renderer = new ShareCardRenderer(host);
            List<Boolean> results = new ArrayList<>();
            List<Object> views = new ArrayList<>();
            renderer.show(card((String) c[0], (String) c[1], (Boolean) c[2]), best, (view, cardReady) -> {
                results.add(cardReady);
                views.add(view);
            }, null);
            // The wait ends once the callback has fired and the count is at zero or below. A
            // layout holding a picture view the renderer did not count pushes the count below zero
            // and fails the second assert. One counted but never loaded keeps the wait from
            // ending.
            waitFor("the card " + name, () -> !results.isEmpty() && renderer.pendingCount <= 0);
            // The pause lets a late second callback or a further decrement arrive before the
            // asserts.
            idle(300);
            assertEquals(name + " completes once", 1, results.size());
            assertEquals(name + " counts exactly its pictures", 0, renderer.pendingCount);
            // Failed pictures: no card to share, the caller shows its fallback.
            assertNull(name, views.get(0));
        }
    }
}
