/*
 * Checks the clipboard search prompt. With text on the clipboard, going from the launch screen to
 * the main screen brings up a dialog offering that text. Choosing a channel empties the clipboard,
 * records the keyword and opens the search list for that channel. Recreating the main screen
 * afterwards offers nothing.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.LaunchActivity;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsSearchListAcitivty;
import com.welsaren.tanbei.app.helpers.SearchHistory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Text on the clipboard is offered as a search when a screen comes forward. */
public class SearchDialogTest extends AppTest {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void clipboardTextIsSearchedOnTheChosenChannel() {
        // The padded text "  耳机 \n" must show and be recorded as the bare word, so the prompt
        // trims it.
        clipboard().setPrimaryClip(ClipData.newPlainText("text", "  耳机 \n"));
        // The device's id (read after the privacy consent; the clipboard is read only once it is filled).
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        acceptedPrivacyBefore();
        LaunchActivity launch = launch(LaunchActivity.class);
        // The launch screen finishing marks the hand-over to the main screen.
        waitFor("the main screen", launch::isFinishing);
        MainActivity main = next(MainActivity.class);
        waitFor("the search prompt", () -> dialog() != null);
        Dialog prompt = dialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("耳机"));

        // Choosing the JD button leads to search_type 1 below.
        prompt.findViewById(R.id.btn_jd).performClick();
        assertFalse(prompt.isShowing());
        // The clipboard is emptied by setting a clip with empty text, not by removing the clip.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(SearchHistory.getKeywords().contains("耳机"));
        Intent intent = nextIntent();
        assertEquals(GoodsSearchListAcitivty.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("search_type", -1));

        GoodsSearchListAcitivty list = launch(intent, GoodsSearchListAcitivty.class);
        waitFor("the JD results", () -> texts(list).contains("头戴式耳机 游戏电竞"));
        // A result from another channel must not appear in the list.
        assertFalse(texts(list).contains("蓝牙耳机 真无线 降噪长续航"));
        // The clipboard is empty now: coming back offers nothing.
        main.recreate();
        idle(100);
        assertNull(dialog());
        close(list);
        close(main);
    }
}
