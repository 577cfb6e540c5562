/*
 * Tests GoodsShareActivity for goods 27 from source 1: copying its two texts, the invitation line
 * that joins the comment only once revealed, picking and saving pictures, a failed picture
 * download, and sending pictures to WeChat. openShare first runs LaunchActivity to its end, since
 * that start sets up the WeChat API, then logs a user in and waits for the share text. The @After
 * clears that session. Permission and storage state are set per test through Robolectric shadows.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.LaunchActivity;
import com.welsaren.tanbei.app.forms.session.SessionStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a goods - its texts, the pictures to save or send to WeChat. */
public class GoodsShareTest extends AppTest {

    @After
    public void endTheSession() {
        SessionStorage.clearSession();
    }

    private static String clip() {
        // Reads the text of the primary clip's first item; every copy check here compares against
        // it.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static GoodsShareActivity openShare() {
        acceptedPrivacyBefore();
        LaunchActivity launch = launch(LaunchActivity.class);   // the start sets up the WeChat API
        // Waiting for LaunchActivity to finish and then taking its next intent empties the
        // started-activity queue, so later nextIntent calls see only what the share screen starts.
        waitFor("the start", launch::isFinishing);
        nextIntent();
        loggedInBefore("13900000010");
        Intent intent = new Intent(app(), GoodsShareActivity.class).putExtra("goods_id", "27")
                .putExtra("item_id", "600000000999").putExtra("source", "1");
        GoodsShareActivity share = launch(intent, GoodsShareActivity.class);
        // The share text begins with the goods title, a newline and the original-price tag; its
        // presence means the goods has loaded.
        waitFor("the share texts", () -> texts(share).stream().anyMatch(t -> t.startsWith("抽纸 整箱 24包 原木浆\n【原价】")));
        return share;
    }

    private static void pick(GoodsShareActivity share, int picture) {
        RecyclerView pictures = share.findViewById(R.id.recyclerview);
        // Tapping a picture's item view toggles its selection, and a second tap unpicks it, as the
        // WeChat test relies on; the position is an adapter index whose view holder must already
        // be laid out.
        pictures.findViewHolderForAdapterPosition(picture).itemView.performClick();
    }

    @Test
    public void textsCopyAndPicturesSave() {
        GoodsShareActivity share = openShare();
        String recommend = ((android.widget.TextView) share.findViewById(R.id.share_copy_recommon_tv)).getText().toString();
        String comment = ((android.widget.TextView) share.findViewById(R.id.share_copy_bbs_tv)).getText().toString();
        share.findViewById(R.id.share_copy_recommon_btn).performClick();
        assertEquals(recommend, clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The invitation line is hidden until asked for, and only then copied with the comment.
        assertFalse(share.findViewById(R.id.last_messag_tv).isShown());
        // Before the reveal, copying the comment gives the comment alone.
        share.findViewById(R.id.share_copy_bbs_btn).performClick();
        assertEquals(comment, clip());
        share.findViewById(R.id.display_last_msg).performClick();
        String last = ((android.widget.TextView) share.findViewById(R.id.last_messag_tv)).getText().toString();
        // The revealed line holds a ￥ code and the invitation-code label; copying again joins the
        // comment and this line with a newline.
        assertTrue(last, last.startsWith("复制这条信息 ￥") && last.contains("注册邀请码："));
        share.findViewById(R.id.share_copy_bbs_btn).performClick();
        assertEquals(comment + "\n" + last, clip());

        // Saving without the storage permission asks first; refused, it opens the app's settings.
        pick(share, 0);
        pick(share, 2);
        // Positions 0 and 2 are picked, so the count reads 2 and two saved files are expected
        // below.
        assertEquals("2", ((android.widget.TextView) share.findViewById(R.id.choose_num)).getText().toString());
        share.findViewById(R.id.download_btn).performClick();
        assertNotNull(dialog());
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextIntent().getAction());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same button after the grant saves the pictures and ends with the success toast;
        // after an idle the progress dialog must be closed.
        share.findViewById(R.id.download_btn).performClick();
        waitFor("the pictures saved", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(10);
        assertNull("the progress dialog is closed", dialog());
        // Files are counted in the Pictures folder of the shadowed external storage, one per
        // picked picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(2, saved.length);
        close(share);
    }

    @Test
    public void aMissingPictureIsNotReportedSaved() {
        GoodsShareActivity share = openShare();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server is told to fail the pictures; the finally block restores it even if the wait
        // fails, so later tests get their pictures.
        server.setPicturesMissing(true);
        try {
            pick(share, 0);
            share.findViewById(R.id.download_btn).performClick();
            // The failure toast must come, not the success one; no files are counted.
            waitFor("the failure", () -> "图片保存异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setPicturesMissing(false);
        }
        close(share);
    }

    @Test
    public void picturesGoToWeChat() {
        GoodsShareActivity share = openShare();
        String recommend = ((android.widget.TextView) share.findViewById(R.id.share_copy_recommon_tv)).getText().toString();
        String comment = ((android.widget.TextView) share.findViewById(R.id.share_copy_bbs_tv)).getText().toString();
        share.findViewById(R.id.wechat_btn).performClick();
        // With no picture picked, the chat button refuses with a toast.
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());

        pick(share, 0);
        pick(share, 1);
        share.findViewById(R.id.pyq_btn).performClick();
        // With two picked, the moments button refuses, since it takes exactly one.
        assertEquals("只能选择一张图片分享到朋友圈", ShadowToast.getTextOfLatestToast());

        // Several pictures to a chat go through the system's share sheet, the texts on the clipboard.
        share.findViewById(R.id.wechat_btn).performClick();
        // The chooser appears after the pictures are prepared, so the test waits with peek, which
        // leaves it queued for nextIntent.
        waitFor("the share sheet", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The inner SEND_MULTIPLE intent carries both pictures as streams, and the clipboard holds
        // the recommendation, a newline and the comment.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(recommend + "\n" + comment, clip());

        // One picture to the moments goes to WeChat's SDK, which finds no WeChat signed as such on this
        // device and refuses: nothing opens.
        pick(share, 1);
        share.findViewById(R.id.pyq_btn).performClick();
        // The refusal shows only in the SDK's log under this tag, matched by its exact message.
        waitFor("the request to WeChat", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));
        assertNull(nextIntent());
        close(share);
    }
}
