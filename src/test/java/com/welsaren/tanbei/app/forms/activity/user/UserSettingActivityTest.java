/*
 * Checks the settings screen reached from the main screen's second tab. It covers the account
 * fields loaded from /user/info, logging out, and cancelling the account behind a confirmation
 * dialog. Logging out ends the local session at once and opens the login hub, while the removal of
 * the token on the server is awaited separately. Only the dialog's positive button cancels the
 * account; the negative one leaves both the session and the server user in place.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.FixedIndicatorView;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.common.base.session.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings - the account's info, log out, cancel the account. */
public class UserSettingActivityTest extends AppTest {

    @Test
    public void settingsShowTheAccountAndLogOutToTheHomeTab() {
        logIn("13900000019", "pw19");
        State.User user = server.user("13900000019");
        // The token is kept to check afterwards that logout also removes it on the server.
        String token = SessionManager.getToken();
        MainActivity main = launch(MainActivity.class);
        FixedIndicatorView tabs = main.findViewById(R.id.tabmain_indicator);
        // Moving to tab 1 first makes the return to tab 0 after logout visible.
        tabs.getItemView(1).performClick();
        assertEquals(1, tabs.getCurrentItem());
        main.findViewById(R.id.user_setting_btn).performClick();
        UserSettingActivity settings = next(UserSettingActivity.class);
        waitFor("the account from /user/info", () -> texts(settings).contains("13900000019"));
        // The user number and nickname stored on the server must be shown as well.
        assertTrue(texts(settings).containsAll(Arrays.asList(user.userNumber, user.nickName)));

        settings.findViewById(R.id.setting_quit).performClick();
        // The session is gone as soon as the click returns, before any server answer.
        assertFalse(SessionManager.isLogin());
        assertTrue(settings.isFinishing());
        next(UserLoginHomeActivity.class);
        assertEquals("the logout event brings the home tab back", 0, tabs.getCurrentItem());
        waitFor("the logout on the server", () -> server.user(token) == null);
    }

    @Test
    public void cancellingTheAccountNeedsTheConfirmation() {
        logIn("13900000190", "pw190");
        UserSettingActivity settings = launch(UserSettingActivity.class);
        settings.findViewById(R.id.setting_cancel).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so that a request started by the negative button, had there been one, would be
        // answered before the checks.
        idle(300);
        assertTrue("kept", SessionManager.isLogin());
        assertTrue(server.user("13900000190") != null);

        settings.findViewById(R.id.setting_cancel).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancellation", settings::isFinishing);
        assertEquals("删除账号成功！", ShadowToast.getTextOfLatestToast());
        assertNull(server.user("13900000190"));
        assertFalse(SessionManager.isLogin());
        // After the cancellation the login hub is opened.
        next(UserLoginHomeActivity.class);
    }
}
