/*
 * Checks that tapping a sub-category cell in MainActivity's home feed sends category_id "2" for
 * that cell. GoodsCategoryListActivity, launched with that intent, must show the category's goods
 * and title but not a goods from the general feed, and must finish from its back button.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A sub-category cell of the home feed opens that category's goods list. */
public class GoodsCategoryListTest extends AppTest {

    @Test
    public void subCategoryCellOpensItsGoods() {
        acceptedPrivacyBefore();
        MainActivity main = launch(MainActivity.class);
        // Both the banner pager and a category label must be present before the row under the
        // banner is searched.
        waitFor("the sub-category row", () -> main.findViewById(R.id.banner_viewPager) != null && texts(main).contains("美妆"));
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        // The feed's sub-category row (under the banner) has a cell per category.
        View cell = viewWithText(feed, "美食");
        // Climbs from the label to the first clickable ancestor, the cell itself.
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent intent = nextIntent();
        assertEquals("2", intent.getStringExtra("category_id"));

        // The captured intent is launched by hand; the test does not follow started activities on
        // its own.
        GoodsCategoryListActivity list = launch(intent, GoodsCategoryListActivity.class);
        waitFor("the food goods", () -> texts(list).contains("每日坚果混合装 30袋"));
        assertTrue(texts(list).contains("美食"));
        // A general-feed goods missing here shows the list is filtered by category.
        assertFalse(texts(list).contains("抽纸 整箱 24包 原木浆"));
        list.findViewById(R.id.back_btn).performClick();
        assertTrue(list.isFinishing());
        close(main);
    }
}
