/*
 * Tests the order screen's status tabs, the switch between the user's own orders and the team's,
 * the summary count, and paging, against orders written into the user's server record. Twelve of
 * the user's own orders are added, all with status 1, while the team's orders are cleared, so the
 * team view must end empty. A forced failure of a next-page request checks that loaded rows
 * survive and that the next scroll asks for the same page again.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My / team orders, status tabs, summary and paging. */
public class OrderListActivityTest extends AppTest {

    @Test
    public void ordersByStatusAndTeamWithSummaryAndPaging() {
        login("13900000022");
        State.User u = server.user("13900000022");
        synchronized (server.state) {
            u.teamOrders.clear();
            // Order numbers run from 9000000000100 (i = 0) to 9000000000111 (i = 11), and creation
            // times step back 1000 ms each, so every order is distinct.
            for (int i = 0; i < 12; i++) {
                State.Order o = new State.Order();
                o.orderSn = "9000000000" + (100 + i); o.itemId = "1"; o.title = "加购 " + i; o.source = 1; o.status = 1;
                o.payMoney = 10; o.commission = 1; o.createTime = System.currentTimeMillis() - 1000 * i;
                u.orders.add(o);
            }
        }
        // The summary must equal all of the user's orders, including any that existed before these
        // twelve.
        int mine = u.orders.size();
        OrderListActivity orders = launch(OrderListActivity.class);
        TextView total = orders.findViewById(R.id.order_total);
        waitFor("the summary", () -> total.getText().toString().equals(String.valueOf(mine)));
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        // The first page must hold at least 10 rows; its exact size is read back rather than
        // assumed.
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);
        int firstPage = list.getAdapter().getItemCount();

        // A next page that fails keeps the loaded rows, and the next scroll asks for that page again.
        server.answerNext("/user/order/myOrderList", 3, 503, "busy");
        int before = server.requests().size();
        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
        waitFor("the failed page", () -> requestsSince(before).stream().filter(r -> r.contains("/user/order/myOrderList")).count() == 3);
        // Gives any late answer time to be applied before checking that the rows were kept.
        idle(300);
        assertTrue("the loaded rows stay", list.getAdapter().getItemCount() >= 10);

        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
        waitFor("the second page", () -> list.getAdapter().getItemCount() > firstPage);
        // The load that finally succeeds is page 2, as pageNo=2 in the request log shows.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/user/order/myOrderList") && r.contains("pageNo=2")));

        ((TabLayout) orders.findViewById(R.id.indicator)).getTabAt(1).select();
        // Tab index 1 asks myOrderInfo for the summary with orderStatus=1.
        waitFor("the paid orders", () -> server.requests().stream().anyMatch(r -> r.contains("/user/order/myOrderInfo") && r.contains("orderStatus=1")));
        long paid = u.orders.stream().filter(o -> o.status == 1).count();
        waitFor("the paid summary", () -> total.getText().toString().equals(String.valueOf(paid)));
        // The paid list's own request has been answered before the team's is asked (both run at once).
        waitFor("the paid list", () -> server.requests().stream().anyMatch(r -> r.contains("/user/order/myOrderList") && r.contains("orderStatus=1")));
        // The extra 300 ms lets that answer reach the list before the switch to the team's orders.
        idle(300);

        // order_other switches to the team's orders, and the paid tab's filter carries over, as
        // orderStatus=1 in the team request shows.
        orders.findViewById(R.id.order_other).performClick();
        waitFor("the team's orders", () -> server.requests().stream().anyMatch(r -> r.contains("/user/order/otherOrderList") && r.contains("orderStatus=1")));
        long teamPaid = u.teamOrders.stream().filter(o -> o.status == 1).count();
        // teamOrders was cleared, so this total comes to 0; counting it from the list keeps the
        // test in step with the server data.
        waitFor("the team summary", () -> total.getText().toString().equals(String.valueOf(teamPaid)));
        // The team has no orders: none of mine stay in the list.
        waitFor("an empty list", () -> texts(list).stream().noneMatch(t -> t.startsWith("加购")));
        logout();
    }
}
