/*
 * Holds the relative endpoint paths that services pass to UrlFactory.setService, as LoginService
 * does. Each value is a path starting with "/" and carries no host. The server matches these
 * strings exactly, so renaming a field is harmless, but editing a value changes which endpoint
 * every caller reaches.
 */
package com.welsaren.tanbei.base.constant;

/**
 * <p/>
 * Api常量类
 */

public class ApiConstant {


    //登录
    public static final String USER_LOGIN_MOBILE="/user/login/mobile";
    public static final String USER_LOGIN_WX="/user/login/wx";
    /**
     * LoginService.logout sends this path by GET; the other LoginService paths go by POST.
     */
    public static final String USER_LOGIN_OUT="/user/logout";
    public static final String USER_INFO="/user/info";
    public static final String USER_MY_TEAM="/user/myTeam";
    //注册
    public static final String USER_REGISTER_MOBILE="/user/register/mobile";
    /**
     * Sits beside the mobile register path but is a separate endpoint for binding a mobile number.
     */
    public static final String USER_REGISTER_BINMODILE="/user/register/bindMobile";
    /**
     * LoginService.resetPwd sends this path with mobile, hashed password and code.
     */
    public static final String USER_RESETPASSWORD="/user/resetPassword";
    public static final String GET_HOT_ACTIVITY_URL="/category/activity";
    public static final String GOODS_DETAIL = "/goods/detail";
    public static final String GOODS_SHARE = "/goods/share";

    //分类目录
    public static final String GOODS_CATEGORY = "/goods/category";
    //分组商品列表
    public static final String GOODS_LIST = "/goods/list";
    //淘宝授权地址
    public static final String USER_AUTHORIZE_TAOBAO = "/authorize/taobaoV2";
    //购物车
    public static final String ADD_CART="/cart/add";
    public static final String DEL_CART="/cart/del";
    //商品模糊查询
    public static final String GOODS_OVERFLOW_SEARCH="/goods/valuableSearch";
    //商品搜索
    public static final String GOODS_SEARCH="/goods/search";
    //获取验证码
    public static final String COMMON_SENDSMSCODE="/commmon/sendSmsCode";


    //订单信息
    public static final String GET_ODER_INFO="/user/order/findOrder";
    public static final String USER_CENTER="/user/center";
    //分类导航接口
    public static final String CATEGORY_NAVIGATION="/category/navigation";

    /**
     * This group and the four constants after it share the /user/wallet prefix, so a prefix change
     * must touch all five.
     */
    public static final String USER_Bind_Alipay="/user/wallet/setAliPay";
    public static final String USER_WALLET_INFO="/user/wallet/withdrawalsInfo";
    public static final String USER_WALLET_LIST="/user/wallet/withdrawalsRecord";
    public static final String USER_WALLET_APPLY="/user/wallet/applyWithdrawalsRecord";
    /**
     * Looks up one record by applySn, the same key that IntentConstant.INTENT_EXTRA_applySn passes
     * between screens.
     */
    public static final String USER_WALLET_withdrawalsRecordByApplySn="/user/wallet/withdrawalsRecordByApplySn";
    //获取淘宝授权来源
    public static final String USER_AUTHORIZE_SOURCE = "/user/authorize/source";
    //淘宝授权结果
    public static final String USER_AUTHORIZE_RESULT = "/user/authorize/result";

    //服务接口
    public static final String USER_CANCEL="/user/cancel";
    /**
     * This path and the next both sit under /user/service.
     */
    public static final String CHANGE_URL="/user/service/sellTransfer";
    public static final String GET_INVATE_SHARE_INFO="/user/service/share";

    //通用接口
    public static final String COMMOM_STATRTUP="/commmon/startup";
    public static final String COMMON_TIME="/commmon/time";

    public static final String GOODS_RECOMMEND = "/goods/recommend";

    /**
     * These four order paths pair a list endpoint with a detail endpoint, once for "my" orders and
     * once for "other" orders.
     */
    public static final String USER_ORDER_MY_ORDER_LIST = "/user/order/myOrderList";

    public static final String USER_ORDER_MY_ORDER_INFO = "/user/order/myOrderInfo";

    public static final String USER_ORDER_OTHER_ORDER_LIST = "/user/order/otherOrderList";

    public static final String USER_ORDER_OTHER_ORDER_INFO = "/user/order/otherOrderInfo";

    public static final String CATEGORY_INDEX = "/category/index";
}
