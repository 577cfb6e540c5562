/*
 * Follows a WeChat login that finds no account into BindChooseActivity, then either binds an
 * existing account through BindPhoneActivity or registers a new one through UserRegisterActivity.
 * The helpers reuse UserLoginHomeActivityTest's static methods to tap WeChat login and deliver
 * WeChat's answer. hub holds the login screen so a test can see it finish when the login event
 * arrives. The first test also shows that, once the account is bound, the same WeChat code logs
 * straight in.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.app.service.WxApiManager;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.wxapi.WeChat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivityTest.tapWeChatLogin;
import static com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivityTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After a WeChat login without an account, bind an existing account or register a new one. */
public class BindChooseActivityTest extends AppTest {

    /**
     * The login screen from the last weChatLogin call; the bind test checks that it finishes.
     */
    private UserLoginHomeActivity hub;

    /** WeChat login from the hub (WeChat installed), WeChat answering with the given code. */
    private void weChatLogin(String code) throws Exception {
        // WeChat is marked installed and a WxApiManager is built before launch, and the agreement
        // box is ticked before the WeChat tap.
        WeChat.install();
        new WxApiManager(app());
        hub = launch(UserLoginHomeActivity.class);
        hub.findViewById(R.id.agreement_box).performClick();
        tapWeChatLogin(hub);
        // The ERR_OK answer with the given code is what the app sends on, ending in either a bind
        // choice or a login.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
    }

    private BindChooseActivity bindChoice(String code) throws Exception {
        weChatLogin(code);
        // The choice screen starts only after the server answers, so the test waits until an
        // activity is queued before taking it with next.
        waitFor("the bind choice", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(BindChooseActivity.class);
    }

    @Test
    public void bindingAnExistingAccountLogsInAndLaterWeChatLoginsGoStraightIn() throws Exception {
        // The account is stored with the MD5 of its password, as State.md5 gives it.
        server.addUser("13900000017", State.md5("pw17"));
        BindChooseActivity choice = bindChoice("wx-17");
        // Choosing an existing account finishes the choice screen and opens the phone bind form.
        choice.findViewById(R.id.bin_type_exist).performClick();
        assertTrue(choice.isFinishing());
        BindPhoneActivity bind = next(BindPhoneActivity.class);

        ((EditText) bind.findViewById(R.id.mobile_edit)).setText("13900000017");
        ((EditText) bind.findViewById(R.id.pwd_edit)).setText("wrong");
        bind.findViewById(R.id.bin_btn).performClick();
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves no session.
        assertFalse(SessionManager.isLogin());

        ((EditText) bind.findViewById(R.id.pwd_edit)).setText("pw17");
        bind.findViewById(R.id.bin_btn).performClick();
        waitFor("the login", bind::isFinishing);
        assertTrue("the login event closes the hub too", hub.isFinishing());
        // The session token maps to the same server user as the phone number, so the WeChat
        // identity was bound to that account.
        assertEquals(server.user("13900000017"), server.user(SessionManager.getToken()));
        SessionStorage.clearSession();

        // The same code again after logout needs no choice screen: the hub closes with the success
        // toast.
        weChatLogin("wx-17");
        waitFor("the direct login", hub::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.user("13900000017"), server.user(SessionManager.getToken()));
        SessionStorage.clearSession();
    }

    @Test
    public void aNewAccountIsRegisteredWithTheWeChatPid() throws Exception {
        BindChooseActivity choice = bindChoice("wx-new");
        choice.findViewById(R.id.bin_type_create).performClick();
        UserRegisterActivity register = next(UserRegisterActivity.class);
        // The register screen receives a pid extra from the choice screen; only its presence is
        // checked.
        assertNotNull(register.getIntent().getStringExtra("pid"));

        ((EditText) register.findViewById(R.id.mobile_edit)).setText("13900000018");
        register.findViewById(R.id.send_verify_code).performClick();
        // The SMS code is read from the server once one exists for this number.
        waitFor("the SMS", () -> server.lastSmsCode("13900000018") != null);
        ((EditText) register.findViewById(R.id.verify_edit)).setText(server.lastSmsCode("13900000018"));
        ((EditText) register.findViewById(R.id.pwd_edit)).setText("pw18");
        register.findViewById(R.id.register_btn).performClick();
        waitFor("the registration", register::isFinishing);
        // The new user carries a WeChat open id, so registration bound the WeChat identity.
        assertNotNull("the WeChat user is bound to the new account", server.user("13900000018").wxOpenId);
        SessionStorage.clearSession();
    }
}
