/*
 * The host of the README's start command: the device part, not the app. It starts the replacement API
 * server (stubs/server) on 127.0.0.1, points the app's API setting (system property api.base.url) at it,
 * and boots the app under Robolectric from its manifest: the Application, then the launcher activity.
 * Then it shows what a user sees: the visible texts of the screen (and of a dialog on top of it) and a
 * screenshot PNG (target/screen-<n>.png, one per step). Optional steps (system property steps, separated
 * by ';') act as the user's hands:
 *   click:<text or view id name>   type:<view id name>=<text>   wait:<ms>   back   home
 *   copy:<text>   tap:<x>,<y>   swipe:<x1>,<y1>,<x2>,<y2>   (pixels of the screenshot)
 * (type:<id>={sms:<mobile>} types the SMS code the server last sent to that mobile.)
 * Activities the app starts are brought up, paused, stopped, restarted and destroyed as the device
 * would; intents for other apps are printed. The device has mounted storage and its user grants the
 * permissions the manifest requests.
 * With -Dwechat=true the device has WeChat; the step wechat:<code> is WeChat answering the app's login
 * request with that authorisation code (it reaches the app's WXEntryActivity as WeChat sends it).
 */
package stubhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.ApiServer;

public class StartApp {

    public static ApiServer server;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("port", "8080"));
        server = ApiServer.start(port);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("steps", String.join(";", args));
        }
        Result result = new JUnitCore().run(Host.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
