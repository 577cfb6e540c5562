/*
 * Relative server paths for each API call, grouped into common services, user account, category,
 * goods, and user order and team queries; each begins with a slash and holds no host, so a caller
 * must join it to a base address.
 */
package com.welsaren.tanbei.base;

public class ApiConstant {
    /**
     * 启动页接口
     */
    public static final String COMMOM_STATRTUP = "/commmon/startup";
    /**
     * 获取验证码接口
     */
    public static final String COMMON_SENDSMSCODE = "/commmon/sendSmsCode";

    /**
     * 时间戳接口
     */
    public static final String COMMON_TIME = "/commmon/time";

    /**
     * 手机号登录
     */
    public static final String USER_LOGIN_MOBILE = "/user/login/mobile";

    /**
     * 手机号注册
     */
    public static final String USER_REGISTER_MOBILE = "/user/register/mobile";

    /**
     * 微信登录
     */
    public static final String USER_LOGIN_WX = "/user/login/wx";

    /**
     * 绑定手机号
     */
    public static final String USER_REGISTER_BINMODILE = "/user/register/bindMobile";
    /**
     * 退出登录
     */
    public static final String USER_LOGIN_OUT = "/user/logout";

    /**
     * 用户详情
     */
    public static final String USER_CENTER = "/user/center";

    /**
     * 忘记密码
     */
    public static final String USER_RESETPASSWORD = "/user/resetPassword";

    /**
     * 分类首页
     */
    public static final String CATEGORY_INDEX = "/category/index";

    /**
     * 导航分类接口
     */
    public static final String CATEGORY_NAVIGATION = "/category/navigation";

    /**
     * The goods paths below have no doc comment. Each is a fixed string under /goods/, like the
     * documented share and recommend paths.
     */
    public static final String GOODS_CATEGORY = "/goods/category";

    public static  final String GOODS_DETAIL = "/goods/detail";

    public static final String GOODS_SEARCH = "/goods/search";

    public static final String GOODS_LIST = "/goods/list";

    /**
     * 生成商品分享链接
     */
    public static final String GOODS_SHARE = "/goods/share";

    /**
     * 商品推荐接口
     */
    public static final String GOODS_RECOMMEND = "/goods/recommend";

    /**
     * The four order paths sit under /user/order/ and form list and info pairs for my and other
     * orders, while the team path below sits directly under /user/.
     */
    public static final String USER_ORDER_MY_ORDER_LIST = "/user/order/myOrderList";

    public static final String USER_ORDER_MY_ORDER_INFO = "/user/order/myOrderInfo";

    public static final String USER_ORDER_OTHER_ORDER_LIST = "/user/order/otherOrderList";

    public static final String USER_ORDER_OTHER_ORDER_INFO = "/user/order/otherOrderInfo";

    public static final String USER_MY_TEAM = "/user/myTeam";
}
