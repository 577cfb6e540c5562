package com.welsaren.tanbei;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welsaren.tanbei.app.forms.activity.user.UserMobileLoginActivity;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.common.base.utils.PreferenceUtils;
import com.welsaren.tanbei.common.base.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.common.base.session.UserSession;

import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the app boots from its manifest (Application first), its API setting
 * pointing at the replacement server of stubs/server, started once in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("api.base.url", server.baseUrl());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background work (HTTP calls) finish, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** The requests the server saw after the first `before` ones, from one copy of its log. */
    protected static List<String> requestsSince(int before) {
        List<String> all = server.requests();
        return all.subList(before, all.size());
    }

    /** Runs the main looper and lets the clock and background threads move on by the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(app(), type), type);
    }

    protected static <T extends Activity> T launch(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Destroys the activities a test launched, so they leave the static EventBus and later tests get none of their events. */
    @After
    public void destroyLaunched() {
        for (ActivityController<?> controller : launched) {
            close(controller.get());
        }
        launched.clear();
        newProcess();
    }

    /**
     * Each test is a new process: sticky events, the preferences cached statically and Fresco's image
     * pipeline go (a fetch an earlier test left in flight never ends, and a later fetch of the same
     * picture would join it); the SDK's setup starts a new pipeline.
     */
    @Before
    public void newProcess() {
        EventBus.getDefault().removeAllStickyEvents();
        if (com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.shutDown();
        }
        try {
            java.lang.reflect.Field prefs = PreferenceUtils.class.getDeclaredField("preferences");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a launched activity as the system does (pause, stop, destroy), so it hears no later events. */
    protected static void close(Activity activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity && !activity.isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    controller.destroy();
                }
            }
        }
    }

    /** The next activity the app started (from any context), brought up as the device would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull("no activity was started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return launch(intent, type);
    }

    protected static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Marks the privacy statement as accepted on an earlier run, as LaunchActivity stores it. */
    protected static void acceptedPrivacyBefore() {
        app().getSharedPreferences("privacy_statment", Application.MODE_PRIVATE).edit().putBoolean("hasShown", true).commit();
    }

    /** Registers mobile (password "abc12345") on the server and logs in through the mobile login screen. */
    protected static String login(String mobile) {
        logIn(mobile, "abc12345");
        return SessionManager.getToken();
    }

    /**
     * An account on the server (made if missing), logged in through the app's mobile login. Tests that
     * log in end with the app's own SessionStorage.clearSession().
     */
    protected static void logIn(String mobile, String password) {
        server.addUser(mobile, State.md5(password));
        UserMobileLoginActivity login = launch(UserMobileLoginActivity.class);
        ((EditText) login.findViewById(R.id.mobile_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login", login::isFinishing);
    }

    /** Drops the session as the app does when the server answers "not logged in". */
    protected static void logout() {
        SessionStorage.clearSession();
    }

    /**
     * Stores a session for an account of the server (made if new), as a login on an earlier run left it.
     * A test that calls it ends with SessionStorage.clearSession().
     */
    protected static String loggedInBefore(String mobile) {
        String token = server.addUser(mobile, "e10adc3949ba59abbe56e057f20f883e");
        SessionStorage.saveSession(UserSession.create("用户" + mobile.substring(7), token, server.userSecret(token)));
        return token;
    }

    /** The dialog shown last that is still showing (null if none). */
    protected static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts a user sees in the view tree. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first shown view whose text is exactly the given one (null if none). */
    protected static TextView viewWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text in the activity: the tap goes to the text or its first clickable parent. */
    protected static void click(Activity activity, String text) {
        View v = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
