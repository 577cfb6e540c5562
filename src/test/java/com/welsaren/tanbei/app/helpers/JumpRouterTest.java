package com.welsaren.tanbei.app.helpers;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.common.HotActivityActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsCategoryListActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the home banners open, by their jump type (1 link, 2 category, 3 goods, 4 custom) and tags. */
public class JumpRouterTest extends AppTest {

    /** Turns the banner to the given page and taps it. */
    private static Intent tapBanner(ViewPager banner, int page) {
        banner.setCurrentItem(page, false);
        idle(10);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            if (child.getLeft() == banner.getScrollX()) {
                child.performClick();
                idle(10);
                return nextIntent();
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    @Test
    public void homeBannersOpenByJumpType() {
        acceptedPrivacyBefore();
        MainActivity main = launch(MainActivity.class);
        waitFor("the banner", () -> main.findViewById(R.id.banner_viewPager) != null);
        ViewPager banner = main.findViewById(R.id.banner_viewPager);
        String base = server.baseUrl();

        // 1 + userToken tag, logged out: the login screen instead of the page.
        assertEquals(UserLoginHomeActivity.class.getName(), tapBanner(banner, 0).getComponent().getClassName());
        // 1 + taobaoWebview: the Taobao trade call opens the page.
        Intent taobao = tapBanner(banner, 1);
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals(base + "/web/channel?source=1", taobao.getDataString());
        // 2: the category's goods list, titled with the banner's name.
        Intent category = tapBanner(banner, 2);
        assertEquals(GoodsCategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("3", category.getStringExtra("category_id"));
        assertEquals("数码专场", category.getStringExtra("category_tile"));
        // 3: goods detail needs a login.
        assertEquals(UserLoginHomeActivity.class.getName(), tapBanner(banner, 3).getComponent().getClassName());
        // 4 + activity tag: the hot activities.
        assertEquals(HotActivityActivity.class.getName(), tapBanner(banner, 4).getComponent().getClassName());
        // 1 + jdWebview: JD's Kepler opens the page.
        assertEquals(base + "/web/channel?source=2", tapBanner(banner, 5).getDataString());
        // 1 with other tags: the in-app web page, with its title and tags.
        Intent web = tapBanner(banner, 6);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("拼团特惠", web.getStringExtra("webviewTitle"));
        assertEquals(base + "/web/channel?source=4", web.getStringExtra("webviewUrl"));
        assertEquals(List.of("pinduoduo", "pinduoduoViewGoods"), web.getStringArrayListExtra("webviewTag"));
        close(main);
    }
}
