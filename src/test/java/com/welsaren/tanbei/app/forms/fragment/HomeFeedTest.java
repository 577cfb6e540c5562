/*
 * Exercises the home screen's feed against the stub server. The tests cover the featured tab's
 * banner auto-play, loading page 2 at the list end, pull-to-refresh and opening a category from
 * the tab grid. feed walks the fragment tree to find a tab's page by its category_id argument.
 * count tallies the server's logged requests by prefix. pull fakes a finger drag and then draws
 * frames so the refresh animation advances.
 */
package com.welsaren.tanbei.app.forms.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home feed - one tab per category, banner, sub-categories, goods in two columns, paging. */
public class HomeFeedTest extends AppTest {

    /** The feed page of a tab ("jingxuan", "like" or a category id). */
    static ProductListFragment feed(FragmentManager fm, String categoryId) {
        // The search is depth-first: each fragment is checked itself, then its children. This
        // finds pages nested inside a pager's fragment, and the method returns null when nothing
        // in the tree matches.
        for (Fragment f : fm.getFragments()) {
            // Each ProductListFragment met here must carry arguments, since getArguments() is read
            // without a null check.
            if (f instanceof ProductListFragment && categoryId.equals(f.getArguments().getString("category_id"))) {
                return (ProductListFragment) f;
            }
            ProductListFragment inner = feed(f.getChildFragmentManager(), categoryId);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static long count(List<String> requests, String prefix) {
        // Counts logged requests that begin with prefix, for example "GET /goods/list?".
        return requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void featuredFeedShowsBannerCategoriesGoodsAndPages() {
        acceptedPrivacyBefore();
        MainActivity main = launch(MainActivity.class);
        // Both a goods title and a category tab must show, so both the goods and the categories
        // have loaded.
        waitFor("the featured feed", () -> texts(main).contains("抽纸 整箱 24包 原木浆") && texts(main).contains("美妆"));
        ProductListFragment featured = feed(main.getSupportFragmentManager(), "jingxuan");
        RecyclerView rows = (RecyclerView) featured.findViewById(R.id.recyclerview);
        idle(100);

        // One dot per banner; auto-play turns the page and the dot follows.
        ViewPager banner = rows.findViewById(R.id.banner_viewPager);
        ViewGroup dots = rows.findViewById(R.id.ll_container);
        assertEquals(7, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // Idling 3.1 s lets auto-play turn one page. The current item goes from 0 to 1, and the
        // enabled dot moves with it.
        idle(3100);
        assertEquals(1, banner.getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // Scrolling to the end asks for page 2 with the first page's time mark, and adds rows.
        int before = rows.getAdapter().getItemCount();
        // Reaching the last row triggers the request for page 2.
        rows.smoothScrollToPosition(before - 1);
        waitFor("page 2", () -> rows.getAdapter().getItemCount() > before);
        List<String> requests = server.requests();
        // orElse("") makes the assertion message show an empty string when no page-2 request was
        // logged.
        String page2 = requests.stream().filter(r -> r.startsWith("GET /goods/list") && r.contains("pageNo=2")).findFirst().orElse("");
        // goodsTime must carry a number, the time mark taken from page 1's response.
        assertTrue(page2, page2.matches(".*goodsTime=\\d+.*"));

        // Pulling down reloads the first page.
        long firstPages = count(requests, "GET /goods/list?") - 1;
        pull(featured.findViewById(R.id.swipeRefreshLayout), rows);
        waitFor("the reload", () -> count(server.requests(), "GET /goods/list?") > firstPages + 1);
        // The reload drops the appended rows, bringing the count back under before + 5.
        waitFor("the reloaded feed", () -> rows.getAdapter().getItemCount() < before + 5);
        close(main);
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View refresh, RecyclerView list) {
        // Starting at the top lets the refresh layout take the drag instead of the list scrolling
        // it.
        list.scrollToPosition(0);
        idle(50);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 200, moves in 40 px steps from 220 to 900, and lifts at 900, a
        // 680 px drag. Event times only need to rise.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int y = 220; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 900, 0));
        // The spinner's animation steps frame by frame as the screen is drawn (frame time = the clock).
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Ten frames, 50 ms apart, cover half a second of the animation.
        for (int i = 0; i < 10; i++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(refresh, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            refresh.getRootView().draw(new Canvas(frame));
            idle(50);
        }
    }

    @Test
    public void theTabGridOpensACategoryFeed() {
        acceptedPrivacyBefore();
        MainActivity main = launch(MainActivity.class);
        waitFor("the home tabs", () -> texts(main).contains("美妆"));
        View grid = main.findViewById(R.id.category_container);
        // The category button opens the grid, which must then be shown.
        main.findViewById(R.id.category_btn).performClick();
        idle(50);
        assertTrue(grid.isShown());
        RecyclerView cells = main.findViewById(R.id.category_list_view);
        View cell = viewWithText(cells, "美食");
        // The matched view may be a label inside the cell, so the loop climbs its parents until it
        // finds the clickable one.
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // Choosing a cell hides the grid.
        assertFalse(grid.isShown());
        ViewPager tabs = main.findViewById(R.id.moretab_viewPager);
        // The chosen category's tab sits at pager index 3.
        assertEquals(3, tabs.getCurrentItem());
        // The page for category "2" may not exist yet, so it is looked up again on each check
        // before its view is read.
        waitFor("the food feed", () -> feed(main.getSupportFragmentManager(), "2") != null
                && texts(feed(main.getSupportFragmentManager(), "2").getView()).contains("每日坚果混合装 30袋"));
        close(main);
    }
}
