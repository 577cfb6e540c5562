/*
 * Walks the password reset reached from the mobile login screen. The send button first refuses an
 * empty mobile, then sends a code that the test reads back from the server. A wrong code is
 * rejected and the right one changes the stored password. Passwords are compared as State.md5 of
 * the plain text, the form the server record holds.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.widget.EditText;
import android.widget.TextView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Forgotten password - SMS code, then the new password. */
public class ForgetPwdActivityTest extends AppTest {

    @Test
    public void resetWithTheSmsCodeSetsTheNewPassword() {
        server.addUser("13900000016", State.md5("old16"));
        launch(UserMobileLoginActivity.class).findViewById(R.id.forget_pwd_btn).performClick();
        ForgetPwdActivity reset = next(ForgetPwdActivity.class);
        TextView send = reset.findViewById(R.id.send_verify_code);

        // Tapped before any mobile is entered, so the empty-mobile check answers at once with a
        // toast, without waiting.
        send.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.mobile_edit)).setText("13900000016");
        send.performClick();
        // The button disabling itself shows the send was accepted and the countdown started; only
        // then is the code read from the server.
        waitFor("the countdown", () -> !send.isEnabled());
        String code = server.lastSmsCode("13900000016");

        ((EditText) reset.findViewById(R.id.pwd_edit)).setText("new16");
        ((EditText) reset.findViewById(R.id.verify_edit)).setText(code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.finish_btn).performClick();
        // A refusal gives no event to wait for, so the test idles 500 ms, then checks that the
        // screen stayed open and the old hash is untouched.
        idle(500);
        assertFalse("a wrong code changes nothing", reset.isFinishing());
        assertEquals(State.md5("old16"), server.user("13900000016").password);

        ((EditText) reset.findViewById(R.id.verify_edit)).setText(code);
        reset.findViewById(R.id.finish_btn).performClick();
        waitFor("the reset", reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(State.md5("new16"), server.user("13900000016").password);
        // A successful reset uses up the code, so lastSmsCode returns null afterwards.
        assertNull("the code is spent", server.lastSmsCode("13900000016"));
    }
}
