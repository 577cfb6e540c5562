/*
 * Robolectric side of the start command's host (see StartApp): boots the app from its manifest and acts
 * for the device and the user. Not part of the app.
 */
package stubhost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welsaren.tanbei.wxapi.WeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Host {

    /** The activities of the task, bottom first, with their controllers. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    private int shot;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, as every device has one (Robolectric leaves it unset).
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The device has storage, and its user allowed what the app asks for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every permission the manifest requests is granted up front with no prompt, whereas a
        // device asks the user before granting runtime permissions.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        if (Boolean.getBoolean("wechat")) {
            WeChat.install();
        }
        start(launch);
        settle();
        show("start");
        int n = 0;
        String steps = System.getProperty("steps", "").trim();
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            if (step.equals("back")) {
                top().onBackPressed();
            } else if (step.equals("home")) {
                // To the background and back: the running activity stops, then restarts.
                ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
                // The controller is stopped and restarted without saving instance state, whereas a
                // device also calls onSaveInstanceState when an activity goes to the background.
                c.pause().stop();
                settle();
                c.restart().resume();
            } else if (step.startsWith("copy:")) {
                ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", step.substring(5)));
            } else if (step.startsWith("tap:") || step.startsWith("swipe:")) {
                String[] xy = step.substring(step.indexOf(':') + 1).split(",");
                float x1 = Float.parseFloat(xy[0]), y1 = Float.parseFloat(xy[1]);
                touch(x1, y1, xy.length > 2 ? Float.parseFloat(xy[2]) : x1, xy.length > 2 ? Float.parseFloat(xy[3]) : y1);
            } else if (step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
                while (System.currentTimeMillis() < end) {
                    settle();
                }
            } else if (step.startsWith("click:")) {
                View v = find(step.substring(6));
                if (v == null) {
                    System.out.println("!! nothing to click: " + step);
                } else {
                    // The finger lands on the nearest clickable view from the found one up.
                    View target = v;
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    (target.isClickable() ? target : v).performClick();
                }
            } else if (step.startsWith("wechat:")) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = step.substring(7);
                resp.state = "none";
                start(WeChat.answer(resp));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                View v = find(kv[0]);
                if (v instanceof EditText) {
                    ((EditText) v).setText(kv[1].matches("\\{sms:.*}") ? smsCode(kv[1].substring(5, kv[1].length() - 1)) : kv[1]);
                } else {
                    System.out.println("!! no field: " + kv[0]);
                }
            }
            settle();
            shot = ++n;
            show(step);
        }
    }

    /** The SMS code the server last sent to mobile (the server runs outside the sandbox's class loader). */
    private static String smsCode(String mobile) throws Exception {
        Object server = ClassLoader.getSystemClassLoader().loadClass(StartApp.class.getName()).getDeclaredField("server").get(null);
        return (String) server.getClass().getMethod("lastSmsCode", String.class).invoke(server, mobile);
    }

    private void start(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        // Intents with no explicit component are only printed and dropped, even ones this app's
        // own activities would handle; Android resolves such implicit intents against every
        // installed app.
        if (c == null || !c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("-> opens another app: " + intent);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // Each start pushes a new activity instance on top; launch flags and launch modes such as
        // singleTop or clearTop are not applied as Android would apply them.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (below != null) {
            below.stop();
            stopped.add(below.get());
        }
    }

    /** A finger at screen pixels (as on the screenshot): down at the first point, moving to the second, up. */
    private void touch(float x1, float y1, float x2, float y2) {
        View r = root();
        View screen = top().getWindow().getDecorView();
        float dx = r == screen ? 0 : (screen.getWidth() - r.getWidth()) / 2f, dy = r == screen ? 0 : (screen.getHeight() - r.getHeight()) / 2f;
        long down = SystemClock.uptimeMillis();
        int steps = x1 == x2 && y1 == y2 ? 0 : 10;
        r.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1 - dx, y1 - dy, 0));
        for (int i = 1; i <= steps; i++) {
            r.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE, x1 - dx + (x2 - x1) * i / steps, y1 - dy + (y2 - y1) * i / steps, 0));
        }
        r.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * steps + 50, MotionEvent.ACTION_UP, x2 - dx, y2 - dy, 0));
    }

    /** A finishing activity is paused, stopped and destroyed; the one on top again restarts and resumes. */
    private void finishActivities() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            boolean running = !a.isDestroyed() && !stopped.remove(a);
            if (running) {
                c.pause();
            }
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> now = stack.get(stack.size() - 1);
                stopped.remove(now.get());
                now.restart().resume();
            }
            if (running) {
                c.stop();
            }
            if (!a.isDestroyed()) {
                c.destroy();
            }
        }
    }

    /** Runs the main looper and lets background work finish; starts activities the app asked for. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (ActivityController<? extends Activity> a : stack) {
                Intent n = next == null ? shadowOf(a.get()).getNextStartedActivity() : null;
                if (n != null) {
                    next = n;
                }
            }
            if (next != null) {
                start(next);
                quiet = 0;
                continue;
            }
            finishActivities();
            // Settling ends after five quiet rounds, about 500 ms of real time with no new
            // activity; background work that takes longer is not waited for, unlike a device,
            // which keeps running it.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            quiet++;
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String key) {
        View r = root();
        int id = r.getResources().getIdentifier(key, "id", r.getContext().getPackageName());
        if (id != 0 && r.findViewById(id) != null) {
            return r.findViewById(id);
        }
        return findText(r, key);
    }

    private static View findText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== after " + step + ": no activity is left");
            return;
        }
        System.out.println("== after " + step + ": " + top().getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        texts(top().getWindow().getDecorView(), texts);
        System.out.println("screen: " + texts);
        if (d != null && d.isShowing()) {
            texts.clear();
            texts(d.getWindow().getDecorView(), texts);
            System.out.println("dialog: " + texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        String file = System.getProperty("shots", "target") + "/screen-" + shot + ".png";
        View screen = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((screen.getWidth() - dv.getWidth()) / 2f, (screen.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
