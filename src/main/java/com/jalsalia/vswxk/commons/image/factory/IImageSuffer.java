/*
 * Keeps a table from size type codes to "WxH" size strings and turns them into URL suffixes such
 * as "_720x910_85". The static initializer fills the table once, picking each type's small or
 * large size by the screen width CommonConfig reports when the class loads, so later screen width
 * changes are not reflected. getSuffer either looks up a type or takes an explicit width and
 * height, then appends the fixed quality part from getQuality.
 */
package com.jalsalia.vswxk.commons.image.factory;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntDef;

import com.jalsalia.vswxk.commons.utils.CommonConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片链接后缀结尾样例及类型
 * 符合规范的格式是：XXXX.jpg_100x100_85.jpg
 * <p>jpg的质量参数：85</p>
 */
public class IImageSuffer {
    private static final boolean dbg = false;
    /**
     * 类型定义的映射，一一对应
     */
    private static final SparseArray<String> mAllSufferList = new SparseArray<String>();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNKNOWN, BRANDLIST, GOODSLIST, GOODSLIST_SQUARE, GOODSDETAIL, GOODSDETAIL_FLAT, GOODSDETAIL_SQUARE,
            BIG, CHART, LOGO, DETAIL_LARGE, MZLIST, HD, BRANDSTORY, MZLARGE, DETAIL_BRAND_AUTHORITY, DETAIL_HAITAO_DES,
            PRIORITY_ICON, PUSH_IMAGE, CHANNEL_AD, DQ_OP_IMAGE, BRANDSTORY_BLUR, EXCHANGE_COLOR_PRODUCT_ICON, REPLIST, REP_DETAIL, STYLE_ICON,
            COUPON_PIC, REP_AVATAR, GOODDETAIL_STYLE_ICON, SERVICE_ICON, DISC_BASE, DISC_DAYSIGN, DISC_BANNER, DISC_TOPIC, DISC_RECOM_ART,
            DISC_NORMAL_ART, DISC_REP_COVER, DISC_ACT_COVER, DISC_AVATAR, DISC_LIVE_COVER, DISC_ACT_BANNER, DISC_ACT_OPERA,
            DISC_ACT_BRAND, DISC_ACT_PIC, DISC_ACT_TOPIC, DISC_VOTE_ITEM, DISC_ACT_PIC_BIG, DISC_COMMENT_PIC_BIG, DISC_ARTICLE_PIC,
            DISC_ARTICLE_PIC_SMALL, DISC_HOT_CATEGORY_PIC_SMALL, CART_TOP_PIC, CUSTOM})

    public @interface ImageSufferType {

    }

    public static final int UNKNOWN = -1;//未知
    public static final int BRANDLIST = 0;//品牌列表页logo
    public static final int GOODSLIST = 1;//商品列表页商品图片
    public static final int GOODSLIST_SQUARE = 21;//商品列表页 商品图片 1:1
    public static final int GOODSDETAIL = 2;//商品详情页
    public static final int GOODSDETAIL_FLAT = 19;//扁长矩形7:3
    public static final int GOODSDETAIL_SQUARE = 20;//正方形 1:1
    public static final int BIG = 3;//大图
    public static final int CHART = 4;//小图
    public static final int LOGO = 5;//品牌logo
    public static final int DETAIL_LARGE = 6;//商品详情页长图
    public static final int MZLIST = 7;//mz
    public static final int HD = 8;//高清
    public static final int BRANDSTORY = 9;//品牌故事
    public static final int DETAIL_BRAND_AUTHORITY = 10;//品牌授权书
    public static final int DETAIL_HAITAO_DES = 11;//海淘长购策略
    public static final int MZLARGE = 12;//mz
    public static final int PRIORITY_ICON = 13;//中国交货商品-运输级别 图标尺寸
    public static final int PUSH_IMAGE = 14;//push 消息中的图片
    public static final int CHANNEL_AD = 15;// 频道广告
    public static final int DQ_OP_IMAGE = 16;// 当前商品最为有效图标按照品牌授权查询成功后的图片
    public static final int BRANDSTORY_BLUR = 17;// 品牌故事模糊背景
    public static final int EXCHANGE_COLOR_PRODUCT_ICON = 18;// App_交换标识
    public static final int REPLIST = 22;//ordershow商品列表
    public static final int REP_DETAIL = 23;//ordershow详情
    public static final int COUPON_PIC = 24;// 优惠券列表ICON
    public static final int STYLE_ICON = 25;//养成风格图标，80x80
    public static final int REP_AVATAR = 26;//订单秀头像，用户头像
    public static final int GOODDETAIL_STYLE_ICON = 27;//商品详情手机型号，80x80
    public static final int SERVICE_ICON = 28;//客服广告图片，40x40

    //发现频道相关定义
    public static final int DISC_BASE = 100; //基础尺寸
    /**
     * The codes from here on have table entries; DISC_BASE above has none, so its suffix is empty.
     */
    public static final int DISC_DAYSIGN = 117;//ben推-每日打卡
    public static final int DISC_BANNER = 118;//ben推-轮播海报大图
    public static final int DISC_TOPIC = 119;//ben推-专题列表
    public static final int DISC_RECOM_ART = 120;//ben推-带图推荐文章
    public static final int DISC_NORMAL_ART = 121;//ben推/最新-普通文章
    public static final int DISC_REP_COVER = 123;//关注-晒品封面
    public static final int DISC_ACT_COVER = 122;//其他-专题文章、视频故事图片
    public static final int DISC_AVATAR = 124;//品牌头像
    public static final int DISC_LIVE_COVER = 125;//开播间封面
    public static final int DISC_ACT_BANNER = 126;//活动-轮播海报大图
    public static final int DISC_ACT_OPERA = 127;//活动-运营区域（5:1）
    public static final int DISC_ACT_BRAND = 128;//活动-品牌
    public static final int DISC_ACT_PIC = 129;//活动-视频封面（3:4）
    public static final int DISC_ACT_TOPIC = 130;//活动-话题
    public static final int DISC_VOTE_ITEM = 131;//活动-气泡
    public static final int DISC_ACT_PIC_BIG = 132;//活动-详情超大封面
    public static final int DISC_COMMENT_PIC_BIG = 133;//评论列表（一）、因为跟订单秀关联，活动评论需要自定义
    public static final int DISC_ARTICLE_PIC = 134;//评论列表（二）-视频列表封面/同分类其他文章
    public static final int DISC_ARTICLE_PIC_SMALL = 135;//评论列表（二）-视频列表封面/同分类其他文章-小图
    public static final int DISC_HOT_CATEGORY_PIC_SMALL = 136;//视频-热门分类图，4:3
    public static final int CART_TOP_PIC = 137;//购物车凑单盖楼图片

    /**
     * CUSTOM has no table entry; custom sizes go through getSuffer(width, height) instead.
     */
    public static final int CUSTOM = -2;//自定义尺寸，一般为在网络异常等情况下的尺寸

    /**
     * Every non-empty suffix ends with this quality part.
     */
    private static final String PARAM_QUALITY = "_85";

    // 默认尺寸
    static {
        // Each put goes through getCutParam, so GOODSDETAIL, for example, stores "720x910" on a
        // screen up to 1080 wide and "1080x1365" on a wider one.
        put(UNKNOWN, null, null);
        put(GOODSDETAIL_FLAT, "720x416", "1080x624");//700:400
        put(GOODSDETAIL_SQUARE, "720x720", "1080x1080");// 720:720
        put(GOODSDETAIL, "720x910", "1080x1365");//720:905
        put(BRANDLIST, "640x307","906x435");
        put(GOODSLIST, "456x576","456x576");//795:1000
        put(GOODSLIST_SQUARE, "456x456","456x456");
        put(BIG, "191x300", "191x300");
        put(CHART, "84x115", "84x115");
        put(LOGO, "90x72","90x72");
        // The long detail image uses the screen width itself, for example "1080x8000" on a
        // 1080-wide screen.
        put(DETAIL_LARGE, CommonConfig.getInstance().getScreenWidth() + "x8000",
                CommonConfig.getInstance().getScreenWidth() + "x8000");//长图
        put(MZLIST, "262x166", "393x249");//MZ列表底部banner
        put(HD, null, null);//取原图尺寸
        put(BRANDSTORY, "720x290", "1080x435");//720:290
        // No large size is given, so on screens wider than 1080 this type stores null and yields
        // an empty suffix.
        put(DETAIL_HAITAO_DES, "720x2000", null);//海淘
        put(MZLARGE, "750x400","750x400");//MZ列表顶部banner
        put(DETAIL_BRAND_AUTHORITY,"720x240","1080x360");//品牌授权书
        // The height is screen density times 40, cut to an int: density 3 gives "100000x120" and
        // density 2.75 gives "100000x110".
        put(PRIORITY_ICON, "100000x" + (int) (CommonConfig.getInstance().getScreenDensity() * 40),
                "100000x" + (int) (CommonConfig.getInstance().getScreenDensity() * 40));//中国交货商品：运输级别
        put(PUSH_IMAGE, "749x359", "749x359");//push 消息中的图片
        put(CHANNEL_AD, "640x427", "906x604");// 频道广告
        put(DQ_OP_IMAGE, "640x410", "906x580");// 当前商品最为有效图标按照品牌授权查询成功后的图片
        put(BRANDSTORY_BLUR, "360x213", "450x266");// 品牌故事模糊背景
        put(EXCHANGE_COLOR_PRODUCT_ICON, "50x50", "100x100");// App_交换标识
        put(REPLIST, "250x250", "300x300");// ordershow商品列表
        put(REP_DETAIL, "600x800", "750x1000");// ordershow 详情
        put(COUPON_PIC, "120x140", "240x280");//优惠券列表ICON
        put(STYLE_ICON, "80x80", "120x120");//养成风格图标，80x80
        put(REP_AVATAR, "50x50", "100x100");//订单秀头像，用户头像
        put(GOODDETAIL_STYLE_ICON, "80x80", "120x120");//商品详情手机型号，80x80
        put(SERVICE_ICON, "40x40", "60x60");//客服广告图片，40x40

        //发现频道尺寸
        put(DISC_DAYSIGN, "571x520", "809x737");// 30:29  ben推-每日打卡
        put(DISC_BANNER, "605x280", "858x396");// 843:390 ben推-轮播海报大图
        put(DISC_TOPIC, "116x116", "164x164");// 1:1   ben推-专题列表
        put(DISC_RECOM_ART, "572x350", "1110x679");// 1110:679 ben推-带图推荐文章
        put(DISC_NORMAL_ART, "239x147", "464x285");// 580:357  ben推/最新-普通文章
        put(DISC_ACT_COVER, "341x227", "483x321");// 1.5:1     其他-专题文章、视频故事图片
        put(DISC_REP_COVER, "119x119", "169x169");// 1:1   关注-晒品封面
        put(DISC_AVATAR, "51x51", "72x72");// 1:1     品牌头像
        put(DISC_LIVE_COVER, "413x413", "585x329");// 开播间封面
        put(DISC_ACT_BANNER, "640x273", "906x387");// 343:146 活动-轮播海报大图
        put(DISC_ACT_OPERA, "589x154", "834x217");// 4064:1062 活动-运营区域（5:1）
        put(DISC_ACT_BRAND, "85x85", "121x121");// 1:1   活动-品牌
        put(DISC_ACT_PIC, "150x150", "213x213");// 活动-视频封面
        put(DISC_ACT_TOPIC, "239x239", "338x338");// 520:521   活动-话题
        put(DISC_VOTE_ITEM, "94x94", "133x133");// 1:1   活动-气泡
        put(DISC_ARTICLE_PIC, "176x220", "341x427");// 30:37 评论列表（二）-视频列表封面
        put(DISC_ARTICLE_PIC_SMALL, "116x147", "225x285");// 116:147 评论列表（二）-视频列表封面-小图
        put(DISC_HOT_CATEGORY_PIC_SMALL, "150x150", "280x280");// 1:1   视频-热门分类图
        put(CART_TOP_PIC, "562x358", "750x478");// 凑单列表上商品图片
    }


    /**
     * Stores only the size picked for the current screen; the other one is dropped.
     */
    private static void put(int type, String deafaultSuffer, String fixSuffer) {
        String suffer = getCutParam(deafaultSuffer, fixSuffer);
        mAllSufferList.put(type, suffer);
    }

    /**
     * 通用方法，根据屏幕宽度选择合适的图片尺寸。
     * 屏幕宽度小于或等于1080时使用smallGiven，否则使用largeGiven
     * @param smallGiven  屏宽1080及以下的尺寸
     * @param largeGiven  屏宽1080以上的尺寸
     */
    public static String getCutParam(String smallGiven, String largeGiven) {
        // The boundary is inclusive: width 1080 takes smallGiven, 1081 takes largeGiven.
        if (CommonConfig.getInstance().getScreenWidth() <= 1080)
            return smallGiven;
        return largeGiven;
    }

    /**
     * 获取尺寸的质量参数
     */
    public final String getQuality(@ImageSufferType int mSufferType) {
        // The type is not consulted, so every type gets "_85".
        return PARAM_QUALITY;
    }

    /**
     * Returns "" for types with no stored size or an empty one, such as HD or CUSTOM. Otherwise it
     * returns "_" + size + quality; BRANDLIST on a 1080 screen gives "_640x307_85".
     */
    public final String getSuffer(@ImageSufferType int mSufferType) {
        String result = mAllSufferList.get(mSufferType);
        if (TextUtils.isEmpty(result)) { // 选择默认值
            result = "";
        } else {
            result = "_" + result + getQuality(mSufferType);
        }
        return result;
    }

    /**
     * A zero or negative width or height gives ""; otherwise (300, 200) gives "_300x200_85".
     */
    public final String getSuffer(int width, int height) {
        if (width <=0 || height <=0) {
            return "";
        }
        String size = width + "x" + height;
        return "_" + size + getQuality(CUSTOM);
    }
}
