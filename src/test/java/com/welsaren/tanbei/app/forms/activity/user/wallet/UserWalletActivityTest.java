/*
 * Drives the wallet screen against the stub server. The first test seeds Alipay details, ten past
 * withdrawals and one order into the server-side user. It then withdraws, pages the record list
 * and opens the newest record's orders. The second test checks the two refusals: no Alipay
 * account, and nothing left to withdraw. Each test logs in its own phone number so the two users'
 * server state stays apart.
 */
package com.welsaren.tanbei.app.forms.activity.user.wallet;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet - balance, withdrawing, the records with paging, a record's orders. */
public class UserWalletActivityTest extends AppTest {

    @Test
    public void withdrawThenPageTheRecordsAndOpenOne() {
        login("13900000024");
        State.User u = server.user("13900000024");
        // Seeding happens before the wallet is launched, so its first load already sees the Alipay
        // details, the records and the order.
        synchronized (server.state) {
            u.alipayAccount = "pay@example.com";
            u.alipayUserName = "张三";
            for (int i = 0; i < 10; i++) {
                State.Withdrawal w = new State.Withdrawal();
                w.applySn = "W2000" + i; w.alipayAccount = u.alipayAccount; w.alipayUserName = u.alipayUserName;
                // Each record is 100 s older than the one before: record 0 is 100 s old and record
                // 9 is 1000 s old.
                w.money = 1; w.createTime = System.currentTimeMillis() - 100000 * (i + 1);
                u.withdrawals.add(w);
            }
            State.Order settled = new State.Order();
            // An order with commission 12.5. The balance check below expects at least that much,
            // so this order must count toward the balance.
            settled.orderSn = "90000000024"; settled.itemId = "1"; settled.title = "已结算的单"; settled.source = 1; settled.status = 4;
            settled.payMoney = 100; settled.commission = 12.5; settled.createTime = System.currentTimeMillis();
            u.orders.add(settled);
        }
        UserWalletActivity wallet = launch(UserWalletActivity.class);
        TextView cash = wallet.findViewById(R.id.cash_tv);
        // Text appearing in cash_message is the sign that the wallet data has arrived, so cash_tv
        // can be read.
        waitFor("the balance", () -> ((TextView) wallet.findViewById(R.id.cash_message)).getText().length() > 0);
        // The check uses at least rather than equal because the user's other orders and team
        // orders may also add to the balance.
        assertTrue(Double.parseDouble(cash.getText().toString()) >= 12.5);
        RecyclerView list = wallet.findViewById(R.id.cash_list);
        waitFor("the first records", () -> list.getAdapter().getItemCount() >= 10);

        // The button opens a confirm dialog, and only its positive button sends the withdrawal.
        wallet.findViewById(R.id.cash_out_btn).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the withdrawal", () -> "申请提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // The withdrawal is read from index 0, so this relies on the server putting new
        // withdrawals at the head of the list.
        State.Withdrawal made = u.withdrawals.get(0);
        // Withdrawing takes the whole balance, so afterwards it reads 0.00.
        waitFor("the new balance", () -> cash.getText().toString().equals("0.00"));
        waitFor("the records", () -> list.getAdapter().getItemCount() >= 10);
        int firstPage = list.getAdapter().getItemCount();
        // A jump far past the end, then a one-pixel smooth scroll, leaves the list scrolling at
        // its bottom so the paging check runs.
        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
        // Ten seeded records plus the new one make eleven, so the page after the first ten adds
        // exactly one row.
        waitFor("the second page added below", () -> list.getAdapter().getItemCount() == firstPage + 1);

        list.scrollToPosition(0);
        // The idle lets row 0 be laid out again; findViewByPosition returns null for a row that is
        // not on screen.
        idle(50);
        // Row 0 is the newest record, the withdrawal just made.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item).performClick();
        UserWalletRawalsRecordActivity record = next(UserWalletRawalsRecordActivity.class);
        RecyclerView orders = record.findViewById(R.id.recyclerview);
        waitFor("the record's orders", () -> texts(record).contains("90000000024"));
        // The record screen holds one row beyond the withdrawal's own orders.
        assertEquals(made.orders.size() + 1, orders.getAdapter().getItemCount());
        logout();
    }

    @Test
    public void withdrawingIsRefusedWithoutAlipayOrMoney() {
        // A fresh user has no Alipay account, so the withdraw button only shows a toast.
        login("13900000124");
        State.User u = server.user("13900000124");
        UserWalletActivity wallet = launch(UserWalletActivity.class);
        waitFor("the wallet", () -> ((TextView) wallet.findViewById(R.id.cash_message)).getText().length() > 0);
        wallet.findViewById(R.id.cash_out_btn).performClick();
        assertEquals("请绑定支付宝号再进行提现", ShadowToast.getTextOfLatestToast());

        synchronized (server.state) {
            u.alipayAccount = "pay@example.com";
            u.alipayUserName = "李四";
            // Marking every own and team order as withdrawn under one record leaves nothing to pay
            // out, so the balance reads 0.00.
            u.orders.forEach(o -> u.withdrawn.put(o.orderSn, "W0"));
            u.teamOrders.forEach(o -> u.withdrawn.put(o.orderSn, "W0"));
        }
        // A new launch is needed so that the wallet loads the changed state.
        UserWalletActivity again = launch(UserWalletActivity.class);
        waitFor("the wallet", () -> ((TextView) again.findViewById(R.id.cash_message)).getText().length() > 0);
        assertEquals("0.00", ((TextView) again.findViewById(R.id.cash_tv)).getText().toString());
        again.findViewById(R.id.cash_out_btn).performClick();
        assertEquals("没有可提现的金额哟", ShadowToast.getTextOfLatestToast());
        // The refusal opens no dialog and records no withdrawal.
        assertTrue(dialog() == null && u.withdrawals.isEmpty());
        logout();
    }
}
