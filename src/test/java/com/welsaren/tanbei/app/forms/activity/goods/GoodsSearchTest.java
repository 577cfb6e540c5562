/*
 * Covers GoodsSearchIndexActivity and GoodsSearchListAcitivty. A keyword entered on a chosen
 * channel is trimmed and passed with its search_type to the list, whose ViewPager holds one
 * fragment per channel. The first test reads the current page's texts and keeps only the known
 * titles, which checks their order after each sort and filter; it then checks the price format
 * across the layout switch and that the keyword enters the history. The second test covers blank
 * input, de-duplicated history, the confirm dialog for clearing it and a run of eleven searches.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search from the search screen - history, channel tabs, the result list with sort, filter and layout. */
public class GoodsSearchTest extends AppTest {

    /**
     * The titles the result checks look for; titles() keeps these plus one title that only the
     * first channel returns, so each expected order is a list of these constants.
     */
    private static final String DRESS = "夏季碎花雪纺连衣裙 中长款收腰", FRENCH = "法式复古方领连衣裙 显瘦气质", TEE = "纯棉宽松短袖T恤女 百搭上衣";

    /** The texts of the channel page shown. */
    private static List<String> page(GoodsSearchListAcitivty list) {
        // The shown page is the fragment whose search_type argument equals the pager's current
        // item, so tab positions and search_type values must line up; if none matches, an empty
        // list is returned.
        ViewPager pager = list.findViewById(R.id.viewPager);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("search_type") == pager.getCurrentItem()) {
                return texts(f.getView());
            }
        }
        return List.of();
    }

    /** The result titles in the order shown. */
    private static List<String> titles(GoodsSearchListAcitivty list) {
        List<String> t = page(list);
        // retainAll keeps the page's own order, so the result is the shown order of the known
        // titles; after price ascending, for example, it is TEE, FRENCH, DRESS.
        t.retainAll(List.of(DRESS, FRENCH, TEE, "基础款圆领T恤 三件装"));
        return t;
    }

    @Test
    public void searchOnAChannelThenSortFilterAndSwitchLayout() {
        GoodsSearchIndexActivity index = launch(GoodsSearchIndexActivity.class);
        // The channel is picked by its label; the keyword typed with spaces around it must arrive
        // trimmed, with search_type 1 for this channel.
        click(index, "京东");
        ((EditText) index.findViewById(R.id.search_content_view)).setText(" 女装 ");
        index.findViewById(R.id.search_btn).performClick();
        Intent intent = nextIntent();
        assertEquals("女装", intent.getStringExtra("keyword"));
        assertEquals(1, intent.getIntExtra("search_type", -1));

        GoodsSearchListAcitivty list = launch(intent, GoodsSearchListAcitivty.class);
        // This channel answers with the one extra title, and its page offers no shop filter.
        waitFor("the JD results", () -> titles(list).equals(List.of("基础款圆领T恤 三件装")));
        assertFalse("JD has no Tmall filter", page(list).contains("只看天猫"));

        click(list, "淘宝");
        waitFor("the Taobao results", () -> titles(list).equals(List.of(DRESS, FRENCH, TEE)));
        click(list, "价格");   // first tap: price high to low, second: low to high
        // Waiting until no dialog is open lets the first sort's answer arrive before the second
        // tap, so the two taps are not merged.
        waitFor("the first sort's answer", () -> dialog() == null);
        click(list, "价格");
        waitFor("price ascending", () -> titles(list).equals(List.of(TEE, FRENCH, DRESS)));
        click(list, "销量");
        // Sorting by sales gives TEE, DRESS, FRENCH; the shop filter then drops FRENCH, leaving
        // TEE and DRESS.
        waitFor("sales descending", () -> titles(list).equals(List.of(TEE, DRESS, FRENCH)));
        click(list, "只看天猫");
        waitFor("Tmall shops only", () -> titles(list).equals(List.of(TEE, DRESS)));

        // The single-column rows show the price plainly; the two-column grid shows it with "¥".
        assertTrue(page(list).contains("99.00"));
        list.findViewById(R.id.switch_btn).performClick();
        idle(100);
        assertTrue(page(list).contains("¥99.00"));
        // After the switch the filter still holds: both kept titles are on the page.
        assertTrue(titles(list).containsAll(List.of(TEE, DRESS)));

        // Back on the search screen the keyword stands in the history.
        close(index);
        // A fresh index screen lists the keyword, so the history outlives the activity that wrote
        // it.
        assertTrue(texts(launch(GoodsSearchIndexActivity.class)).contains("女装"));
        close(list);
    }

    @Test
    public void blankSearchWarnsAndClearingTheHistoryAsksFirst() {
        GoodsSearchIndexActivity index = launch(GoodsSearchIndexActivity.class);
        EditText input = index.findViewById(R.id.search_content_view);
        // Spaces alone count as blank: a warning toast and no started intent.
        input.setText("   ");
        index.findViewById(R.id.search_btn).performClick();
        assertEquals(app().getString(R.string.search_dialog_warn), ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // Three searches with one word repeated; after reopening, the repeated word is shown once.
        for (String word : new String[]{"耳机", "纸巾", "耳机"}) {
            input.setText(word);
            index.findViewById(R.id.search_btn).performClick();
        }
        close(index);
        index = launch(GoodsSearchIndexActivity.class);
        List<String> shown = texts(index);
        assertEquals(1, shown.stream().filter("耳机"::equals).count());
        assertTrue(shown.contains("纸巾"));

        index.findViewById(R.id.search_clean_btn).performClick();
        AlertDialog ask = (AlertDialog) dialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains(app().getString(R.string.del_history_dialog_title)));
        // The negative button keeps the history; only the positive one clears it, and the relaunch
        // shows that the clearing was stored.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(texts(index).contains("纸巾"));
        index.findViewById(R.id.search_clean_btn).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(texts(index).contains("纸巾"));
        close(index);
        index = launch(GoodsSearchIndexActivity.class);
        assertFalse(texts(index).contains("耳机"));

        // Ten keywords are kept; an eleventh search still stands in the history.
        input = index.findViewById(R.id.search_content_view);
        // Eleven distinct words, one more than the ten kept; only the presence of the last word is
        // checked.
        for (String word : new String[]{"手机", "电脑", "水杯", "雨伞", "鞋子", "帽子", "袜子", "毛巾", "耳机", "纸巾", "包"}) {
            input.setText(word);
            index.findViewById(R.id.search_btn).performClick();
        }
        close(index);
        assertTrue(texts(launch(GoodsSearchIndexActivity.class)).contains("包"));
    }
}
