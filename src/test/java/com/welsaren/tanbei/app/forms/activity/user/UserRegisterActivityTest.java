/*
 * Registers a new mobile from the hub with an SMS code and an existing user's invitation code,
 * then checks the new user on the server. The Robolectric main looper is advanced by 60 seconds to
 * run the whole countdown without real waiting. A wrong code is refused without logging in; the
 * right one logs in, and that login closes the hub as well as the registration screen.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.common.base.session.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration with an SMS code (60 s countdown) and an invitation code. */
public class UserRegisterActivityTest extends AppTest {

    @Test
    public void registerWithSmsAndInvitationCodeLogsIn() {
        // An inviter is created first so that its invitationCode can be entered and its userNumber
        // checked on the new user.
        server.addUser("13900000150", State.md5("x"));
        State.User inviter = server.user("13900000150");
        UserLoginHomeActivity hub = launch(UserLoginHomeActivity.class);
        hub.findViewById(R.id.agreement_box).performClick();
        hub.findViewById(R.id.register_btn).performClick();
        UserRegisterActivity register = next(UserRegisterActivity.class);
        TextView send = register.findViewById(R.id.send_verify_code);

        send.performClick();
        // Tapped with no mobile entered, so the check answers at once.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.mobile_edit)).setText("13900000015");
        send.performClick();
        waitFor("the countdown", () -> !send.isEnabled());
        // While counting down, the button text is a number of seconds followed by a fixed suffix,
        // which the regex matches; the text is also the assertion message.
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+秒后重新获取"));
        // idleFor runs every main-thread task due in the next 60 seconds, so the whole countdown
        // finishes in one step and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());
        String code = server.lastSmsCode("13900000015");

        ((EditText) register.findViewById(R.id.pwd_edit)).setText("pw15");
        ((EditText) register.findViewById(R.id.invi_code_edit)).setText(inviter.invitationCode);
        ((EditText) register.findViewById(R.id.verify_edit)).setText(code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.register_btn).performClick();
        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.isLogin());

        ((EditText) register.findViewById(R.id.verify_edit)).setText(code);
        register.findViewById(R.id.register_btn).performClick();
        waitFor("the registration", register::isFinishing);
        assertTrue("the login event closes the hub too", hub.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        State.User user = server.user(SessionManager.getToken());
        assertEquals("13900000015", user.mobile);
        assertEquals(State.md5("pw15"), user.password);
        // The invitation code links the two accounts: the new user's inviter field holds the
        // inviter's userNumber.
        assertEquals(inviter.userNumber, user.inviter);
        SessionStorage.clearSession();
    }
}
