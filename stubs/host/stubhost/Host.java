/*
 * Robolectric side of the start command's host (see StartApp): boots the app from its manifest and acts
 * for the device and the user. Not part of the app.
 */
package stubhost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Host {

    private final List<Activity> stack = new ArrayList<>();
    private int shot;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, as every device has one (Robolectric leaves it unset).
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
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
                    v.performClick();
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
        if (c == null || !c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("-> opens another app: " + intent);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Runs the main looper and lets background work finish; starts activities the app asked for. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (Activity a : stack) {
                Intent n = next == null ? shadowOf(a).getNextStartedActivity() : null;
                if (n != null) {
                    next = n;
                }
            }
            if (next != null) {
                start(next);
                quiet = 0;
                continue;
            }
            stack.removeIf(a -> a.isFinishing() || a.isDestroyed());
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            quiet++;
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1);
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
