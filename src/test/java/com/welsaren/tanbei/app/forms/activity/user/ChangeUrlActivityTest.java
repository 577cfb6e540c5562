/*
 * Checks ChangeUrlActivity for a logged-in user. With no channel picked, converting refuses with a
 * toast. After the channel button is tapped, the link inside the text is replaced by a server /go?
 * link carrying source=1, the words around it stay, and the copy button puts the result on the
 * clipboard. Text with no link is refused and leaves copying disabled.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Converting the links of a pasted text for the chosen channel, then copying it. */
public class ChangeUrlActivityTest extends AppTest {

    @Test
    public void convertsTheLinksForTheChosenChannelAndCopies() {
        login("13900000026");
        ChangeUrlActivity change = launch(ChangeUrlActivity.class);
        EditText text = change.findViewById(R.id.url_ev);
        // The link carries a query with & and a space; only the leading words, the /go? start,
        // source=1 and the trailing words are checked.
        String link = "https://item.example/p?id=42&x=a b";
        text.setText("好物推荐 " + link + " 快来");

        change.findViewById(R.id.change_btn).performClick();
        assertEquals("请先选择要转换的渠道", ShadowToast.getTextOfLatestToast());

        change.findViewById(R.id.tb_btn).performClick();
        change.findViewById(R.id.change_btn).performClick();
        waitFor("the converted text", () -> text.getText().toString().contains("/go?"));
        String converted = text.getText().toString();
        assertTrue(converted.startsWith("好物推荐 " + server.baseUrl() + "/go?") && converted.endsWith(" 快来"));
        assertTrue(converted.contains("source=1"));

        change.findViewById(R.id.copy_btn).performClick();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(converted, cm.getPrimaryClip().getItemAt(0).getText().toString());

        text.setText("没有链接的文字");
        change.findViewById(R.id.change_btn).performClick();
        waitFor("the refusal", () -> "未识别到可转换的链接".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the copy button is disabled, although it worked just before.
        assertFalse(change.findViewById(R.id.copy_btn).isEnabled());
        logout();
    }
}
