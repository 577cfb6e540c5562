// The stand-in of the app's API server: the share SDK's endpoints under {base}/vsp/sdk (JSON POST
// bodies; envelope {"code":"<string>","msg":...,"data":...}): "200" success, "403" the user must
// first authorize the partner app (BaseApiModel's values), "500" a refused request. The SDK's goods
// are the catalogue's goods of source 3; its subjects (banner pages) come from data.json "sdk".
package stubserver;

import stubserver.ApiServer.Req;
import stubserver.State.Goods;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.AppApi.enc;
import static stubserver.AppApi.img;
import static stubserver.AppApi.map;

final class SdkApi {
    static final String OK = "200", NEED_AUTHOR = "403", REFUSED = "500";
    private static final Pattern SUBJECT_URL = Pattern.compile("/subject/(\\w+)\\.html");

    private final State s;
    /** The openids /authorize has issued. */
    private final Set<String> openIds = ConcurrentHashMap.newKeySet();

    SdkApi(State s) { this.s = s; }

    Map<String, Object> handle(Req q) {
        switch (q.path.substring("/vsp/sdk".length())) {
            case "/config/detail": return ok(map("isForceAuthorize", s.sdkForceAuthorize));
            case "/authorize": return authorize(q);
            case "/ad/list": return adList(q);
            case "/genCpsUrl": return needAuthor(q) ? authorFirst() : genCpsUrl(q);
            case "/queryShareInfo": return needAuthor(q) ? authorFirst() : shareInfo(q);
            case "/getSharePanelInfo": return sharePanel(q);
            case "/getCommonGoodsList": return goodsList(q);
            case "/getGoodsDetail": return goodsDetail(q);
            case "/createTMHSmallCode": return smallCode(q);
            default: return null;
        }
    }

    /** With forced authorization on, links and share texts are only given to an authorized user (an openid /authorize issued). */
    private boolean needAuthor(Req q) {
        return "1".equals(s.sdkForceAuthorize) && !openIds.contains(q.p("openid"));
    }

    private static Map<String, Object> authorFirst() { return map("code", NEED_AUTHOR, "msg", "请先授权"); }

    /** The VIP app's (encrypted) token gives a stable openid for it. */
    private Map<String, Object> authorize(Req q) {
        String token = q.p("oauthAccessToken");
        if (token.isEmpty()) return refused("oauthAccessToken is empty");
        // The token is never checked with any issuer. Any non-empty string is accepted, and the
        // same string always yields the same openid. A real OAuth flow checks an access token with
        // the service that issued it before giving out an identity.
        String openid = "vop" + State.md5("openid:" + token).substring(0, 24);
        openIds.add(openid);
        return ok(map("openid", openid));
    }

    // ---- goods

    List<Goods> sdkGoods() {
        List<Goods> out = new ArrayList<>();
        for (Goods g : s.goods) if (g.source == 3) out.add(g);
        return out;
    }

    static JsonObject subject(State s, String id) {
        for (JsonElement e : s.data.getAsJsonObject("sdk").getAsJsonArray("subjects")) {
            if (State.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Goods of source 3 in the subject's category, then the other goods of that category. */
    static List<Goods> subjectGoods(State s, JsonObject subject) {
        List<Goods> in = s.goodsInCategory(State.str(subject, "category")), out = new ArrayList<>();
        for (Goods g : in) if (g.source == 3) out.add(g);
        for (Goods g : in) if (g.source != 3) out.add(g);
        return out;
    }

    private JsonObject subjectOf(String landUrl) {
        Matcher m = SUBJECT_URL.matcher(landUrl);
        return m.find() ? subject(s, m.group(1)) : null;
    }

    /** The host's share of the commission: commissionDiscountRate (0..1000, per mille) is taken off. */
    private static double commission(Req q, Goods g) {
        int rate = q.i("commissionDiscountRate", 0);
        if (rate < 0 || rate > 1000) rate = 0;
        return State.round2(g.commission() * (1000 - rate) / 1000.0);
    }

    private static String marketPrice(Goods g) { return State.money(Math.ceil(g.price * 1.5)); }

    private static String adCode(Req q, String what) {
        return "ad" + State.md5(q.p("PID") + "/" + q.p("statParam") + "/" + what).substring(0, 12);
    }

    private Map<String, Object> goodsItem(Req q, Goods g, String adCode) {
        List<Object> tags = new ArrayList<>();
        tags.add(label("包邮", "#ff4081"));
        if (g.couponMoney > 0) tags.add(label("券" + State.money(g.couponMoney), "#f57c00"));
        return map("adCode", adCode, "targetId", g.itemId, "targetType", "GOODS", "name", g.title,
                "smallImage", img(q, g.color, 400, 400), "bigImage", img(q, g.color, 750, 750),
                "vipPrice", State.money(g.afterCoupon()), "priceTag", "特卖价", "priceDescText", g.couponMoney > 0 ? "券后价" : "特卖价",
                "commission", State.money(commission(q, g)), "commissionRatio", State.money(g.commissionRate),
                "brandStoreName", g.shopTitle, "brandLogoFull", img(q, Content.shade(g.color, 0.7), 120, 60),
                "brandStoreH5Url", q.base + "/vip/detail/" + g.itemId + ".html",
                "pmsCouponDesc", g.couponMoney > 0 ? "券 满" + State.money(g.price) + "减" + State.money(g.couponMoney) : "",
                "discount", String.format("%.1f折", g.afterCoupon() / Double.parseDouble(marketPrice(g)) * 10),
                "allowanceAmt", "0", "detailUrlApp", q.base + "/vip/detail/" + g.itemId + ".html", "tagList", tags);
    }

    private static Map<String, Object> label(String text, String color) {
        return map("tagNameWxk", text, "fontColor", color, "fontSize", "10", "hyaline", "#00ffffff", "showStyle", 1, "bold", 0,
                "canClick", "0", "tagPicWidth", 0, "tagPicHeight", 0);
    }

    private Map<String, Object> goodsPage(Req q, String listId, List<Goods> all, int offset, int size, String adCode) {
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + size); i++) list.add(goodsItem(q, all.get(i), adCode));
        return map("list", list, "actualOffset", offset + list.size(), "goodsListId", listId, "adCode", adCode,
                "end", offset + list.size() >= all.size(), "goodsListTitle", "品牌特卖精选", "displayStyle", "TWO_COLUMN");
    }

    private List<Goods> listGoods(String listId) {
        if (listId.startsWith("gl_s")) {
            JsonObject subject = subject(s, listId.substring(3));
            if (subject != null) return subjectGoods(s, subject);
        }
        return sdkGoods();
    }

    private Map<String, Object> adList(Req q) {
        String type = q.p("shopWindowType"), adCode = adCode(q, type);
        int w = q.i("imageWidth", 750), h = q.i("imageHeight", 300);
        if (w <= 0) w = 750;
        if (h <= 0) h = 300;
        long now = System.currentTimeMillis();
        List<Object> adverts = new ArrayList<>(), groups = new ArrayList<>();
        int order = 0;
        for (JsonElement e : s.data.getAsJsonObject("sdk").getAsJsonArray("subjects")) {
            JsonObject sub = e.getAsJsonObject();
            String id = State.str(sub, "id"), url = q.base + "/subject/" + id + ".html", name = State.str(sub, "name");
            adverts.add(map("id", id, "adCode", adCode, "name", name, "desc", name, "imgUrl", img(q, State.str(sub, "color"), w, h),
                    "destUrl", url, "destUrlType", 2, "imageWidth", String.valueOf(w), "imageHeight", String.valueOf(h),
                    "orderNum", order++, "startTime", now - State.DAY_MS, "endTime", now + 7 * State.DAY_MS, "isSupportShare", "1"));
            List<Goods> goods = subjectGoods(s, sub);
            Map<String, Object> page = goodsPage(q, "gl_" + id, goods, 0, 6, adCode);
            Map<String, Object> group = map("title", name, "subTitle", State.str(sub, "limit"), "bigImage", img(q, State.str(sub, "color"), 750, 300),
                    "list", page.get("list"), "tid", id, "adCode", adCode, "end", page.get("end"), "actualOffset", page.get("actualOffset"),
                    "specialUrl", url, "goodsListId", "gl_" + id, "shareUrl", url, "shareText", name + "，精选好物低至特卖价");
            groups.add(map("itemType", 1, "itemName", name, "goodsOffset", "0", "commonGoodsListItems", group));
        }
        List<Object> bannerData = new ArrayList<>();
        bannerData.add(map("bannerList", adverts));
        return ok(map("bannerData", bannerData, "goodsItems", groups, "goodsList", goodsPage(q, "gl_all", sdkGoods(), 0, 14, adCode),
                "sdkShopWindowInfo", map("shopWindowType", type, "landConfigValue", "", "imageUrl", img(q, "26a69a", w, h), "adCode", adCode)));
    }

    private Map<String, Object> goodsList(Req q) {
        String listId = q.p("goodsListId");
        int size = Math.max(1, q.i("pageSize", 14)), pageNo = Math.max(1, q.i("pageNo", 1));
        int offset = q.p("actualOffset").isEmpty() ? (pageNo - 1) * size : Math.max(0, q.i("actualOffset", 0));
        String adCode = q.p("adCode").isEmpty() ? adCode(q, listId) : q.p("adCode");
        return ok(goodsPage(q, listId.isEmpty() ? "gl_all" : listId, listGoods(listId), offset, size, adCode));
    }

    /** data stays null for an unknown goods id (the SDK shows it as taken off the shelves). */
    private Map<String, Object> goodsDetail(Req q) {
        Goods g = s.goodsByItemId(q.p("goodsId"));
        if (g == null) return ok(null);
        List<String> imgs = new ArrayList<>();
        imgs.add(img(q, g.color, 750, 750));
        imgs.add(img(q, Content.shade(g.color, 0.8), 750, 750));
        imgs.add(img(q, Content.shade(g.color, 1.2), 750, 750));
        List<String> tags = new ArrayList<>();
        tags.add("包邮");
        tags.add("7天无理由退货");
        return ok(map("targetId", g.itemId, "targetType", "GOODS", "tidStr", g.itemId, "goodsName", g.title, "brandName", g.shopTitle,
                "marketPrice", marketPrice(g), "actualPrice", State.money(g.afterCoupon()), "commission", State.money(commission(q, g)),
                "couponFav", g.couponMoney > 0 ? State.money(g.couponMoney) : "", "hasCouponPrice", g.couponMoney > 0 ? "1" : "0",
                "pmsCouponDesc", g.couponMoney > 0 ? "券 满" + State.money(g.price) + "减" + State.money(g.couponMoney) : "",
                "imgs", imgs, "tagList", tags, "detailUrl", q.base + "/vip/detail/" + g.itemId + ".html",
                "detailUrlApp", "pages/goods/detail?goodsId=" + g.itemId, "transferUrl", q.base + "/vip/detail/" + g.itemId + ".html?pid=" + enc(q.p("PID"))));
    }

    // ---- links

    private Map<String, Object> genCpsUrl(Req q) {
        String type = q.p("targetType").toUpperCase(), pid = q.p("PID");
        List<String> values = new ArrayList<>();
        JsonElement v = q.json == null ? null : q.json.get("targetValueList");
        if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) values.add(e.getAsString());
        else if (!q.p("targetValueList").isEmpty()) values.add(q.p("targetValueList"));
        if (values.isEmpty()) return refused("targetValueList is empty");
        List<Object> infos = new ArrayList<>();
        for (String value : values) {
            boolean goods = type.contains("GOODS");
            String url = goods ? q.base + "/vip/detail/" + value + ".html?pid=" + enc(pid)
                    : value + (value.contains("?") ? "&" : "?") + "pid=" + enc(pid);
            String wx = goods ? "pages/goods/detail?goodsId=" + value + "&pid=" + enc(pid) : "pages/web/index?url=" + enc(url);
            infos.add(map("url", url, "longUrl", url, "ulUrl", url, "noEvokeUrl", url + "&evoke=0",
                    "deeplinkUrl", goods ? "vipapp://goods/detail?goodsId=" + value + "&pid=" + enc(pid) : "vipapp://webview?url=" + enc(url),
                    "vipWxUrl", wx, "vipWxCode", "gh_" + State.md5("mini-program").substring(0, 12),
                    "vipQuickAppUrl", "hap://app/vipapp/" + (goods ? "goods?goodsId=" + value : "web?url=" + enc(url)),
                    "source", "union_sdk", "traFrom", adCode(q, value)));
        }
        return ok(map("urlInfoList", infos));
    }

    private Map<String, Object> smallCode(Req q) {
        String page = q.p("page");
        if (page.isEmpty()) return refused("page is empty");
        String d = page + (q.p("params").isEmpty() ? "" : "?" + q.p("params"));
        // The returned URL points at the stub's /img/qr.png pattern, which no scanner decodes. A
        // real mini-program code opens the page and params when scanned; the share materials built
        // below use the same kind of picture for their QR codes.
        return ok(q.base + "/img/qr.png?d=" + enc(d));
    }

    // ---- sharing

    private Map<String, Object> shareInfo(Req q) {
        String type = q.p("shareType");
        if ("product".equals(type)) {
            Goods g = s.goodsByItemId(q.p("shareId"));
            if (g == null) return refused("商品不存在或已下架");
            String adCode = q.p("adCode").isEmpty() ? adCode(q, g.itemId) : q.p("adCode");
            return ok(map("adCode", adCode, "sharePanel", 0, "wxkGoodsShareInfo", goodsShare(q, g, adCode)));
        }
        if ("subject".equals(type) || "coupon".equals(type)) {
            String landUrl = q.p("targetUrl").isEmpty() ? q.p("landUrl") : q.p("targetUrl");
            if (landUrl.isEmpty()) return refused("landUrl is empty");
            String adCode = q.p("adCode").isEmpty() ? adCode(q, landUrl) : q.p("adCode");
            return ok(map("adCode", adCode, "sharePanel", 2, "commonShareInfo", commonShare(q, landUrl, "coupon".equals(type))));
        }
        return refused("unsupported shareType: " + type);
    }

    private Map<String, Object> sharePanel(Req q) {
        String landUrl = q.p("landUrl");
        if (landUrl.isEmpty()) return refused("landUrl is empty");
        JsonObject sub = subjectOf(landUrl);
        String title = sub == null ? "精选好物" : State.str(sub, "name");
        return ok(map("sharePanel", "1", "shareTitle", title, "shareText", title + "，好物特卖进行中，点击链接查看",
                "commonShareInfo", commonShare(q, landUrl, false)));
    }

    private String nickname(Req q) {
        String openid = q.p("openid");
        return openid.isEmpty() ? "分享达人" : "会员" + openid.substring(Math.max(0, openid.length() - 4));
    }

    private Map<String, Object> commonShare(Req q, String landUrl, boolean coupon) {
        JsonObject sub = subjectOf(landUrl);
        String title = sub == null ? "精选好物" : State.str(sub, "name"), color = sub == null ? "26a69a" : State.str(sub, "color");
        String shareUrl = landUrl + (landUrl.contains("?") ? "&" : "?") + "pid=" + enc(q.p("PID"));
        String code = q.base + "/img/qr.png?d=" + enc(shareUrl);
        String text = title + "，好物特卖进行中" + (sub == null ? "" : "，" + State.str(sub, "limit") + "立减" + State.str(sub, "couponAmount") + "元");
        Map<String, Object> material = new LinkedHashMap<>(map("shareTitle", title, "shareText", text, "shareContent", list(text),
                "shareImage", img(q, color, 500, 400), "shareUrl", shareUrl, "headerText", coupon ? "专属优惠券" : "精选专场",
                "routineImg", img(q, color, 500, 400), "routineCode", code, "routineUrl", "pages/subject/index?url=" + enc(shareUrl),
                "qrCode", code, "userIcon", img(q, "90a4ae", 120, 120), "userNickName", nickname(q), "picType", 1,
                "priceMap", new LinkedHashMap<String, String>(),
                "shareTemplate", map("style", "style12", "templatePic", img(q, color, 750, 1334), "userShareText", text)));
        if (coupon) {
            List<Object> goods = new ArrayList<>();
            if (sub != null) {
                for (Goods g : subjectGoods(s, sub)) {
                    if (goods.size() == 3) break;
                    goods.add(map("name", g.title, "smallImage", img(q, g.color, 300, 300), "vipPrice", State.money(g.afterCoupon()),
                            "marketPrice", marketPrice(g), "priceText", "特卖价", "logoUrl", img(q, Content.shade(g.color, 0.7), 120, 60)));
                }
            }
            List<Object> styles = list(map("style", "style7", "templatePic", img(q, color, 750, 1000), "operationPic", img(q, "ffcc80", 750, 200),
                    "discountAmount", sub == null ? "" : State.str(sub, "couponAmount"), "logoPic", img(q, "ffffff", 160, 80),
                    "limit", sub == null ? "" : State.str(sub, "limit"), "goodsList", goods));
            material.put("friendImg", ApiServer.GSON.toJson(styles));
        }
        List<Object> channels = list(channel("weixin", "微信好友", 1, list(6, 7, 4), material),
                channel("pengyou", "朋友圈", 2, list(6), material),
                channel("link", "复制链接", 3, list(7), material),
                channel("save_pic", "保存图片", 4, list(6), material));
        List<Object> contents = list(map("contentType", "6", "shareChannels", list(brief("weixin", "微信好友", 1), brief("pengyou", "朋友圈", 2), brief("save_pic", "保存图片", 3))),
                map("contentType", "7", "shareChannels", list(brief("weixin", "微信好友", 1), brief("link", "复制链接", 2))),
                map("contentType", "4", "shareChannels", list(brief("weixin", "微信好友", 1))));
        return map("shareId", sub == null ? State.md5(landUrl).substring(0, 10) : State.str(sub, "id"), "needLogin", "0",
                "shareChannels", channels, "middlePageInfo", map("contentAndChannel", contents, "material", material));
    }

    private Map<String, Object> channel(String channel, String title, int sort, List<Object> contentTypes, Map<String, Object> material) {
        Map<String, Object> m = brief(channel, title, sort);
        m.put("contentTypes", contentTypes);
        m.put("shareMaterial", material);
        return m;
    }

    private static Map<String, Object> brief(String channel, String title, int sort) {
        return map("channel", channel, "iconImage", "", "iconTitle", title, "sort", sort);
    }

    private Map<String, Object> goodsShare(Req q, Goods g, String adCode) {
        String detail = q.base + "/vip/detail/" + g.itemId + ".html?pid=" + enc(q.p("PID"));
        String qr = q.base + "/img/qr.png?d=" + enc(detail);
        double commission = commission(q, g);
        List<String> images = list(img(q, g.color, 750, 750), img(q, Content.shade(g.color, 0.8), 750, 750), img(q, Content.shade(g.color, 1.2), 750, 750));
        List<Object> tags = list(label("包邮", "#ff4081"));
        String text = g.title + "\n特卖价￥" + State.money(g.afterCoupon()) + "，原价￥" + marketPrice(g);
        Map<String, Object> shareDesc = map("goodsActDescForPoster", "限时特卖", "goodsActDescForMini", "限时特卖", "shareTips", "分享给好友，好友下单你得佣金",
                "couponDescForPoster", g.couponMoney > 0 ? "券" + State.money(g.couponMoney) : "", "couponDescForPosterOnPic", g.couponMoney > 0 ? "券" + State.money(g.couponMoney) : "",
                "couponDescForMini", g.couponMoney > 0 ? "券" + State.money(g.couponMoney) : "", "hiddenCouponDescForPoster", "", "hiddenCouponDescForMini", "",
                "predictPrice", State.money(g.afterCoupon()), "goodsActType", 0, "goodsActStatus", 1);
        List<Object> posters = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            posters.add(map("type", "style" + i, "tplImageUrl", img(q, Content.shade(g.color, 0.6 + 0.2 * i), 750, 1334),
                    "logoImgUrl", img(q, "ffffff", 160, 80), "recommend", i == 1 ? "1" : "0"));
        }
        Map<String, Object> rebate = map("sign", "¥", "commissionValue", State.money(commission), "commissionValueNewcust", State.money(commission * 1.2));
        Map<String, Object> shareInfo = map("cpsUrl", detail, "description", g.description, "shareText", text, "shareImgUrl", images.get(0), "wxSmallShareImgUrl", images.get(0),
                "shareTitle", g.title, "wxXiaochengxuUrl", "pages/goods/detail?goodsId=" + g.itemId + "&pid=" + enc(q.p("PID")),
                "shareCode", AppApi.copyCode(g, null), "schemeCode", "vipapp://goods/detail?goodsId=" + g.itemId, "adCode", adCode, "rebate", rebate);
        Map<String, Object> item = map("targetId", g.itemId, "targetType", "GOODS", "targetName", g.title, "picThumb", images.get(0),
                "marketPrice", marketPrice(g), "vipPrice", State.money(g.afterCoupon()), "detailUrlApp", detail, "mvalue", images.get(0),
                "commission", State.money(commission), "status", "NORMAL");
        List<Object> media = list(
                map("mediaType", "materialShareContent", "id", 1, "title", g.title, "shareText", text, "authorName", "小助手",
                        "authorAvatar", img(q, "90a4ae", 120, 120), "contentShareImageUrl", images.get(0), "posterBackgroundImage", img(q, g.color, 750, 1334),
                        "wxXiaochengxuLandingPageUrl", "pages/goods/detail?goodsId=" + g.itemId,
                        "materialShareContentInfo", map("id", 1, "sellingPoint", g.description, "shareText", text, "targetMaterialItems", list(item))),
                map("mediaType", "article", "id", 2, "title", g.title + " 实拍", "shareText", g.description, "authorName", "小助手",
                        "authorAvatar", img(q, "90a4ae", 120, 120), "contentShareImageUrl", images.get(1),
                        "wxXiaochengxuLandingPageUrl", "pages/goods/detail?goodsId=" + g.itemId,
                        "articleInfo", map("title", g.title, "content", g.description, "images", list(map("url", images.get(1)), map("url", images.get(2))))),
                map("mediaType", "video", "id", 3, "title", g.title + " 视频", "shareText", text, "authorName", "小助手",
                        "authorAvatar", img(q, "90a4ae", 120, 120), "contentShareImageUrl", images.get(2),
                        "wxXiaochengxuLandingPageUrl", "pages/goods/detail?goodsId=" + g.itemId,
                        "videoInfo", map("type", "1", "title", g.title, "seconds", 15, "url", q.base + "/video/" + g.itemId + ".mp4",
                                "image", images.get(2), "width", 720, "height", 1280)));
        return map("goodsId", g.itemId, "name", g.title, "sourceType", "0", "imageList", images, "smallImage", img(q, g.color, 400, 400),
                "vipPrice", State.money(g.afterCoupon()), "vipPriceNew", State.money(g.afterCoupon()), "marketPrice", marketPrice(g),
                "couponType", g.couponMoney > 0 ? "1" : "0", "afterCoupon", State.money(g.afterCoupon()), "couponFav", g.couponMoney > 0 ? State.money(g.couponMoney) : "",
                "hotCount", String.valueOf(g.volume), "detailUrl", detail, "wxXiaochengxuQRCodeUrl", qr,
                "wxXiaochengxuVipPriceNew", State.money(g.afterCoupon()), "wxXiaochengxucouponPriceSuff", g.couponMoney > 0 ? "券后" : "",
                "tagList", tags, "shareDesc", shareDesc, "posterInfos", posters, "userNickname", map("nickname", nickname(q)),
                "shareInfo", shareInfo, "mediaInfoList", media);
    }

    // ---- helpers

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> out = new ArrayList<>();
        for (T t : items) out.add(t);
        return out;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = map("code", OK, "msg", "success");
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> refused(String msg) { return map("code", REFUSED, "msg", msg); }
}
