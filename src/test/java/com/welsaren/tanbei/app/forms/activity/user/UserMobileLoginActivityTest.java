/*
 * Starts from LoginSessionManager.requireLogin with no callback, which opens the mobile login
 * screen. It ends by calling requireLogin again once logged in, when the callback is answered at
 * once with ok true and no screen is started. In between it checks that the login button is
 * disabled without a mobile, that the password can be shown and hidden, that a wrong password is
 * refused, and that the right one stores a session whose token leads to the same server user.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.LoginSessionManager;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.common.base.session.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mobile login, opened by LoginSessionManager.requireLogin. */
public class UserMobileLoginActivityTest extends AppTest {

    @Test
    public void requireLoginOpensTheMobileLoginWhichStoresTheSession() {
        server.addUser("13900000014", State.md5("pw14"));
        LoginSessionManager.getInstance().requireLogin(app(), null);
        UserMobileLoginActivity login = next(UserMobileLoginActivity.class);
        EditText mobile = login.findViewById(R.id.mobile_edit), password = login.findViewById(R.id.pwd_edit);

        password.setText("wrong");
        // Only the password is filled in, so the button stays disabled.
        assertFalse("no mobile, no login", login.findViewById(R.id.login_btn).isEnabled());
        // Each tap flips the transformation: the first tap reveals the text and the second masks
        // it again.
        login.findViewById(R.id.change_input_type).performClick();
        assertFalse("shown", password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.change_input_type).performClick();
        assertTrue("hidden", password.getTransformationMethod() instanceof PasswordTransformationMethod);

        mobile.setText("13900000014");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no session.
        assertFalse(SessionManager.isLogin());

        password.setText("pw14");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // server.user is looked up by mobile and by token here, and both must give the same user
        // record.
        assertEquals(server.user("13900000014"), server.user(SessionManager.getToken()));

        AtomicBoolean answered = new AtomicBoolean();
        LoginSessionManager.getInstance().requireLogin(app(), (ok, session) -> answered.set(ok));
        // No waiting is needed: the callback has already run when requireLogin returns.
        assertTrue("logged in: answered at once", answered.get());
        // No login screen is started either.
        assertNull(nextIntent());
        SessionStorage.clearSession();
    }
}
