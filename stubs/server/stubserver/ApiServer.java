// The stand-in of the app's API server: a small HTTP server on the loopback interface that does the
// server's work for the app (paths relative to the API base URL), for the share SDK ({base}/vsp/sdk/*,
// {base}/mobile-tracker/router.do) and refuses every open-platform key check ({base}/vop/*). It also
// serves the pictures, web pages and APK the answers point at, so nothing outside is fetched.
// Start: java -cp <test classpath> stubserver.ApiServer [port]   (default 8080)
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: path, parameters (query and form body), JSON body, and the base URL it came to. */
    static final class Req {
        final String method, path, query, base;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json;

        Req(String method, String path, String query, String base) {
            this.method = method; this.path = path; this.query = query; this.base = base;
        }

        String p(String k) {
            String v = params.get(k);
            if (v == null && json != null && json.has(k) && !json.get(k).isJsonNull()) {
                JsonElement e = json.get(k);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A finished answer: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Resp(int status, String type, byte[] body, String location) {
            this.status = status; this.type = type; this.body = body; this.location = location;
        }

        static Resp json(Object o) {
            return new Resp(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), null);
        }

        static Resp html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
            return new Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
        }

        static Resp text(int status, String text) {
            return new Resp(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    public final State state;
    private final AppApi app;
    private final SdkApi sdk;
    private final Content content;
    private final List<String[]> forced = new ArrayList<>();

    private ApiServer(int port, Path dataFile) throws IOException {
        state = new State(dataFile);
        app = new AppApi(state);
        sdk = new SdkApi(state);
        content = new Content(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        System.out.println("[stub-server] listening on " + baseUrl());
    }

    public static ApiServer start(int port) {
        return start(port, State.findDataFile());
    }

    public static ApiServer start(int port, Path dataFile) {
        try {
            return new ApiServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] API base URL: " + s.baseUrl() + "  (run the app with -Dapi.base.url=" + s.baseUrl() + ")");
    }

    // ---- state accessors for tests

    /** The last SMS code sent to mobile and not yet used, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            String[] sent = state.smsCodes.get(mobile);
            return sent == null ? null : sent[0];
        }
    }

    /** Registers an account (with its demo orders and team) and returns a userToken for it. */
    public String addUser(String mobile, String passwordMd5) {
        synchronized (state) {
            State.User u = state.usersByMobile.get(mobile);
            if (u == null) u = state.createUser(mobile, passwordMd5, null);
            return state.newSession(u);
        }
    }

    /** The userSecret that goes with a userToken (null if none). */
    public String userSecret(String token) {
        synchronized (state) { return state.secrets.get(token); }
    }

    /** The account by mobile or by userToken (null if none). Read or change its fields under synchronized(server.state). */
    public State.User user(String mobileOrToken) {
        synchronized (state) {
            State.User u = state.usersByMobile.get(mobileOrToken);
            return u != null ? u : state.sessions.get(mobileOrToken);
        }
    }

    /** "METHOD path?query" of every request so far. */
    public List<String> requests() {
        synchronized (state.requests) { return new ArrayList<>(state.requests); }
    }

    /** The "activity" of every tracker event so far. */
    public List<String> trackerEvents() {
        synchronized (state.trackerEvents) { return new ArrayList<>(state.trackerEvents); }
    }

    /** The newest app version and the lowest one that may run without a forced update. */
    public void setAppVersion(String version, String minVersion) {
        synchronized (state) { state.appVersion = version; state.minVersion = minVersion; }
    }

    /** Turns the share SDK's forced authorization ("isForceAuthorize") on or off. */
    public void setSdkForceAuthorize(boolean on) {
        synchronized (state) { state.sdkForceAuthorize = on ? "1" : "0"; }
    }

    /** Sets the server's clock ahead of this machine's by the given milliseconds (negative: behind). */
    public void setClockOffset(long millis) {
        synchronized (state) { state.clockOffset = millis; }
    }

    /** Test switch: the next `times` requests to path get this raw answer (status, text body) instead of the real one. */
    public void answerNext(String path, int times, int status, String body) {
        synchronized (forced) {
            for (int i = 0; i < times; i++) forced.add(new String[]{path, String.valueOf(status), body});
        }
    }

    /** With pictures missing, every /img/* picture answers 404, as a picture host that lost them. */
    public void setPicturesMissing(boolean on) {
        synchronized (state) { state.picturesMissing = on; }
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(), base);
            parseForm(q.query, q.params);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (body.length > 0) {
                if (ctype.contains("json") || text.trim().startsWith("{")) {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (e.isJsonObject()) q.json = e.getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // not JSON: left as form text below
                    }
                }
                if (q.json == null && !ctype.contains("json")) parseForm(text, q.params);
            }
            String line = q.method + " " + q.path + (q.query == null ? "" : "?" + q.query);
            state.requests.add(line);
            System.out.println("[stub-server] " + line + (body.length > 0 ? "  body: " + abbreviate(text) : ""));
            Resp r = route(q);
            ex.getResponseHeaders().set("Content-Type", r.type);
            if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
            System.out.println("[stub-server]   -> " + r.status + " " + (r.type.startsWith("application/json") ? abbreviate(new String(r.body, StandardCharsets.UTF_8)) : r.type + ", " + r.body.length + " bytes"));
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            if (r.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            byte[] b = ("server error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } finally {
            ex.close();
        }
    }

    private Resp route(Req q) {
        String path = q.path;
        if (path.startsWith("/vop/")) {
            // The open platform's key check: always refused, there is no key this stand-in accepts.
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("returnCode", "1");
            m.put("returnMessage", "app key or secret not accepted");
            m.put("result", null);
            return Resp.json(m);
        }
        if (path.equals("/mobile-tracker/router.do")) {
            String activity = q.p("activity");
            state.trackerEvents.add(activity);
            System.out.println("[stub-server] tracker event " + (activity.isEmpty() ? "(none)" : activity));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 1);
            m.put("msg", "logged");
            return Resp.json(m);
        }
        if (path.startsWith("/vsp/sdk/")) {
            synchronized (state) {
                Map<String, Object> m = sdk.handle(q);
                return m == null ? Resp.text(404, "no such SDK endpoint: " + path) : Resp.json(m);
            }
        }
        synchronized (forced) {
            for (String[] f : forced) {
                if (f[0].equals(path)) {
                    forced.remove(f);
                    return Resp.text(Integer.parseInt(f[1]), f[2]);
                }
            }
        }
        if (state.picturesMissing && path.startsWith("/img/")) return Resp.text(404, "picture missing: " + path);
        Resp page = content.handle(q);
        if (page != null) return page;
        synchronized (state) {
            AppApi.Result r = app.handle(q);
            if (r == null) return Resp.text(404, "no such endpoint: " + path);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", r.code);
            m.put("msg", r.msg);
            if (r.data != null) m.put("data", r.data);
            return Resp.json(m);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String abbreviate(String s) {
        return s.length() > 600 ? s.substring(0, 600) + "...(" + s.length() + " chars)" : s;
    }
}
