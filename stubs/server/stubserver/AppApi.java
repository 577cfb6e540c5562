// The stand-in of the app's API server: the app's endpoints. Each answer is worked out from the
// request and the server's state; envelope {"code":200,"msg":...,"data":...}, 2001 = not logged in.
package stubserver;

import stubserver.ApiServer.Req;
import stubserver.State.Category;
import stubserver.State.Goods;
import stubserver.State.Member;
import stubserver.State.Order;
import stubserver.State.User;
import stubserver.State.Withdrawal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AppApi {
    static final int OK = 200, NOT_LOGGED_IN = 2001, BAD_REQUEST = 400, NOT_FOUND = 404, FAILED = 500;
    static final int PAGE = 10;

    static final class Result {
        final int code;
        final String msg;
        final Object data;

        Result(int code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }
    }

    private final State s;

    AppApi(State s) { this.s = s; }

    Result handle(Req q) {
        switch (q.path) {
            case "/commmon/time": return ok(map("time", System.currentTimeMillis() + s.clockOffset));
            case "/commmon/startup": return startup(q);
            case "/commmon/sendSmsCode": return sendSms(q);
            case "/user/login/mobile": return loginMobile(q);
            case "/user/register/mobile": return register(q);
            case "/user/resetPassword": return resetPassword(q);
            case "/user/login/wx": return loginWx(q);
            case "/user/register/bindMobile": return bindMobile(q);
            case "/user/logout":
                s.sessions.remove(q.p("userToken"));
                s.secrets.remove(q.p("userToken"));
                return ok("已退出登录");
            case "/goods/list": return goodsPage(q, byVolume(new ArrayList<>(s.goods)));
            case "/goods/recommend": return goodsPage(q, recommend(q));
            case "/goods/category": return goodsCategory(q);
            case "/goods/search": return search(q, false);
            case "/goods/valuableSearch": return search(q, true);
            case "/goods/detail": return detail(q);
            case "/goods/share": return share(q);
            case "/category/index": return categoryIndex(q);
            case "/category/navigation": return navigation(q);
            case "/category/activity": return activities(q);
            default: break;
        }
        boolean userPath = q.path.startsWith("/user/") || q.path.startsWith("/authorize/");
        if (!userPath) return null;
        User u = s.sessions.get(q.p("userToken"));
        if (u == null) return new Result(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        switch (q.path) {
            case "/user/center": return center(q, u);
            case "/user/info": return ok(userInfo(q, u));
            case "/user/cancel": return cancel(q, u);
            case "/user/myTeam": return team(q, u);
            case "/user/order/myOrderList": return orderList(q, u.orders);
            case "/user/order/otherOrderList": return orderList(q, s.teamOrdersOf(u));
            case "/user/order/myOrderInfo": return orderInfo(q, u.orders);
            case "/user/order/otherOrderInfo": return orderInfo(q, s.teamOrdersOf(u));
            case "/user/order/findOrder": return findOrder(q, u);
            case "/user/wallet/withdrawalsInfo": return walletInfo(u);
            case "/user/wallet/applyWithdrawalsRecord": return withdraw(u);
            case "/user/wallet/withdrawalsRecord": return withdrawals(q, u);
            case "/user/wallet/withdrawalsRecordByApplySn": return withdrawalOrders(q, u);
            case "/user/wallet/setAliPay": return setAlipay(q, u);
            case "/user/authorize/source": return authorizeSource(q, u);
            case "/authorize/taobaoV2": return authorizeTaobao(q, u);
            case "/user/authorize/result": return authorizeResult(q, u);
            case "/user/service/sellTransfer": return sellTransfer(q, u);
            case "/user/service/share": return inviteInfo(q, u);
            default: return null;
        }
    }

    // ---- start-up

    private Result startup(Req q) {
        List<Object> tabs = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("homeTabs")) {
            JsonObject t = e.getAsJsonObject();
            tabs.add(map("type", t.get("type").getAsInt(), "id", "tab" + t.get("type").getAsInt(), "name", State.str(t, "name"),
                    "imageUrl", q.base + "/img/ff7043.png?w=96&h=96"));
        }
        for (Category c : s.categories) {
            tabs.add(map("type", 3, "id", c.id, "name", c.name, "imageUrl", img(q, c.color, 96, 96)));
        }
        boolean force = compareVersions(q.p("appVersion"), s.minVersion) < 0;
        String url = q.base + "/download/app-" + s.appVersion + ".apk";
        Map<String, Object> version = map("url", url, "description", s.versionDescription, "version", s.appVersion, "forceUpdate", force ? 1 : 0);
        return ok(map("appVersion", version, "bannerCategory", tabs, "time", String.valueOf(System.currentTimeMillis() + s.clockOffset),
                "downLoadUrl", force ? url : ""));
    }

    /** Compares dotted versions; an empty or unreadable version counts as the newest. */
    static int compareVersions(String a, String b) {
        if (a == null || a.trim().isEmpty() || !a.trim().matches("[0-9.]+")) return 1;
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, r = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    // ---- accounts

    private static boolean isMobile(String m) { return m.matches("1\\d{10}"); }

    private Result sendSms(Req q) {
        String mobile = q.p("mobile").trim();
        if (!isMobile(mobile)) return fail(BAD_REQUEST, "手机号格式不正确");
        s.sendSms(mobile);
        return ok("验证码已发送");
    }

    private Result loginMobile(Req q) {
        User u = s.usersByMobile.get(q.p("mobile").trim());
        if (u == null) return fail(FAILED, "该手机号未注册");
        if (!u.password.equalsIgnoreCase(q.p("password"))) return fail(FAILED, "账号或密码错误");
        return ok(login(u, 1, ""));
    }

    private Result register(Req q) {
        String mobile = q.p("mobile").trim(), password = q.p("password"), invitation = q.p("invitationCode").trim();
        if (!isMobile(mobile)) return fail(BAD_REQUEST, "手机号格式不正确");
        if (password.isEmpty()) return fail(BAD_REQUEST, "请输入密码");
        if (s.usersByMobile.containsKey(mobile)) return fail(FAILED, "该手机号已注册，请直接登录");
        User inviter = null;
        if (!invitation.isEmpty()) {
            inviter = s.findByInvitationCode(invitation);
            if (inviter == null) return fail(FAILED, "邀请码不存在");
        }
        String[] pending = q.p("pid").isEmpty() ? null : s.wxPending.get(q.p("pid"));
        if (!q.p("pid").isEmpty() && pending == null) return fail(FAILED, "微信授权已失效，请重新登录");
        if (!s.takeSms(mobile, q.p("code"))) return fail(FAILED, "验证码错误或已过期");
        User u = s.createUser(mobile, password, inviter);
        if (pending != null) bindWx(u, q.p("pid"), pending);
        return ok(login(u, 1, ""));
    }

    private Result resetPassword(Req q) {
        String mobile = q.p("mobile").trim();
        User u = s.usersByMobile.get(mobile);
        if (u == null) return fail(FAILED, "该手机号未注册");
        if (q.p("password").isEmpty()) return fail(BAD_REQUEST, "请输入新密码");
        if (!s.takeSms(mobile, q.p("code"))) return fail(FAILED, "验证码错误或已过期");
        u.password = q.p("password");
        return ok("密码已重置");
    }

    /** A WeChat code stands for one WeChat user (openid from the code); bound accounts log in, others get a pid to bind. */
    private Result loginWx(Req q) {
        String code = q.p("code").trim();
        if (code.isEmpty()) return fail(BAD_REQUEST, "微信授权失败");
        // The openid comes from an MD5 of the code, so one code always maps to one WeChat user,
        // with no call to WeChat, where a real login exchanges the code for the user's openid.
        String openId = "o" + State.md5("wx:" + code).substring(0, 20);
        User u = s.findByOpenId(openId);
        if (u != null) return ok(login(u, 1, ""));
        String pid = "wxp" + s.hex(8);
        s.wxPending.put(pid, new String[]{openId, "微信用户" + openId.substring(1, 5)});
        return ok(map("loginType", 2, "pid", pid, "nickName", "微信用户" + openId.substring(1, 5), "level", 0, "userToken", "", "userSecret", ""));
    }

    /** Binds the WeChat user behind pid to the existing account of mobile (password checked). */
    private Result bindMobile(Req q) {
        String[] pending = s.wxPending.get(q.p("pid"));
        if (pending == null) return fail(FAILED, "微信授权已失效，请重新登录");
        User u = s.usersByMobile.get(q.p("mobile").trim());
        if (u == null) return fail(FAILED, "该手机号未注册，请先注册");
        if (!u.password.equalsIgnoreCase(q.p("password"))) return fail(FAILED, "账号或密码错误");
        if (u.wxOpenId != null && !u.wxOpenId.equals(pending[0])) return fail(FAILED, "该手机号已绑定其他微信");
        bindWx(u, q.p("pid"), pending);
        return ok(login(u, 1, ""));
    }

    private void bindWx(User u, String pid, String[] pending) {
        u.wxOpenId = pending[0];
        s.wxPending.remove(pid);
    }

    private Map<String, Object> login(User u, int loginType, String pid) {
        String token = s.newSession(u);
        return map("loginType", loginType, "pid", pid, "nickName", u.nickName, "level", s.level(u), "userToken", token,
                "userSecret", s.secrets.get(token));
    }

    private Map<String, Object> userInfo(Req q, User u) {
        return map("avatarUrl", q.base + "/img/" + u.avatarColor + ".png?w=120&h=120", "userNumber", u.userNumber, "nickName", u.nickName,
                "mobile", u.mobile, "alipayAccount", nz(u.alipayAccount), "alipayUserName", nz(u.alipayUserName));
    }

    private Result cancel(Req q, User u) {
        Map<String, Object> info = userInfo(q, u);
        s.usersByMobile.remove(u.mobile);
        s.dropSessions(u);
        System.out.println("[stub-server] account " + u.userNumber + " (" + u.mobile + ") cancelled");
        return new Result(OK, "账号已注销", info);
    }

    private Result center(Req q, User u) {
        int level = s.level(u);
        LocalDate today = LocalDate.now(State.ZONE);
        LocalDate month = today.withDayOfMonth(1);
        JsonObject svc = s.data.getAsJsonObject("service");
        Map<String, Object> userInfo = map("avatarUrl", q.base + "/img/" + u.avatarColor + ".png?w=120&h=120", "nickName", u.nickName,
                "levelName", State.levelName(level), "level", level, "invitationCode", u.invitationCode);
        Map<String, Object> income = map("todayIncome", State.money(s.income(u, today, today.plusDays(1))),
                "currentMonthIncome", State.money(s.income(u, month, month.plusMonths(1))),
                "lastMonthIncome", State.money(s.income(u, month.minusMonths(1), month)));
        Map<String, Object> services = map("rightsWeb", urlJump("rights", "会员权益", q.base + State.str(svc, "rightsPage")),
                "tutorialWeb", urlJump("tutorial", "新手教程", q.base + State.str(svc, "tutorialPage")),
                "tbPermission", u.authorized.contains(1) ? 1 : 0, "showTutorial", 1, "showRights", 1,
                "invitationWeChat", State.str(svc, "invitationWeChat"), "customerServiceWeChat", State.str(svc, "customerServiceWeChat"));
        return ok(map("userInfo", userInfo, "userIncome", income, "userServices", services,
                "announcement", map("imageUrl", img(q, State.str(svc, "announcementColor"), 690, 120)), "msg", ""));
    }

    private Result team(Req q, User u) {
        int level = q.i("level", 0);
        List<Object> users = new ArrayList<>();
        for (Member m : s.teamOf(u)) {
            if (level == 1 || level == 2) {
                if (m.level != level) continue;
            }
            users.add(map("nickName", m.nickName, "levelName", m.level == 1 ? "一级好友" : "二级好友"));
        }
        int pageNo = Math.max(1, q.i("pageNo", 1));
        List<Object> page = page(users, pageNo);
        return ok(map("users", page, "isEnd", end(users, pageNo), "total", users.size(), "pageNo", pageNo));
    }

    // ---- orders

    private Map<String, Object> orderRep(Order o) {
        return map("orderSn", o.orderSn, "title", o.title, "orderStatus", o.status, "orderStatusName", State.statusName(o.status),
                "source", o.source, "payMoney", State.money(o.payMoney), "commissionMoney", State.money(o.commission),
                "createTime", State.time(o.createTime), "earningTime", o.status == 4 ? State.time(o.createTime + 7 * State.DAY_MS) : "",
                "itemId", o.itemId);
    }

    /** orderStatus 1, 2, 4 or 5 keeps that status; a month yyyy-MM keeps that month; anything else keeps all. */
    private static List<Order> filter(List<Order> orders, String orderStatus) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (orderStatus.matches("[1245]") && o.status != Integer.parseInt(orderStatus)) continue;
            if (orderStatus.matches("\\d{4}-\\d{2}") && !State.day(o.createTime).startsWith(orderStatus)) continue;
            out.add(o);
        }
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    private Result orderList(Req q, List<Order> orders) {
        List<Order> all = filter(orders, q.p("orderStatus").trim());
        int pageNo = Math.max(1, q.i("pageNo", 1));
        List<Object> out = new ArrayList<>();
        for (Order o : page(all, pageNo)) out.add(orderRep(o));
        return ok(map("isEnd", end(all, pageNo), "pageNo", pageNo, "orders", out));
    }

    private Result orderInfo(Req q, List<Order> orders) {
        double pay = 0, effect = 0;
        List<Order> all = filter(orders, q.p("orderStatus").trim());
        for (Order o : all) {
            pay += o.payMoney;
            if (o.status != 2) effect += o.commission;
        }
        return ok(map("orderNumber", String.valueOf(all.size()), "payMoney", State.money(pay), "effectMoney", State.money(effect)));
    }

    private Result findOrder(Req q, User u) {
        String sn = q.p("orderSn").trim();
        if (sn.isEmpty()) return fail(BAD_REQUEST, "请输入订单号");
        for (Order o : u.orders) if (o.orderSn.equals(sn)) return fail(FAILED, "该订单已在您的订单列表中");
        for (User other : s.usersByMobile.values()) {
            for (Order o : other.orders) if (o.orderSn.equals(sn)) return fail(FAILED, "该订单已被其他账号绑定");
        }
        Order o = s.unclaimedOrders.get(sn);
        if (o == null || (!q.p("source").isEmpty() && !q.p("source").equals(String.valueOf(o.source)))) {
            return fail(NOT_FOUND, "未查询到该订单，请确认订单号和平台");
        }
        s.unclaimedOrders.remove(sn);
        u.orders.add(o);
        return new Result(OK, "订单找回成功", orderRep(o));
    }

    // ---- wallet

    private Result walletInfo(User u) {
        double can = 0;
        for (Order o : s.withdrawable(u)) can += o.commission;
        String message = u.alipayAccount == null ? "请先绑定支付宝账号后再提现" : "可提现金额为已结算订单的佣金，提交后1个工作日内到账";
        return ok(map("canPayMoney", State.money(can), "message", message, "payAccount", nz(u.alipayAccount), "payName", nz(u.alipayUserName)));
    }

    private Result withdraw(User u) {
        if (u.alipayAccount == null) return fail(FAILED, "请先绑定支付宝账号");
        List<Order> orders = s.withdrawable(u);
        double sum = 0;
        for (Order o : orders) sum += o.commission;
        if (State.round2(sum) <= 0) return fail(FAILED, "暂无可提现金额");
        Withdrawal w = new Withdrawal();
        w.applySn = "W" + State.DAY.format(java.time.Instant.now()).replace("-", "") + s.hex(4).toUpperCase();
        w.alipayAccount = u.alipayAccount; w.alipayUserName = u.alipayUserName;
        w.money = State.round2(sum); w.createTime = System.currentTimeMillis();
        w.orders.addAll(orders);
        for (Order o : orders) u.withdrawn.put(o.orderSn, w.applySn);
        u.withdrawals.add(0, w);
        return new Result(OK, "提现申请已提交", State.money(w.money));
    }

    private Result withdrawals(Req q, User u) {
        int pageNo = Math.max(1, q.i("pageNo", 1));
        List<Object> out = new ArrayList<>();
        for (Withdrawal w : page(u.withdrawals, pageNo)) {
            // Whether money has arrived depends only on a day having passed, and no Alipay
            // transfer is ever made, unlike a real payout.
            boolean done = System.currentTimeMillis() - w.createTime > State.DAY_MS;
            out.add(map("applySn", w.applySn, "alipayAccount", w.alipayAccount, "alipayUserName", w.alipayUserName,
                    "applyMoney", State.money(w.money), "state", done ? "已到账" : "审核中", "createTime", State.time(w.createTime)));
        }
        return ok(listRep(out, end(u.withdrawals, pageNo), pageNo));
    }

    private Result withdrawalOrders(Req q, User u) {
        for (Withdrawal w : u.withdrawals) {
            if (!w.applySn.equals(q.p("applySn"))) continue;
            int pageNo = Math.max(1, q.i("pageNo", 1));
            List<Object> out = new ArrayList<>();
            for (Order o : page(w.orders, pageNo)) out.add(orderRep(o));
            return ok(listRep(out, end(w.orders, pageNo), pageNo));
        }
        return fail(NOT_FOUND, "提现记录不存在");
    }

    /** The password is the account's login password, checked as sent (MD5 hex) or as its MD5. */
    private Result setAlipay(Req q, User u) {
        String account = q.p("alipayAccount").trim(), name = q.p("alipayUserName").trim(), pw = q.p("password");
        if (account.isEmpty() || name.isEmpty()) return fail(BAD_REQUEST, "请填写支付宝账号和真实姓名");
        if (!u.password.equalsIgnoreCase(pw) && !u.password.equalsIgnoreCase(State.md5(pw))) return fail(FAILED, "登录密码错误");
        u.alipayAccount = account;
        u.alipayUserName = name;
        return ok("支付宝账号已绑定");
    }

    // ---- channel authorisation

    private Map<String, Object> authorizeRep(Req q, User u, int source) {
        boolean done = u.authorized.contains(source);
        return map("authorizeStatus", done ? 1 : 0, "authorizeUrl", done ? "" : q.base + "/grant?source=" + source + "&userToken=" + enc(q.p("userToken")));
    }

    private Result authorizeSource(Req q, User u) {
        int source = q.i("source", -1);
        if (source < 1 || source > 5) return fail(BAD_REQUEST, "渠道参数错误");
        return ok(authorizeRep(q, u, source));
    }

    /** The code the channel's sign-in returned: any non-empty code grants channel 1. */
    private Result authorizeTaobao(Req q, User u) {
        // Any non-empty code grants channel 1 at once, without exchanging it with the channel's
        // sign-in service, as a real authorization would need to.
        if (q.p("code").trim().isEmpty()) return fail(BAD_REQUEST, "授权码为空");
        u.authorized.add(1);
        return ok(authorizeRep(q, u, 1));
    }

    private Result authorizeResult(Req q, User u) {
        int source = q.i("source", -1);
        if (u.authorized.contains(source)) return new Result(OK, "授权成功", "授权成功");
        return new Result(FAILED, "尚未完成授权", "尚未完成授权");
    }

    // ---- links and invitation

    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>，。；！、]+");

    private Result sellTransfer(Req q, User u) {
        String text = ApiServer.decode(q.p("keyWord"));
        Map<String, String> urls = new LinkedHashMap<>();
        Matcher m = URL.matcher(text);
        while (m.find()) {
            String orig = m.group();
            urls.put(orig, q.base + "/go?u=" + enc(orig) + "&uid=" + u.userNumber + "&source=" + enc(q.p("source")));
        }
        if (urls.isEmpty()) return fail(FAILED, "未识别到可转换的链接");
        return ok(map("urls", urls));
    }

    private Result inviteInfo(Req q, User u) {
        return ok(map("invitationCode", u.invitationCode,
                "invitationMessage", u.nickName + "邀请你一起领券省钱，注册时填写邀请码 " + u.invitationCode,
                "invitationUrl", q.base + "/invite?code=" + u.invitationCode));
    }

    // ---- goods

    private static List<Goods> byVolume(List<Goods> list) {
        list.sort(Comparator.comparingLong((Goods g) -> g.volume).reversed());
        return list;
    }

    /** Shuffled with a seed of the list's goodsTime (and user), so the pages of one list agree. */
    private List<Goods> recommend(Req q) {
        List<Goods> list = new ArrayList<>(s.goods);
        User u = s.sessions.get(q.p("userToken"));
        long seed = goodsTime(q).hashCode() * 31L + (u == null ? 0 : u.userNumber.hashCode());
        java.util.Collections.shuffle(list, new Random(seed));
        return list;
    }

    /** The list's snapshot time: sent back by the app for the later pages, set now for a first page. */
    private static String goodsTime(Req q) {
        if (q.p("goodsTime").isEmpty()) q.params.put("goodsTime", String.valueOf(System.currentTimeMillis()));
        return q.p("goodsTime");
    }

    private Result goodsCategory(Req q) {
        String id = q.p("categoryId");
        if ("jingxuan".equals(id)) return goodsPage(q, byVolume(new ArrayList<>(s.goods)));
        if ("like".equals(id)) return goodsPage(q, recommend(q));
        if (!s.categoryById.containsKey(id)) return fail(NOT_FOUND, "分类不存在");
        return goodsPage(q, byVolume(s.goodsInCategory(id)));
    }

    private Result goodsPage(Req q, List<Goods> list) {
        int pageNo = Math.max(1, q.i("pageNo", 1));
        List<Object> out = new ArrayList<>();
        for (Goods g : page(list, pageNo)) out.add(goodsModel(q, g));
        return ok(map("goods", out, "pageNo", String.valueOf(pageNo), "isEnd", end(list, pageNo), "goodsTime", goodsTime(q)));
    }

    private Result search(Req q, boolean valuable) {
        // The search screen URL-encodes keyWord before the request encodes it again: decoded once more here.
        String kw = ApiServer.decode(q.p("keyWord"));
        String source = q.p("source").trim();
        boolean coupon = "1".equals(q.p("hasCoupon").trim()) || valuable, tmall = "1".equals(q.p("isTmall").trim());
        List<Goods> found = match(kw);
        List<Goods> list = new ArrayList<>();
        for (Goods g : found) {
            if (!source.isEmpty() && !"-1".equals(source) && !source.equals(String.valueOf(g.source))) continue;
            if (coupon && g.couponMoney <= 0) continue;
            if (tmall && !(g.source == 1 && "1".equals(g.shopType))) continue;
            list.add(g);
        }
        String field = q.p("sortField").trim(), order = q.p("sort").trim();
        Comparator<Goods> c = null;
        if ("price".equals(field)) c = Comparator.comparingDouble(Goods::afterCoupon);
        else if ("volume".equals(field)) c = Comparator.comparingLong((Goods g) -> g.volume);
        else if (valuable) c = Comparator.comparingDouble(Goods::commission).reversed();
        if (c != null) list.sort("desc".equals(order) ? c.reversed() : c);
        return goodsPage(q, list);
    }

    /**
     * Goods whose item id is a number in the text (a pasted link), else goods whose title, shop and
     * category hold every word of the text; when none does, the words' characters are enough.
     */
    private List<Goods> match(String kw) {
        List<Goods> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\d{6,}").matcher(kw);
        while (m.find()) {
            Goods g = s.goodsByItemId(m.group());
            if (g != null && !out.contains(g)) out.add(g);
        }
        if (!out.isEmpty()) return out;
        String[] words = kw.trim().toLowerCase().split("\\s+");
        for (int loose = 0; loose < 2 && out.isEmpty(); loose++) {
            for (Goods g : s.goods) {
                String text = (g.title + " " + g.shopTitle + " " + s.categoryNames(g)).toLowerCase();
                boolean all = true;
                for (String w : words) {
                    if (w.isEmpty()) continue;
                    if (loose == 0 ? !text.contains(w) : !w.chars().allMatch(ch -> text.indexOf(ch) >= 0)) { all = false; break; }
                }
                if (all) out.add(g);
            }
        }
        return out;
    }

    private Goods findGoods(Req q) {
        Goods g = q.p("id").isEmpty() ? null : s.goodsById(q.p("id"));
        if (g == null && !q.p("itemId").isEmpty()) g = s.goodsByItemId(q.p("itemId"));
        if (g != null && !q.p("source").isEmpty() && !q.p("source").equals(String.valueOf(g.source)) && q.p("id").isEmpty()) return null;
        return g;
    }

    private Result detail(Req q) {
        Goods g = findGoods(q);
        if (g == null) return fail(NOT_FOUND, "商品不存在或已下架");
        User u = s.sessions.get(q.p("userToken"));
        long today = LocalDate.now(State.ZONE).atStartOfDay(State.ZONE).toInstant().toEpochMilli();
        List<String> images = images(q, g);
        Map<String, Object> m = map("id", g.id, "itemId", g.itemId, "title", g.title, "description", g.description,
                "picUrl", images.get(0), "smallImages", images, "price", State.money(g.price),
                "priceAfterCoupon", State.money(g.afterCoupon()), "commissionMoney", State.money(g.commission()),
                "couponMoney", State.money(g.couponMoney), "couponId", g.couponId(),
                "couponTimeStart", g.couponMoney > 0 ? State.day(today) : "",
                "couponTimeEnd", g.couponMoney > 0 ? State.day(today + (3 + Integer.parseInt(g.id) % 5) * State.DAY_MS) : "",
                "volume", String.valueOf(g.volume), "jumpUrl", jumpUrl(q, g, u), "copyCode", copyCode(g, u),
                "shopTitle", g.shopTitle, "permission", u != null && u.authorized.contains(g.source) ? 1 : 0,
                "source", g.source, "shopType", Integer.parseInt(g.shopType));
        if (g.source == 3) {
            m.put("deeplinkUrl", "vipapp://goods/detail?goodsId=" + g.itemId);
            m.put("wxAppletPath", "pages/goods/detail?goodsId=" + g.itemId);
        } else {
            m.put("deeplinkUrl", "");
            m.put("wxAppletPath", "");
        }
        return ok(m);
    }

    private Result share(Req q) {
        Goods g = findGoods(q);
        if (g == null) return fail(NOT_FOUND, "商品不存在或已下架");
        User u = s.sessions.get(q.p("userToken"));
        String recommend = g.title + "\n【原价】￥" + State.money(g.price) + "\n【券后价】￥" + State.money(g.afterCoupon())
                + (g.couponMoney > 0 ? "\n【优惠券】" + State.money(g.couponMoney) + "元" : "");
        String comment = g.description;
        String last = "复制这条信息 " + copyCode(g, u) + " 打开对应App即可领券下单\n" + jumpUrl(q, g, u)
                + (u == null ? "" : "\n注册邀请码：" + u.invitationCode);
        return ok(map("recommendMessage", recommend, "commentMessage", comment, "lastMessage", last, "images", images(q, g)));
    }

    private Map<String, Object> goodsModel(Req q, Goods g) {
        return map("id", g.id, "itemId", g.itemId, "title", g.title, "shopTitle", g.shopTitle, "picUrl", img(q, g.color, 400, 400),
                "price", State.money(g.price), "volume", String.valueOf(g.volume), "commissionMoney", State.money(g.commission()),
                "priceAfterCoupon", State.money(g.afterCoupon()), "couponMoney", State.money(g.couponMoney), "couponId", g.couponId(),
                "source", String.valueOf(g.source), "shopType", g.shopType, "extendParam", g.extendParam);
    }

    /** The main picture and two shades of it. */
    private List<String> images(Req q, Goods g) {
        List<String> out = new ArrayList<>();
        out.add(img(q, g.color, 400, 400));
        out.add(img(q, Content.shade(g.color, 0.8), 400, 400));
        out.add(img(q, Content.shade(g.color, 1.2), 400, 400));
        return out;
    }

    /** The channel's goods page, in the URL form the app's web views know. */
    static String jumpUrl(Req q, Goods g, User u) {
        String uid = u == null ? "" : "&uid=" + u.userNumber;
        switch (g.source) {
            case 1: return q.base + "/item.htm?id=" + g.itemId + uid;
            case 2: return q.base + "/com/product/" + g.itemId + ".html" + (uid.isEmpty() ? "" : "?" + uid.substring(1));
            case 4: return q.base + "/goods.html?goods_id=" + g.itemId + uid;
            default: return q.base + "/vip/detail/" + g.itemId + ".html" + (uid.isEmpty() ? "" : "?" + uid.substring(1));
        }
    }

    /** A share code for the goods and user: ￥ + 11 letters/digits from a hash + ￥. */
    static String copyCode(Goods g, User u) {
        String h = State.md5(g.itemId + "/" + (u == null ? "" : u.userNumber));
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder("￥");
        for (int i = 0; i < 11; i++) sb.append(alphabet.charAt(Integer.parseInt(h.substring(i * 2, i * 2 + 2), 16) % alphabet.length()));
        return sb.append("￥").toString();
    }

    // ---- categories, banners, activities

    private Result categoryIndex(Req q) {
        List<Object> cats = new ArrayList<>();
        for (Category c : s.categories) cats.add(categoryJump(q, c));
        List<Object> goods = new ArrayList<>();
        for (Goods g : byVolume(new ArrayList<>(s.goods)).subList(0, Math.min(4, s.goods.size()))) goods.add(goodsModel(q, g));
        return ok(map("banners", banners(q, "home"), "categroys", cats, "goods", goods));
    }

    private Result navigation(Req q) {
        String id = q.p("categoryId");
        if (id.isEmpty()) return categoryIndex(q);
        Category c = s.categoryById.get(id);
        if (c == null) return fail(NOT_FOUND, "分类不存在");
        List<Object> cats = new ArrayList<>();
        for (Category child : c.children) cats.add(categoryJump(q, child));
        List<Object> goods = new ArrayList<>();
        List<Goods> in = byVolume(s.goodsInCategory(id));
        for (Goods g : in.subList(0, Math.min(4, in.size()))) goods.add(goodsModel(q, g));
        return ok(map("banners", banners(q, c.parentId == null ? c.id : c.parentId), "categroys", cats, "goods", goods));
    }

    private Map<String, Object> categoryJump(Req q, Category c) {
        Map<String, Object> m = jump(c.id, c.name, 2, new ArrayList<>(), params("", c.id, "", "", ""));
        m.put("imageUrl", img(q, c.color, 120, 120));
        return m;
    }

    private List<Object> banners(Req q, String scope) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!scope.equals(State.str(b, "scope"))) continue;
            Map<String, Object> m = jumpFrom(q, b);
            m.put("imageUrl", img(q, State.str(b, "color"), 750, 300));
            out.add(m);
        }
        return out;
    }

    /** Hot activities running now or later (ended ones are left out), times relative to today. */
    private Result activities(Req q) {
        long today = LocalDate.now(State.ZONE).atStartOfDay(State.ZONE).toInstant().toEpochMilli();
        List<Object> all = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            long end = today + (a.get("endDays").getAsLong() + 1) * State.DAY_MS - 1000;
            if (end < System.currentTimeMillis()) continue;
            Map<String, Object> m = jumpFrom(q, a);
            m.put("startTime", State.time(today + a.get("startDays").getAsLong() * State.DAY_MS));
            m.put("endTime", State.time(end));
            m.put("imageUrl", img(q, State.str(a, "color"), 690, 280));
            m.put("copyCode", State.str(a, "copyCode"));
            all.add(m);
        }
        int pageNo = Math.max(1, q.i("pageNo", 1));
        List<Object> page = new ArrayList<>();
        int size = 5;
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) page.add(all.get(i));
        return ok(listRep(page, pageNo * size >= all.size() ? 1 : 0, pageNo));
    }

    private Map<String, Object> jumpFrom(Req q, JsonObject b) {
        String url = State.str(b, "url");
        if (url.startsWith("/")) url = q.base + url;
        return jump(State.str(b, "id"), State.str(b, "name"), b.get("jumpType").getAsInt(), State.strings(b, "tag"),
                params(url, State.str(b, "categoryId"), State.str(b, "itemId"), State.str(b, "source"), State.str(b, "couponId")));
    }

    private static Map<String, Object> urlJump(String id, String name, String url) {
        List<String> tags = new ArrayList<>();
        tags.add("userToken");
        return jump(id, name, 1, tags, params(url, "", "", "", ""));
    }

    private static Map<String, Object> jump(String id, String name, int jumpType, List<String> tags, Map<String, Object> params) {
        return map("id", id, "jumpType", jumpType, "name", name, "tag", tags, "dataParameters", params);
    }

    private static Map<String, Object> params(String url, String categoryId, String itemId, String source, String couponId) {
        return map("url", url, "categoryId", categoryId, "itemId", itemId, "source", source, "couponId", couponId);
    }

    // ---- helpers

    static String img(Req q, String color, int w, int h) {
        return q.base + "/img/" + color + ".png?w=" + w + "&h=" + h;
    }

    private static Map<String, Object> listRep(List<Object> list, int isEnd, int pageNo) {
        return map("dataList", list, "isEnd", isEnd, "pageNo", pageNo);
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.min(all.size(), (pageNo - 1) * PAGE), to = Math.min(all.size(), pageNo * PAGE);
        return new ArrayList<>(all.subList(from, to));
    }

    private static int end(List<?> all, int pageNo) { return pageNo * PAGE >= all.size() ? 1 : 0; }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }

    private static String nz(String s) { return s == null ? "" : s; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Result ok(Object data) { return new Result(OK, "success", data); }

    private static Result fail(int code, String msg) { return new Result(code, msg, null); }
}
