// The stand-in of the app's API server: its state. The catalogue (goods, categories, banners, hot
// activities, SDK subjects, orders waiting to be found) is read from stubs/server/data.json; users,
// SMS codes, sessions, orders, team, wallet, withdrawals, Alipay binding and channel authorisation
// live in memory and change with the requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public final class State {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZONE);
    /**
     * One day is 86,400,000 ms. seedDemo and the unclaimed orders use it to date things "n days
     * ago".
     */
    static final long DAY_MS = 24L * 3600 * 1000;
    /**
     * Ten minutes, 600,000 ms. takeSms rejects a code once it is older than this.
     */
    static final long SMS_VALID_MS = 10 * 60 * 1000;

    public static final class Goods {
        public String id, itemId, title, shopTitle, shopType, categoryId, color, description;
        public int source;
        public double price, couponMoney, commissionRate;
        public long volume;
        public Map<String, String> extendParam = new LinkedHashMap<>();

        /**
         * Clamped at zero: a price of 10 with a coupon of 15 gives 0, not -5.
         */
        double afterCoupon() { return Math.max(0, price - couponMoney); }
        /**
         * commissionRate is a percentage. For example, price 50 with coupon 10 and rate 20 gives
         * 40 * 20 / 100 = 8.00.
         */
        double commission() { return round2(afterCoupon() * commissionRate / 100); }
        /**
         * An empty string means the goods has no coupon.
         */
        String couponId() { return couponMoney > 0 ? "c" + itemId : ""; }
    }

    public static final class Category {
        public String id, name, color, parentId;
        public final List<Category> children = new ArrayList<>();
    }

    public static final class Order {
        public String orderSn, itemId, title;
        public int source, status;            // 1 paid, 2 invalid, 4 settled, 5 unpaid
        public double payMoney, commission;   // commission: what the listing user earns
        public long createTime;

        /**
         * Copies every field except commission, which is scaled by share and rounded. For example,
         * 8.00 at 0.2 gives 1.60. The copy is a separate object, so the stored order's commission
         * is never changed.
         */
        Order copyWithCommission(double share) {
            Order o = new Order();
            o.orderSn = orderSn; o.itemId = itemId; o.title = title; o.source = source; o.status = status;
            o.payMoney = payMoney; o.commission = round2(commission * share); o.createTime = createTime;
            return o;
        }
    }

    public static final class Member {
        public String nickName;
        public int level;                     // 1 direct, 2 invited by a direct member
        public long joinedAt;
    }

    public static final class Withdrawal {
        public String applySn, alipayAccount, alipayUserName;
        public double money;
        public long createTime;
        public final List<Order> orders = new ArrayList<>();
    }

    public static final class User {
        public final String userNumber, invitationCode;
        public final long createdAt;
        public String mobile, password, nickName, avatarColor, inviter, wxOpenId, alipayAccount, alipayUserName;
        // channels (source) granted; JD (2) and VIP (3) need no grant: the app's grant flows are Taobao's and Pinduoduo's
        public final Set<Integer> authorized = new TreeSet<>(java.util.Arrays.asList(2, 3));
        public final List<Order> orders = new ArrayList<>();             // own orders
        public final List<Member> team = new ArrayList<>();              // members that are no accounts here
        public final List<Order> teamOrders = new ArrayList<>();         // their orders (commission = this user's share)
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        public final Map<String, String> withdrawn = new HashMap<>();    // orderSn -> applySn

        /**
         * The number, invitation code and creation time are fixed here. Every other field is set
         * by createUser or later requests.
         */
        User(String userNumber, String invitationCode, long createdAt) {
            this.userNumber = userNumber; this.invitationCode = invitationCode; this.createdAt = createdAt;
        }
    }

    final JsonObject data;
    final List<Goods> goods = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final Map<String, Category> categoryById = new HashMap<>();
    /**
     * Keeps registration order. The findBy* scans, teamOf and teamOrdersOf walk users in that
     * order.
     */
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();          // userToken -> user
    final Map<String, String> secrets = new HashMap<>();         // userToken -> userSecret
    final Map<String, String[]> smsCodes = new HashMap<>();      // mobile -> {code, sent ms}
    final Map<String, String[]> wxPending = new HashMap<>();     // pid -> {openid, nickName}
    /**
     * Keyed by orderSn, in the order the data file lists them.
     */
    final Map<String, Order> unclaimedOrders = new LinkedHashMap<>();
    /**
     * Synchronized lists, because ApiServer appends to them without holding the state lock.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final List<String> trackerEvents = Collections.synchronizedList(new ArrayList<>());
    final SecureRandom random = new SecureRandom();
    /**
     * Start from the data file. ApiServer's test setters can replace them later.
     */
    String appVersion, minVersion, versionDescription, sdkForceAuthorize;
    /**
     * Volatile because ApiServer's route reads it outside the state lock.
     */
    volatile boolean picturesMissing;
    /**
     * User numbers are handed out upward from here, one per createUser call.
     */
    int nextUserNumber = 100001;
    long clockOffset;                                            // server clock minus this machine's, ms

    State(Path dataFile) throws IOException {
        // A missing or unreadable file throws IOException, and a top level that is not an object
        // fails here. The server then does not start.
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject v = data.getAsJsonObject("appVersion");
        appVersion = v.get("version").getAsString();
        minVersion = v.get("minVersion").getAsString();
        versionDescription = v.get("description").getAsString();
        // The appVersion and sdk objects and their fields are required; a missing one throws a
        // NullPointerException.
        sdkForceAuthorize = data.getAsJsonObject("sdk").get("isForceAuthorize").getAsString();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            // Only two levels are read: top-level categories and their children. Every top-level
            // entry needs a children array, even an empty one, or the loop below throws.
            Category c = category(e.getAsJsonObject(), null);
            categories.add(c);
            for (JsonElement ce : e.getAsJsonObject().getAsJsonArray("children")) {
                Category child = category(ce.getAsJsonObject(), c);
                // A child always shows its parent's color, overriding the one category() read for
                // it.
                child.color = c.color;
                c.children.add(child);
            }
        }
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = str(o, "id"); g.itemId = str(o, "itemId"); g.title = str(o, "title"); g.shopTitle = str(o, "shopTitle");
            g.shopType = str(o, "shopType"); g.categoryId = str(o, "categoryId"); g.color = str(o, "color");
            // source, price, couponMoney, commissionRate and volume are required numbers. The text
            // fields fall back to "" through str.
            g.description = str(o, "description"); g.source = o.get("source").getAsInt();
            g.price = o.get("price").getAsDouble(); g.couponMoney = o.get("couponMoney").getAsDouble();
            g.commissionRate = o.get("commissionRate").getAsDouble(); g.volume = o.get("volume").getAsLong();
            if (o.has("extendParam")) {
                for (Map.Entry<String, JsonElement> x : o.getAsJsonObject("extendParam").entrySet()) {
                    g.extendParam.put(x.getKey(), x.getValue().getAsString());
                }
            }
            goods.add(g);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("unclaimedOrders")) {
            JsonObject o = e.getAsJsonObject();
            // itemId must match a goods in the catalogue. Otherwise goodsByItemId gives null and
            // order() throws.
            Goods g = goodsByItemId(str(o, "itemId"));
            // Dated relative to start-up time: daysAgo 3 gives now minus 259,200,000 ms.
            Order order = order(str(o, "orderSn"), g, o.get("status").getAsInt(), now - o.get("daysAgo").getAsLong() * DAY_MS);
            unclaimedOrders.put(order.orderSn, order);
        }
    }

    /**
     * The stubserver.data system property wins. Otherwise the search starts in the working
     * directory and climbs to each parent, returning the first stubs/server/data.json it finds.
     */
    static Path findDataFile() {
        String p = System.getProperty("stubserver.data");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/data.json");
            if (Files.exists(f)) return f;
        }
        throw new IllegalStateException("stubs/server/data.json not found (set -Dstubserver.data=<file>)");
    }

    private Category category(JsonObject o, Category parent) {
        Category c = new Category();
        c.id = str(o, "id"); c.name = str(o, "name"); c.color = str(o, "color");
        c.parentId = parent == null ? null : parent.id;
        // A duplicate id replaces the earlier map entry, but both objects stay in their lists.
        categoryById.put(c.id, c);
        return c;
    }

    // ---- catalogue look-ups

    Goods goodsById(String id) {
        // A linear scan where the first match wins. null means no goods has that id.
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    Goods goodsByItemId(String itemId) {
        for (Goods g : goods) if (g.itemId.equals(itemId)) return g;
        return null;
    }

    /** Goods of a category, its sub-categories included. */
    List<Goods> goodsInCategory(String categoryId) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : goods) {
            Category c = categoryById.get(g.categoryId);
            // Matches goods filed directly under the category or under one of its children.
            // Because only two levels exist, asking for a top-level id returns that whole branch.
            if (g.categoryId.equals(categoryId) || (c != null && categoryId.equals(c.parentId))) out.add(g);
        }
        return out;
    }

    String categoryNames(Goods g) {
        Category c = categoryById.get(g.categoryId);
        if (c == null) return "";
        Category p = c.parentId == null ? null : categoryById.get(c.parentId);
        // Gives "child parent" for a sub-category, the bare name for a top-level one, and "" when
        // the goods' category is unknown.
        return c.name + (p == null ? "" : " " + p.name);
    }

    // ---- accounts

    String sendSms(String mobile) {
        // Zero-padded to six digits, so a draw of 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1_000_000));
        // Replaces any earlier code for this mobile, so only the latest one sent can succeed.
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stub-server] SMS to " + mobile + ": 验证码 " + code + "，10分钟内有效");
        return code;
    }

    /** True when code is the one sent to mobile within the last 10 minutes; a used code is spent. */
    boolean takeSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        // The code given is trimmed before comparing. A wrong code leaves the stored one in place,
        // so the user can retry.
        if (sent == null || code == null || !sent[0].equals(code.trim())) return false;
        // An expired code is rejected but not removed. A code exactly 600,000 ms old still passes.
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) return false;
        // Removed only on success, so each code signs in at most once.
        smsCodes.remove(mobile);
        return true;
    }

    User findByInvitationCode(String code) {
        // Case-insensitive, so codes typed in lower case still match.
        for (User u : usersByMobile.values()) if (u.invitationCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    User findByOpenId(String openId) {
        for (User u : usersByMobile.values()) if (openId.equals(u.wxOpenId)) return u;
        return null;
    }

    User findByNumber(String number) {
        for (User u : usersByMobile.values()) if (u.userNumber.equals(number)) return u;
        return null;
    }

    User createUser(String mobile, String passwordMd5, User inviter) {
        // The first account gets number 100001.
        int n = nextUserNumber++;
        User u = new User(String.valueOf(n), invitationCode(n), System.currentTimeMillis());
        u.mobile = mobile;
        u.password = passwordMd5;
        // Built from the mobile's last four digits, or the whole mobile if it is shorter.
        u.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        // Masking with 0x7f7f7f and OR-ing 0x404040 keeps each color byte between 0x40 and 0x7f.
        // The result is six hex digits of a mid-tone color.
        u.avatarColor = String.format("%06x", (mobile.hashCode() & 0x7f7f7f) | 0x404040);
        u.inviter = inviter == null ? null : inviter.userNumber;
        // Replaces any account already stored under this mobile. Callers such as addUser check for
        // one first.
        usersByMobile.put(mobile, u);
        // seedDemo needs a non-empty goods list; Random.nextInt(0) throws.
        seedDemo(u);
        return u;
    }

    /** A code of 6 letters/digits that no other user number gives. */
    static String invitationCode(int n) {
        // 32 symbols, with no I, O, 0 or 1, so each symbol carries exactly 5 bits.
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        // Multiplying by an odd number and adding mod 2^30 is one-to-one, so distinct numbers
        // below 2^30 give distinct values. For 100001 this is 792,012,648.
        long v = (n * 7919L + 104729L) % (1L << 30);
        StringBuilder sb = new StringBuilder();
        // Takes 5 bits per character, lowest first, over 6 × 5 = 30 bits. 792,012,648 mod 32 = 8,
        // so the first character is 'J'.
        for (int i = 0; i < 6; i++) { sb.append(alphabet.charAt((int) (v & 31))); v >>= 5; }
        return sb.toString();
    }

    String newSession(User u) {
        // Token and secret are each 32 hex characters from the SecureRandom.
        String token = hex(16), secret = hex(16);
        sessions.put(token, u);
        secrets.put(token, secret);
        return token;
    }

    void dropSessions(User u) {
        // Ends every session of this user, matched by identity. The secrets of removed tokens are
        // then dropped to keep both maps on the same keys.
        sessions.values().removeIf(x -> x == u);
        secrets.keySet().retainAll(sessions.keySet());
    }

    /** Demo data for a new account, drawn from the catalogue with a generator seeded by the mobile. */
    void seedDemo(User u) {
        // Seeding with the mobile's hash picks the same goods and numbers each time that mobile is
        // registered. The dates still follow the current time.
        Random r = new Random(u.mobile.hashCode());
        long now = System.currentTimeMillis();
        // The two arrays pair up by index. The first order is settled and 20 days old; the fourth
        // is unpaid and from today.
        int[] ownStatus = {4, 4, 1, 5, 2, 1};
        int[] ownDays = {20, 12, 3, 0, 6, 0};
        for (int i = 0; i < ownStatus.length; i++) {
            Goods g = goods.get(r.nextInt(goods.size()));
            // createTime is a further 0–3 hours earlier (nextInt(10800) seconds). The order
            // number's date uses the day without that offset.
            u.orders.add(order(orderSn(now - ownDays[i] * DAY_MS, r), g, ownStatus[i], now - ownDays[i] * DAY_MS - r.nextInt(3 * 3600) * 1000L));
        }
        // Five demo members: three direct and two second-level, each joined 1 to 30 days ago.
        int[] levels = {1, 1, 1, 2, 2};
        for (int level : levels) {
            Member m = new Member();
            m.level = level;
            m.nickName = "用户" + String.format("%04d", r.nextInt(10000));
            m.joinedAt = now - (1 + r.nextInt(30)) * DAY_MS;
            u.team.add(m);
        }
        int[] teamStatus = {4, 1, 4, 5};
        int[] teamDays = {15, 1, 9, 0};
        for (int i = 0; i < teamStatus.length; i++) {
            Goods g = goods.get(r.nextInt(goods.size()));
            Order o = order(orderSn(now - teamDays[i] * DAY_MS, r), g, teamStatus[i], now - teamDays[i] * DAY_MS - r.nextInt(3 * 3600) * 1000L);
            // Demo team orders are stored already at the 20 % share, e.g. 8.00 becomes 1.60.
            u.teamOrders.add(o.copyWithCommission(0.2));
        }
    }

    Order order(String orderSn, Goods g, int status, long createTime) {
        Order o = new Order();
        o.orderSn = orderSn; o.itemId = g.itemId; o.title = g.title; o.source = g.source; o.status = status;
        // payMoney is the price after coupon. commission is the full amount the buyer's own
        // account earns.
        o.payMoney = round2(g.afterCoupon()); o.commission = g.commission(); o.createTime = createTime;
        return o;
    }

    static String orderSn(long time, Random r) {
        // The date is taken in the Shanghai zone and followed by eight zero-padded random digits,
        // giving 16 characters.
        return DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE).format(Instant.ofEpochMilli(time))
                + String.format("%08d", r.nextInt(100_000_000));
    }

    /** Members at level 1 and 2: accounts registered with this user's code (and theirs), then the demo ones. */
    List<Member> teamOf(User u) {
        List<Member> out = new ArrayList<>();
        for (User d : usersByMobile.values()) {
            // A direct member is any account whose inviter is this user's number. The inner scan
            // adds the accounts those members invited, as level 2.
            if (!u.userNumber.equals(d.inviter)) continue;
            out.add(member(d, 1));
            for (User d2 : usersByMobile.values()) if (d.userNumber.equals(d2.inviter)) out.add(member(d2, 2));
        }
        out.addAll(u.team);
        // Newest joined first, so registered and demo members interleave by date.
        out.sort((a, b) -> Long.compare(b.joinedAt, a.joinedAt));
        return out;
    }

    private static Member member(User d, int level) {
        Member m = new Member();
        m.nickName = d.nickName; m.level = level; m.joinedAt = d.createdAt;
        return m;
    }

    /** Orders of the team with this user's share: 20 % from direct members, 10 % from theirs. */
    List<Order> teamOrdersOf(User u) {
        // Starts from the demo team orders, which already carry their share.
        List<Order> out = new ArrayList<>(u.teamOrders);
        for (User d : usersByMobile.values()) {
            if (!u.userNumber.equals(d.inviter)) continue;
            for (Order o : d.orders) out.add(o.copyWithCommission(0.2));
            for (User d2 : usersByMobile.values()) {
                // Second-level orders earn 10 %: a commission of 8.00 counts as 0.80 here.
                if (d.userNumber.equals(d2.inviter)) for (Order o : d2.orders) out.add(o.copyWithCommission(0.1));
            }
        }
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    int level(User u) {
        int direct = 0;
        for (Member m : teamOf(u)) if (m.level == 1) direct++;
        // Demo members count too. Seeded accounts start with three direct members, so two real
        // invitees raise a user to level 2.
        return direct >= 5 ? 2 : 1;
    }

    static String levelName(int level) { return level == 2 ? "超级会员" : "普通会员"; }

    static String statusName(int status) {
        switch (status) {
            case 1: return "已付款";
            case 2: return "已失效";
            case 4: return "已结算";
            case 5: return "待付款";
            default: return "未知";
        }
    }

    /** Settled commission of own and team orders not yet withdrawn. */
    List<Order> withdrawable(User u) {
        List<Order> out = new ArrayList<>();
        // Only settled orders (status 4) count, and any orderSn already entered in withdrawn is
        // skipped.
        for (Order o : u.orders) if (o.status == 4 && !u.withdrawn.containsKey(o.orderSn)) out.add(o);
        for (Order o : teamOrdersOf(u)) if (o.status == 4 && !u.withdrawn.containsKey(o.orderSn)) out.add(o);
        return out;
    }

    /** Commission (own + team, orders not invalid) created from `from` (inclusive) to `to` (exclusive). */
    double income(User u, LocalDate from, LocalDate to) {
        // Both bounds are midnights in the Shanghai zone. For example, today to tomorrow sums
        // everything created today.
        long a = from.atStartOfDay(ZONE).toInstant().toEpochMilli(), b = to.atStartOfDay(ZONE).toInstant().toEpochMilli();
        double sum = 0;
        List<Order> all = new ArrayList<>(u.orders);
        all.addAll(teamOrdersOf(u));
        // Only invalid orders (status 2) are left out; paid, settled and unpaid orders all count.
        for (Order o : all) if (o.status != 2 && o.createTime >= a && o.createTime < b) sum += o.commission;
        return round2(sum);
    }

    // ---- helpers

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex characters per byte, so 16 bytes give 32 characters.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * new BigDecimal(double) uses the exact binary value. So 0.125 rounds to 0.13, while 1.005,
     * stored just below, rounds to 1.00.
     */
    static double round2(double d) { return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    /**
     * Always two decimals as plain text, e.g. 8 gives "8.00".
     */
    static String money(double d) { return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String time(long ms) { return TIME.format(Instant.ofEpochMilli(ms)); }

    static String day(long ms) { return DAY.format(Instant.ofEpochMilli(ms)); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // A missing key or JSON null gives "". An object or array value throws from getAsString.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonArray a = o.getAsJsonArray(k);
        // A missing key gives an empty list.
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }
}
