/*
 * Checks the main screen's Mine tab with and without a login. The tab loads nothing until it is
 * shown. Once shown, it displays the user, copies codes to the clipboard and routes each button to
 * its screen. When the server has forgotten the token, the tab is cleared and the login hub opens.
 * When no one is logged in, tapping the tab opens the hub directly.
 */
package com.welsaren.tanbei.app.forms.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.user.ChangeUrlActivity;
import com.welsaren.tanbei.app.forms.activity.user.FindOrderActivity;
import com.welsaren.tanbei.app.forms.activity.user.InvateUserActivity;
import com.welsaren.tanbei.app.forms.activity.user.MyTeamActivity;
import com.welsaren.tanbei.app.forms.activity.user.OrderListActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserSettingActivity;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;
import com.welsaren.tanbei.app.forms.activity.user.wallet.UserWalletActivity;

import com.welsaren.tanbei.common.base.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "Mine" tab - profile, income, copy buttons, links and every button's screen. */
public class UserCenterFragmentTest extends AppTest {

    @Test
    public void mineTabShowsTheUserAndOpensItsScreens() {
        String token = login("13900000021");
        State.User u = server.user("13900000021");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        idle(200);
        // The user-centre request carries the token. None logged before the tab is tapped shows
        // that the load waits for the tab.
        assertFalse("nothing is loaded before the tab is shown", server.requests().stream().anyMatch(r -> r.contains("/user/center?") && r.contains(token)));

        viewWithText(main.getWindow().getDecorView(), "我的").performClick();
        waitFor("the user centre", () -> texts(main).contains(u.nickName));
        assertTrue(texts(main).contains("邀请口令:" + u.invitationCode));
        // A text starting with the currency sign shows that an income figure is displayed.
        assertTrue(texts(main).stream().anyMatch(t -> t.startsWith("¥")));

        main.findViewById(R.id.copy_invitation_code_btn).performClick();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the invitation code on the primary clip.
        assertEquals(u.invitationCode, cm.getPrimaryClip().getItemAt(0).getText().toString());
        main.findViewById(R.id.customerServiceWeChat_btn).performClick();
        // The customer-service button replaces the clip with a fixed WeChat id.
        assertEquals("kefu_helper01", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // buttons[i] must open screens[i]; the arrays are matched by index. The last two buttons
        // both open WebViewActivity.
        int[] buttons = {R.id.cash_out, R.id.order_btn, R.id.team_btn, R.id.find_order_btn, R.id.change_url_btn,
                R.id.invate_btn, R.id.user_setting_btn, R.id.user_guide_btn, R.id.update_rights_btn};
        Class<?>[] screens = {UserWalletActivity.class, OrderListActivity.class, MyTeamActivity.class, FindOrderActivity.class,
                ChangeUrlActivity.class, InvateUserActivity.class, UserSettingActivity.class, WebViewActivity.class, WebViewActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each intent is checked right after its click, so it is matched to the button that
            // sent it.
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
        logout();
        c.destroy();
    }

    @Test
    public void sessionEndedOnTheServerClearsTheTabAndOpensTheLoginHub() throws Exception {
        String token = login("13900000121");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        viewWithText(main.getWindow().getDecorView(), "我的").performClick();
        waitFor("the user centre", () -> texts(main).contains(server.user("13900000121").nickName));

        // Logged out elsewhere: the server forgets the token.
        new URL(server.baseUrl() + "/user/logout?userToken=" + token).openStream().close();
        // Tapping the tab again makes it load with the forgotten token.
        viewWithText(main.getWindow().getDecorView(), "我的").performClick();
        TextView nick = main.findViewById(R.id.nick_name);
        // "--" is the nickname shown once the session is cleared.
        waitFor("the tab cleared", () -> nick.getText().toString().equals("--"));
        assertFalse(SessionManager.isLogin());
        assertEquals(UserLoginHomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        c.destroy();
    }

    @Test
    public void mineTabWithoutLoginOpensTheLoginHub() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen is allowed to settle before the tab is tapped.
        idle(200);
        viewWithText(c.get().getWindow().getDecorView(), "我的").performClick();
        // Without a session, the tap starts the login hub.
        assertEquals(UserLoginHomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        c.destroy();
    }
}
