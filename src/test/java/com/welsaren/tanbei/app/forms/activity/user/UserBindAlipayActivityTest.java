/*
 * Binds a payment account from the settings screen and checks both the server record and the
 * settings refresh. It logs in with logIn and a known password because the binding asks for the
 * login password: a wrong one is refused and leaves alipayAccount null. The settings activity
 * stays open throughout. Its refresh after the binding, and the prefilled fields when the bind
 * screen is reopened, show that the new data came back from the server.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.widget.EditText;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.SessionStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Bind the Alipay account from the settings; the settings show it at once. */
public class UserBindAlipayActivityTest extends AppTest {

    @Test
    public void bindingTheAlipayAccountRefreshesTheSettings() {
        logIn("13900000020", "pw20");
        UserSettingActivity settings = launch(UserSettingActivity.class);
        waitFor("the account from /user/info", () -> texts(settings).contains("13900000020"));
        settings.findViewById(R.id.rl_setting_alipay).performClick();
        UserBindAlipayActivity bind = next(UserBindAlipayActivity.class);
        EditText account = bind.findViewById(R.id.alipay_edit), name = bind.findViewById(R.id.alipay_realname_edit),
                password = bind.findViewById(R.id.alipay_password_edit);

        // Tapped with every field empty: the account check answers at once, without a server call
        // to wait for.
        bind.findViewById(R.id.register_btn).performClick();
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        account.setText("pay20@example.com");
        name.setText("王二");
        password.setText("wrong");
        bind.findViewById(R.id.register_btn).performClick();
        waitFor("the refusal", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password stores nothing on the server.
        assertNull(server.user("13900000020").alipayAccount);

        password.setText("pw20");
        bind.findViewById(R.id.register_btn).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王二", server.user("13900000020").alipayUserName);
        // The settings screen, still open behind the bind screen, shows the new account without
        // being relaunched.
        waitFor("the settings reloaded", () -> texts(settings).contains("pay20@example.com"));

        settings.findViewById(R.id.rl_setting_alipay).performClick();
        UserBindAlipayActivity again = next(UserBindAlipayActivity.class);
        assertEquals("pay20@example.com", ((EditText) again.findViewById(R.id.alipay_edit)).getText().toString());
        assertEquals("王二", ((EditText) again.findViewById(R.id.alipay_realname_edit)).getText().toString());
        // Ends the session so it does not carry into later tests.
        SessionStorage.clearSession();
    }
}
