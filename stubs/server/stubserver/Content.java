// The stand-in of the app's API server: the non-API content its answers point at, served by the same
// server so nothing outside is fetched - solid-colour PNG pictures (/img/<rrggbb>.png), a code picture
// for mini-program / QR images (/img/qr.png?d=..., a pattern drawn from the text, not a readable QR
// code), channel and goods web pages in the URL forms the app's web views recognise, the channel
// grant page, info pages, the invitation page, converted-link redirects, the update APK and goods'
// video clips (/video/<goodsId>.mp4).
package stubserver;

import stubserver.ApiServer.Req;
import stubserver.ApiServer.Resp;
import stubserver.State.Goods;
import stubserver.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Content {
    private static final Pattern IMG = Pattern.compile("/img/([0-9a-fA-F]{6})(?:_(\\d+)x(\\d+)_\\d+)?\\.png");
    private static final Pattern JD = Pattern.compile("/com/product/(\\d+)\\.html");
    private static final Pattern VIP = Pattern.compile("/vip/detail/(\\d+)\\.html");
    private static final Pattern SUBJECT = Pattern.compile("/subject/(\\w+)\\.html");
    private static final Pattern APK = Pattern.compile("/download/app-([0-9.]+)\\.apk");
    private static final Pattern VIDEO = Pattern.compile("/video/(\\d+)\\.mp4");

    private final State s;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    Content(State s) {
        this.s = s;
        System.setProperty("java.awt.headless", "true");
    }

    Resp handle(Req q) {
        String path = q.path;
        Matcher m;
        if ((m = IMG.matcher(path)).matches()) {
            // The SDK's images ask for their size in the name (<colour>_<w>x<h>_<quality>.png).
            int w = clamp(m.group(2) != null ? Integer.parseInt(m.group(2)) : q.i("w", 300));
            int h = clamp(m.group(3) != null ? Integer.parseInt(m.group(3)) : q.i("h", 300));
            String color = m.group(1).toLowerCase();
            return png(pictures.computeIfAbsent(color + "/" + w + "x" + h, k -> solid(color, w, h)));
        }
        if (path.equals("/img/qr.png")) return png(pictures.computeIfAbsent("qr/" + q.p("d"), k -> code(q.p("d"))));
        if ((m = APK.matcher(path)).matches()) return apk(m.group(1));
        synchronized (s) {
            if (path.equals("/item.htm") || path.equals("/detail.htm")) return goodsPage(q, s.goodsByItemId(q.p("id")));
            if (path.equals("/goods.html") || path.equals("/goods2.html")) return goodsPage(q, s.goodsByItemId(q.p("goods_id")));
            if ((m = JD.matcher(path)).matches()) return goodsPage(q, s.goodsByItemId(m.group(1)));
            if ((m = VIP.matcher(path)).matches()) return goodsPage(q, s.goodsByItemId(m.group(1)));
            if ((m = SUBJECT.matcher(path)).matches()) return subjectPage(q, m.group(1));
            if ((m = VIDEO.matcher(path)).matches() && s.goodsByItemId(m.group(1)) != null) return video(m.group(1));
            switch (path) {
                case "/web/channel": return channel(q);
                case "/grant": return grant(q, false);
                case "/grant/confirm": return grant(q, true);
                case "/invite": return invite(q);
                case "/go": return go(q);
                default: break;
            }
            if (path.startsWith("/page/")) return page(q, path.substring(6));
        }
        return null;
    }

    // ---- pictures

    static String shade(String hex, double f) {
        int v = Integer.parseInt(hex, 16);
        int r = Math.min(255, (int) (((v >> 16) & 255) * f)), g = Math.min(255, (int) (((v >> 8) & 255) * f)), b = Math.min(255, (int) ((v & 255) * f));
        return String.format("%02x%02x%02x", r, g, b);
    }

    private static int clamp(int v) { return Math.max(1, Math.min(1200, v)); }

    private static byte[] solid(String hex, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return encode(img);
    }

    /** 25 x 25 modules: three corner squares, the rest set from the SHA-256 of the text. */
    private static byte[] code(String text) {
        int n = 25, scale = 8, margin = 2;
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int size = (n + 2 * margin) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean dark;
                int fx = x < 7 ? x : x >= n - 7 ? x - (n - 7) : -1, fy = y < 7 ? y : y >= n - 7 ? y - (n - 7) : -1;
                if (fx >= 0 && fy >= 0 && !(x >= n - 7 && y >= n - 7)) {
                    dark = fx == 0 || fx == 6 || fy == 0 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
                } else {
                    int bit = (y * n + x) % (hash.length * 8);
                    dark = ((hash[bit / 8] >> (bit % 8)) & 1) == 1;
                }
                if (dark) g.fillRect((x + margin) * scale, (y + margin) * scale, scale, scale);
            }
        }
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Resp png(byte[] b) { return new Resp(200, "image/png", b, null); }

    /** A goods' video clip: 64 KiB of bytes derived from the goods id behind an MP4 "ftyp" header. */
    private static Resp video(String itemId) {
        byte[] b = derivedBytes(64 * 1024, itemId);
        byte[] head = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        // Only these first 16 bytes form an MP4 "ftyp" box, and everything after them is the
        // derived filler. A real MP4 clip also carries the boxes that describe and hold its media,
        // so unlike a real clip this file cannot be decoded or played.
        System.arraycopy(head, 0, b, 0, head.length);
        return new Resp(200, "video/mp4", b, null);
    }

    /** The update package: 256 KiB of bytes derived from the version, so a download shows progress. */
    private static Resp apk(String version) {
        byte[] b = derivedBytes(256 * 1024, version);
        // Only these first four bytes are a ZIP local-header signature, and the rest of the array
        // is the derived filler. A real APK is a complete ZIP archive, so unlike one, this package
        // cannot be unpacked or installed.
        b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
        return new Resp(200, "application/vnd.android.package-archive", b, null);
    }

    /** n bytes of a linear congruential sequence seeded by the text's hash: the same text, the same bytes. */
    private static byte[] derivedBytes(int n, String seed) {
        byte[] b = new byte[n];
        long x = seed.hashCode();
        for (int i = 0; i < n; i++) {
            x = x * 6364136223846793005L + 1442695040888963407L;
            b[i] = (byte) (x >>> 56);
        }
        return b;
    }

    // ---- pages

    private Resp goodsPage(Req q, Goods g) {
        if (g == null) return Resp.html("商品不存在", "<p>该商品不存在或已下架。</p>");
        return Resp.html(esc(g.title), "<img src=\"" + AppApi.img(q, g.color, 400, 400) + "\" width=\"200\"><p>" + esc(g.shopTitle)
                + "</p><p>价格 ￥" + State.money(g.price) + (g.couponMoney > 0 ? "，券后 ￥" + State.money(g.afterCoupon()) : "")
                + "</p><p>月销 " + g.volume + "</p><p>" + esc(g.description) + "</p>");
    }

    private Resp channel(Req q) {
        int source = q.i("source", 1);
        StringBuilder sb = new StringBuilder("<ul>");
        for (Goods g : s.goods) {
            if (g.source != source) continue;
            sb.append("<li><a href=\"").append(AppApi.jumpUrl(q, g, null)).append("\">").append(esc(g.title)).append("</a> ￥")
                    .append(State.money(g.afterCoupon())).append("</li>");
        }
        return Resp.html(channelName(source) + "精选", sb.append("</ul>").toString());
    }

    private static String channelName(int source) {
        switch (source) {
            case 1: return "淘宝/天猫";
            case 2: return "京东";
            case 3: return "唯品会";
            case 4: return "拼多多";
            default: return "商城";
        }
    }

    /** The grant page of a channel: the page asks, its confirm link records the grant for the token's user. */
    private Resp grant(Req q, boolean confirm) {
        User u = s.sessions.get(q.p("userToken"));
        int source = q.i("source", -1);
        if (u == null) return Resp.html("授权失败", "<p>登录已失效，请重新登录后再授权。</p>");
        String name = channelName(source);
        if (!confirm) {
            return Resp.html(name + "授权", "<p>授权后，" + name + "订单将同步到您的账号并计算佣金。</p><p><a id=\"confirm\" href=\"/grant/confirm?source="
                    + source + "&userToken=" + AppApi.enc(q.p("userToken")) + "\">同意授权</a></p>");
        }
        u.authorized.add(source);
        System.out.println("[stub-server] user " + u.userNumber + " granted channel " + source);
        return Resp.html("授权成功", "<p>" + name + "授权成功，请返回App。</p>");
    }

    private Resp invite(Req q) {
        User u = s.findByInvitationCode(q.p("code"));
        if (u == null) return Resp.html("邀请码无效", "<p>该邀请码不存在。</p>");
        return Resp.html(esc(u.nickName) + "邀请你加入", "<p>下载App注册时填写邀请码 <b>" + u.invitationCode + "</b>，一起领券省钱。</p>");
    }

    private Resp go(Req q) {
        String u = q.p("u");
        if (!u.startsWith("http://") && !u.startsWith("https://")) return Resp.text(400, "bad link");
        System.out.println("[stub-server] converted link opened by user " + q.p("uid") + ": " + u);
        return new Resp(302, "text/plain; charset=utf-8", new byte[0], u);
    }

    private Resp subjectPage(Req q, String id) {
        JsonObject subject = SdkApi.subject(s, id);
        if (subject == null) return Resp.html("活动不存在", "<p>该活动不存在或已结束。</p>");
        StringBuilder sb = new StringBuilder("<ul>");
        for (Goods g : SdkApi.subjectGoods(s, subject)) {
            sb.append("<li><a href=\"").append(AppApi.jumpUrl(q, g, null)).append("\">").append(esc(g.title)).append("</a> ￥")
                    .append(State.money(g.afterCoupon())).append("</li>");
        }
        return Resp.html(esc(State.str(subject, "name")), sb.append("</ul>").toString());
    }

    private Resp page(Req q, String name) {
        switch (name) {
            case "rights":
                return Resp.html("会员权益", "<p>普通会员：自购返佣。</p><p>超级会员（直属好友满5人）：自购返佣，并获得好友订单佣金分成。</p>");
            case "tutorial":
                return Resp.html("新手教程", "<ol><li>搜索或粘贴商品链接</li><li>领券下单</li><li>确认收货后佣金结算，可提现到支付宝</li></ol>");
            default:
                for (JsonElement e : s.data.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    if (State.str(b, "url").equals("/page/" + name)) {
                        User u = s.sessions.get(q.p("userToken"));
                        return Resp.html(esc(State.str(b, "name")), "<p>" + (u == null ? "" : esc(u.nickName) + "，")
                                + "活动进行中，全场好物领券立减。</p>");
                    }
                }
                return Resp.html("页面不存在", "<p>页面不存在。</p>");
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
