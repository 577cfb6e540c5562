package com.jalsalia.vswxk.main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalia.purchase.shareagent.ui.activity.ShareAgentActivity;
import com.jalsalia.vswxk.main.ui.adapt.GoodsShareMaterialAdapter;
import com.jalsalia.vswxk.pgc.activity.PreviewImageCommonActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.api.ShareProductReqParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.share.SdkShareTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods share page a host opens with gotoProduct - poster, link and material tabs. */
public class ShareCreateActivityTest extends SdkShareTest {

    static ShareCreateActivity openGoodsShare(Activity host, String goodsId, Integer rate) {
        ShareProductReqParams p = new ShareProductReqParams();
        p.productId = goodsId;
        p.PID = "pid1";
        p.commissionDiscountRate = rate;
        VipAdsSDK.gotoProduct(host, p);
        return next(ShareCreateActivity.class);
    }

    /** Whether the image list shows the item at position as the picked main image. */
    static boolean marked(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView.findViewById(R.id.image_list_item_image_select).isEnabled();
    }

    @Test
    public void posterAndLinkTabsSaveCopyAndShare() throws Exception {
        ShareCreateActivity page = openGoodsShare(sdkHost(), "6900000222", null);
        waitFor("the tabs from /queryShareInfo", () -> texts(page).contains("素材"));
        assertTrue(texts(page).containsAll(List.of("图文", "链接", "防晒开衫外套 冰丝薄款\n特卖价￥69.00，原价￥119.00")));
        ImageView poster = page.findViewById(R.id.share_create_poster_container);
        // The poster's pictures fail to load: it is built from the rest.
        waitFor("the poster preview", () -> poster.getDrawable() != null);

        // Pick the second main image of the list.
        RecyclerView images = page.findViewById(R.id.share_create_poster_image_list);
        idle(100);
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the second image marked", () -> marked(images, 1));
        assertFalse(marked(images, 0));

        // Back from the link tab the list marks the first image again, and the poster is drawn with it.
        click(page, "链接");
        int back = server.requests().size();
        click(page, "图文");
        waitFor("the first image marked", () -> marked(images, 0));
        waitFor("the poster's main image", () -> requestsSince(back).stream().anyMatch(r -> r.endsWith("_366x366_85.png")));
        assertTrue(requestsSince(back).contains("GET /img/e8a2b8_366x366_85.png"));

        // Save the poster to the album (storage permission granted).
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.share_create_poster_download).performClick();
        waitFor("the saved poster", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Link tab: copy the text.
        page.findViewById(R.id.share_link_copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("防晒开衫外套 冰丝薄款"));

        // Share the poster (a second later: the page drops a tap that follows the last within 1 s).
        idle(1100);
        page.findViewById(R.id.share_create_poster_share).performClick();
        waitFor("the share panel", () -> shadowOf(app()).peekNextStartedActivity() != null);
        ShareAgentActivity panel = next(ShareAgentActivity.class);
        assertTrue(texts(panel).contains("保存图片"));

        // The panel's "save pictures": the goods' images and the poster go to the album.
        server.setPicturesMissing(false);
        tapChannel(panel, "保存图片");
        waitFor("the saved pictures", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().contains("GET /img/e8a2b8.png?w=750&h=750"));
    }

    @Test
    public void materialTabSharesItsPosterWithAMiniProgramCode() throws Exception {
        ShareCreateActivity page = openGoodsShare(sdkHost(), "6900000222", null);
        RecyclerView list = VideoPlayActivityTest.materialTab(page);
        // The second entry (the article) is picked, then shared.
        waitFor("the article entry", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_btn_container).performClick();
        page.findViewById(R.id.share_btn).performClick();
        waitFor("the share panel", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(server.requests().contains("POST /vsp/sdk/createTMHSmallCode"));
        ShareAgentActivity panel = next(ShareAgentActivity.class);
        assertTrue(texts(panel).contains("保存图片"));
    }

    @Test
    public void materialEntryShowsAndCopiesTheServersTextAndOpensItsPicture() throws Exception {
        RecyclerView list = VideoPlayActivityTest.materialTab(openGoodsShare(sdkHost(), "6900000222", null));
        waitFor("the material entry", () -> list.findViewHolderForAdapterPosition(0) != null);
        View entry = list.findViewHolderForAdapterPosition(0).itemView;
        String text = "防晒开衫外套 冰丝薄款\n特卖价￥69.00，原价￥119.00";
        assertEquals(text, ((TextView) entry.findViewById(R.id.tv)).getText().toString());
        entry.findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ViewGroup pictures = entry.findViewById(R.id.material_img_container);
        waitFor("the material picture", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        PreviewImageCommonActivity preview = next(PreviewImageCommonActivity.class);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.setPicturesMissing(false);
        int before = server.requests().size();
        preview.findViewById(R.id.save_img_text).performClick();
        waitFor("the picture's download", () -> requestsSince(before)
                .contains("GET /img/e8a2b8.png?w=750&h=750"));

        // The rows' holders swap entries as recycling does: the first shows the article's text and none of
        // the old pictures; the second shows the picked entry, and picking the article clears its look.
        GoodsShareMaterialAdapter adapter = (GoodsShareMaterialAdapter) list.getAdapter();
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        adapter.onBindViewHolder(second, 0);
        idle(100);
        assertEquals("防晒开衫外套，清凉一夏服饰出品，品质保障，下单即发货。", ((TextView) entry.findViewById(R.id.tv)).getText().toString());
        assertEquals(0, pictures.getChildCount());
        entry.findViewById(R.id.selected_btn_container).performClick();
        assertTrue(entry.findViewById(R.id.selected_btn_container).isSelected());
        assertFalse(second.itemView.findViewById(R.id.selected_btn_container).isSelected());
    }

    @Test
    public void refusedQueriesLeaveThePageWithoutTabs() throws Exception {
        Activity host = sdkHost();
        ShareCreateActivity unknown = openGoodsShare(host, "1", null);
        waitFor("the server's refusal", () -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(unknown).contains("图文"));

        // A commission discount outside [0, 1000] is refused before any request.
        int before = server.requests().size();
        ShareCreateActivity badRate = openGoodsShare(host, "6900000222", 1001);
        idle(300);
        assertEquals("commissionDiscountRate值异常，取值范围[0, 1000]", ShadowToast.getTextOfLatestToast());
        assertFalse(requestsSince(before).contains("POST /vsp/sdk/queryShareInfo"));
        assertFalse(texts(badRate).contains("图文"));
    }
}
