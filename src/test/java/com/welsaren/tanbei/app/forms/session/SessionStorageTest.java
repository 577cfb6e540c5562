/*
 * Tests how the stored session survives and ends. The first test logs in through the mobile login
 * screen and then clears SessionStorage's in-memory cache by reflection, as a fresh process would
 * have it. It checks that the session is rebuilt from preferences and its token sent as userToken.
 * The second test stores a session whose token the server rejects. It checks that code 2001 clears
 * that session and opens the login hub, both from the main screen and from a call made with the
 * application context.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserMobileLoginActivity;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The session kept across starts, the token on requests, and code 2001 logging the user out. */
public class SessionStorageTest extends AppTest {

    @Test
    public void aLoginIsKeptAcrossStartsAndSentAsUserToken() throws Exception {
        // The server keeps the MD5 of the password, matching what the app sends.
        server.addUser("13900000218", State.md5("pass18"));
        ActivityController<UserMobileLoginActivity> login = Robolectric.buildActivity(UserMobileLoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.mobile_edit)).setText("13900000218");
        ((EditText) login.get().findViewById(R.id.pwd_edit)).setText("pass18");
        login.get().findViewById(R.id.login_btn).performClick();
        waitFor("the login", SessionManager::isLogin);
        String token = SessionManager.getToken();
        // The login screen goes through its whole lifecycle end before the simulated restart.
        login.pause().stop().destroy();

        // A new process: the session cache starts empty, only the stored preferences remain.
        Field cache = SessionStorage.class.getDeclaredField("cachedSession");
        cache.setAccessible(true);
        // The field is static, so set(null, null) empties it for every reader.
        cache.set(null, null);
        acceptedPrivacyBefore();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            assertTrue(SessionManager.isLogin());
            click(main.get(), "我的");
            // Seeing the user's nickname in the centre shows that the restored token was accepted.
            waitFor("the user centre", () -> texts(main.get()).contains("用户0218"));
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /user/center?") && r.contains("userToken=" + token)));
        } finally {
            main.pause().stop().destroy();
            // Clearing the stored session in finally lets later tests start logged out even if an
            // assertion failed.
            SessionStorage.clearSession();
        }
    }

    @Test
    public void anInvalidTokenClearsTheSessionAndOpensTheLogin() throws Exception {
        // A session stored on an earlier run whose token the server no longer accepts.
        SessionStorage.saveSession(UserSession.create("旧用户", "expired-token", "expired-secret"));
        acceptedPrivacyBefore();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            click(main.get(), "我的");
            // A one-element array lets the lambda store the intent, because a captured local must
            // be effectively final.
            Intent[] opened = new Intent[1];
            waitFor("the login screen", () -> (opened[0] = nextIntent()) != null);
            assertEquals(UserLoginHomeActivity.class.getName(), opened[0].getComponent().getClassName());
            assertFalse(SessionManager.isLogin());
            // The token stored in the "com_tanbei_session" preferences is emptied too, not only
            // the in-memory session.
            assertTrue(app().getSharedPreferences("com_tanbei_session", 0).getString("token", "").isEmpty());
        } finally {
            main.pause().stop().destroy();
        }

        // The same from a request made with the application context.
        SessionStorage.saveSession(UserSession.create("旧用户", "expired-token", "expired-secret"));
        // fetchUserInfo returns the 2001 envelope rather than throwing.
        assertEquals(2001, ApiService.fetchUserInfo(app()).code);
        assertFalse(SessionManager.isLogin());
        Intent open = nextIntent();
        assertEquals(UserLoginHomeActivity.class.getName(), open.getComponent().getClassName());
        // The login hub is started from the application context, not an activity, so the intent
        // must carry FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
