/*
 * Drives HotActivityActivity through its list. A first page loads; scrolling to its last row
 * fetches page 2 from /category/activity and appends it. Tapping a row opens WebViewActivity with
 * the row's title. The row's share button copies the activity's text and starts a chooser whose
 * inner intent carries a picture URL under the server's /img/ path.
 */
package com.welsaren.tanbei.app.forms.activity.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hot activities - rows, paging, opening and sharing one. */
public class HotActivityTest extends AppTest {

    @Test
    public void rowsPageOpenAndShare() {
        HotActivityActivity hot = launch(HotActivityActivity.class);
        RecyclerView rows = hot.findViewById(R.id.recyclerview);
        waitFor("the first page", () -> texts(hot).contains("夏日清凉会场 全场满减"));
        // The first page's size is kept so the next wait can tell that rows were added, not just
        // redrawn.
        int firstPage = rows.getAdapter().getItemCount();

        // Reaching the last loaded row is what asks for the next page.
        rows.smoothScrollToPosition(firstPage - 1);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() > firstPage);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/category/activity") && r.contains("pageNo=2")));
        rows.scrollToPosition(0);
        idle(50);
        // The first page's title still shows at the top, so page 2 was appended rather than
        // replacing page 1.
        assertTrue("page 2 is added below page 1", texts(hot).contains("夏日清凉会场 全场满减"));

        View row = viewWithText(rows, "数码狂欢周");
        // The text view is not the click target; this climbs to its first clickable ancestor, the
        // row holding the listener.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent web = nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("数码狂欢周", web.getStringExtra("webviewTitle"));

        // Sharing copies the activity's text and hands its picture to the share board.
        row.findViewById(R.id.share_btn).performClick();
        // The shared text is read back from the first item of the primary clip.
        String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("数码狂欢周，耳机充电宝低至五折", copied);
        Intent board = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, board.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the picture URL.
        String picture = ((Intent) board.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(picture, picture.startsWith(server.baseUrl() + "/img/"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        close(hot);
    }
}
