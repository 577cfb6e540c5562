/*
 * Drives the order-finding screen through one success and three refusals, reading each outcome
 * from the latest toast through Robolectric's ShadowToast. All steps share one logged-in user and
 * one screen, so their order matters. The second tap fails as a duplicate only because the first
 * tap has already put the order into that user's list on the server.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.widget.EditText;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** Finding a lost order by its number; the refusals reach the user as toasts. */
public class FindOrderActivityTest extends AppTest {

    @Test
    public void findsAnOrderOnceAndReportsRefusals() {
        login("13900000025");
        FindOrderActivity find = launch(FindOrderActivity.class);
        EditText number = find.findViewById(R.id.order_code_tv);

        number.setText("2024061200012345");
        find.findViewById(R.id.find_btn).performClick();
        waitFor("the order found", () -> "订单找回成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server side is checked too: the found order must now be in the user's order list,
        // not only announced by the toast.
        assertTrue(server.user("13900000025").orders.stream().anyMatch(o -> o.orderSn.equals("2024061200012345")));

        find.findViewById(R.id.find_btn).performClick();
        // The same number is still in the field, so this tap asks for an order the user already
        // holds and must be refused.
        waitFor("the second try refused", () -> "订单找回失败:该订单已在您的订单列表中".equals(ShadowToast.getTextOfLatestToast()));

        // The screen is for the Taobao channel: a JD order number is not found there.
        number.setText("2024061100054321");
        find.findViewById(R.id.find_btn).performClick();
        waitFor("the other channel's order refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单找回失败:未查询到"));

        number.setText("");
        find.findViewById(R.id.find_btn).performClick();
        // Each refusal has its own text, so an exact match on the latest toast tells the steps
        // apart even though earlier toasts were shown.
        waitFor("the empty number refused", () -> "订单找回失败:请输入订单号".equals(ShadowToast.getTextOfLatestToast()));
        // Ends the session opened by login at the start.
        logout();
    }
}
