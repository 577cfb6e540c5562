/*
 * Wraps backend endpoints in static methods that each build an ApiParams request, send it through
 * ApiClient and return the parsed reply. Every method follows the same path. It creates params
 * with createDefault or createCommon, sets the endpoint path, adds its arguments, builds a Gson
 * type for the ApiResponseObj envelope, and then calls requestFromBuilder or postFromBuilder. Some
 * methods return the whole envelope, so the caller checks isSuccess and reads any error itself.
 * Others unwrap it, returning data on success and null otherwise. The class keeps no state between
 * calls, and any exception from ApiClient passes straight up to the caller.
 */
package com.welsaren.tanbei.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.http.ApiParams;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.app.model.CategoryResult;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.ServerTime;
import com.welsaren.tanbei.app.model.TeamModel;
import com.welsaren.tanbei.app.model.UserResult;
import com.welsaren.tanbei.app.model.request.GoodsListReq;
import com.welsaren.tanbei.app.model.request.cart.AddCartReq;
import com.welsaren.tanbei.app.model.request.cart.DelCartReq;
import com.welsaren.tanbei.app.model.response.GoodsDetailRep;
import com.welsaren.tanbei.app.model.response.HotActivityListResp;
import com.welsaren.tanbei.app.model.response.ShareResultRep;
import com.welsaren.tanbei.app.model.response.StartUpRep;
import com.welsaren.tanbei.app.model.response.UserInfoRep;
import com.welsaren.tanbei.app.model.response.UserWalletInfoRep;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordListRep;
import com.welsaren.tanbei.app.model.response.cart.CartRep;
import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;
import com.welsaren.tanbei.app.model.response.order.OrderListRep;
import com.welsaren.tanbei.app.model.response.order.OrderModel;
import com.welsaren.tanbei.app.model.response.user.ChangeUrlRep;
import com.welsaren.tanbei.app.model.response.user.ShareResp;
import com.welsaren.tanbei.app.model.response.user.UserAuthorizeChannelRep;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.app.helpers.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holds only static calls, so nothing has to be created or set up before use.
 */
public class ApiService {

    /**
     * Loads one page of goods for a category; a null return means the envelope reported failure,
     * and its message is dropped.
     */
    public static GoodsResult fetchCategoryGoods(Context context, GoodsListReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/category");
        // goodsTime is sent only when it is neither null nor empty, so otherwise the request
        // carries no goodsTime key at all instead of a blank value.
        if (!TextUtils.isEmpty(req.getGoodsTime())) {
            builder.put("goodsTime", req.getGoodsTime());
        }
        // getPageNo() must not be null: calling intValue() on a null boxed number throws
        // NullPointerException before any request is made.
        builder.put("pageNo", req.getPageNo().intValue());
        // categoryId is put as given, even when null or empty, unlike goodsTime above.
        builder.put("categoryId", req.getCategoryId());
        // The anonymous subclass keeps the generic argument at runtime, so Gson sees
        // ApiResponseObj<GoodsResult> rather than the erased raw type and can build data as a
        // GoodsResult.
        Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType();
        // The cast is unchecked and relies on ApiClient parsing the reply into the type passed in.
        ApiResponseObj<GoodsResult> result = (ApiResponseObj<GoodsResult>) ApiClient.requestFromBuilder(context, builder, type);
        // Only data is handed back on success; on failure the caller gets null and cannot see the
        // envelope's error details.
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Uses the same goodsTime and pageNo rules as fetchCategoryGoods, but sends no categoryId.
     */
    public static GoodsResult fetchGoodsList(Context context, GoodsListReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/list");
        if (!TextUtils.isEmpty(req.getGoodsTime())) {
            builder.put("goodsTime", req.getGoodsTime());
        }
        builder.put("pageNo", req.getPageNo().intValue());
        Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType();
        ApiResponseObj<GoodsResult> result = (ApiResponseObj<GoodsResult>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Reads only goodsTime and pageNo from req and ignores its other fields.
     */
    public static GoodsResult fetchRecommendGoods(Context context, GoodsListReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/recommend");
        if (!TextUtils.isEmpty(req.getGoodsTime())) {
            builder.put("goodsTime", req.getGoodsTime());
        }
        builder.put("pageNo", req.getPageNo().intValue());
        Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType();
        ApiResponseObj<GoodsResult> result = (ApiResponseObj<GoodsResult>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Keyword search that goes out through postFromBuilder, unlike the list calls above, and
     * carries several filter fields from req.
     */
    public static GoodsResult searchGoods(Context context, GoodsListReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/search");
        if (!TextUtils.isEmpty(req.getGoodsTime())) {
            builder.put("goodsTime", req.getGoodsTime());
        }
        builder.put("pageNo", req.getPageNo().intValue());
        builder.put("keyWord", req.getKeyWord());
        // source and hasCoupon are put unconditionally, so null values reach ApiParams.put
        // unchanged.
        builder.put("source", req.getSource());
        builder.put("hasCoupon", req.getHasCoupon());
        // The boolean is sent as a string: isTmall() true gives isTmall=1, and false gives
        // isTmall=0.
        builder.put("isTmall", req.isTmall() ? "1" : "0");
        // sort and sortField travel as a pair, and only when sortField is non-empty; with an empty
        // sortField, sort is dropped too, even if it was set.
        if (!TextUtils.isEmpty(req.getSortField())) {
            builder.put("sort", req.getSort());
            builder.put("sortField", req.getSortField());
        }
        // Writes two debug lines under the tag "TAG": one with the keyword, and one with the full
        // parameter string from toParamString.
        TraceLog.debug("TAG",
                "\u6b63\u5728\u641c\u7d22\u7684\u5173\u952e\u8bcd\uff1a" + req.getKeyWord());
        TraceLog.debug("TAG", "\u6b63\u5728\u641c\u7d22\u7684\u53c2\u6570\uff1a" + builder.toParamString());
        Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType();
        ApiResponseObj<GoodsResult> result = (ApiResponseObj<GoodsResult>) ApiClient.postFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * A narrower search on its own path: it omits source, hasCoupon and isTmall, and logs only the
     * keyword.
     */
    public static GoodsResult searchValuableGoods(Context context, GoodsListReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/valuableSearch");
        if (!TextUtils.isEmpty(req.getGoodsTime())) {
            builder.put("goodsTime", req.getGoodsTime());
        }
        builder.put("pageNo", req.getPageNo().intValue());
        builder.put("keyWord", req.getKeyWord());
        if (!TextUtils.isEmpty(req.getSortField())) {
            builder.put("sort", req.getSort());
            builder.put("sortField", req.getSortField());
        }
        TraceLog.debug("TAG",
                "\u6b63\u5728\u8d85\u503c\u641c\u7d22\u7684\u5173\u952e\u8bcd\uff1a" + req.getKeyWord());
        Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType();
        ApiResponseObj<GoodsResult> result = (ApiResponseObj<GoodsResult>) ApiClient.postFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Uses createCommon instead of createDefault, as fetchServerTime does, and returns the whole
     * envelope so the caller can inspect a failure.
     */
    public static ApiResponseObj<StartUpRep> fetchStartUp(Context context) throws Exception {
        ApiParams builder = ApiParams.createCommon();
        builder.setPath("/commmon/startup");
        Type type = new TypeToken<ApiResponseObj<StartUpRep>>() {
        }.getType();
        ApiResponseObj<StartUpRep> result = (ApiResponseObj<StartUpRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * Unwraps the envelope, returning the ServerTime on success and null otherwise.
     */
    public static ServerTime fetchServerTime(Context context) throws Exception {
        ApiParams builder = ApiParams.createCommon();
        builder.setPath("/commmon/time");
        Type type = new TypeToken<ApiResponseObj<ServerTime>>() {
        }.getType();
        ApiResponseObj<ServerTime> result = (ApiResponseObj<ServerTime>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Sends no parameters beyond those createDefault supplies and returns the raw envelope.
     */
    public static ApiResponseObj<UserResult> fetchUserCenter(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/center");
        Type type = new TypeToken<ApiResponseObj<UserResult>>() {
        }.getType();
        ApiResponseObj<UserResult> result = (ApiResponseObj<UserResult>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    public static ApiResponseObj<UserInfoRep> fetchUserInfo(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/info");
        Type type = new TypeToken<ApiResponseObj<UserInfoRep>>() {
        }.getType();
        ApiResponseObj<UserInfoRep> result = (ApiResponseObj<UserInfoRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * Sends no extra parameters and parses the reply as UserInfoRep, returning the envelope
     * unchanged.
     */
    public static ApiResponseObj<UserInfoRep> cancelUser(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/cancel");
        Type type = new TypeToken<ApiResponseObj<UserInfoRep>>() {
        }.getType();
        ApiResponseObj<UserInfoRep> result = (ApiResponseObj<UserInfoRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * Returns the envelope so the caller decides what to do on failure.
     */
    public static ApiResponseObj<UserWalletInfoRep> fetchWithdrawalsInfo(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/wallet/withdrawalsInfo");
        Type type = new TypeToken<ApiResponseObj<UserWalletInfoRep>>() {
        }.getType();
        ApiResponseObj<UserWalletInfoRep> result = (ApiResponseObj<UserWalletInfoRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * data is typed as Object, so Gson fills it with whatever JSON shape arrives, such as maps,
     * lists, strings or numbers.
     */
    public static ApiResponseObj<Object> fetchApplyWithdrawalsRecord(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/wallet/applyWithdrawalsRecord");
        Type type = new TypeToken<ApiResponseObj<Object>>() {
        }.getType();
        ApiResponseObj<Object> result = (ApiResponseObj<Object>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * pageNo is a String here and is left out when null or empty, rather than sent blank.
     */
    public static ApiResponseObj<UserWithdrawalsRecordListRep> fetchWithdrawalsRecord(Context context, String pageNo) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/wallet/withdrawalsRecord");
        if (!TextUtils.isEmpty(pageNo)) {
            builder.put("pageNo", pageNo);
        }
        Type type = new TypeToken<ApiResponseObj<UserWithdrawalsRecordListRep>>() {
        }.getType();
        // Sent by POST, unlike the other wallet reads above.
        ApiResponseObj<UserWithdrawalsRecordListRep> result = (ApiResponseObj<UserWithdrawalsRecordListRep>) ApiClient.postFromBuilder(context, builder, type);
        return result;
    }

    /**
     * applySn and pageNo are each optional and are skipped independently, and the reply data is
     * parsed as OrderListRep.
     */
    public static ApiResponseObj<OrderListRep> fetchWithdrawalsByApplySn(Context context, String applySn, String pageNo) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/wallet/withdrawalsRecordByApplySn");
        if (!TextUtils.isEmpty(pageNo)) {
            builder.put("pageNo", pageNo);
        }
        if (!TextUtils.isEmpty(applySn)) {
            builder.put("applySn", applySn);
        }
        Type type = new TypeToken<ApiResponseObj<OrderListRep>>() {
        }.getType();
        ApiResponseObj<OrderListRep> result = (ApiResponseObj<OrderListRep>) ApiClient.postFromBuilder(context, builder, type);

        return result;
    }

    /**
     * All three values are put unconditionally and sent together by POST in one parameter set.
     */
    public static ApiResponseObj<Object> setAliPay(Context context, String account, String accountName, String applyPassword) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/wallet/setAliPay");
        builder.put("alipayAccount", account);
        builder.put("alipayUserName", accountName);
        builder.put("password", applyPassword);
        Type type = new TypeToken<ApiResponseObj<Object>>() {
        }.getType();
        ApiResponseObj<Object> result = (ApiResponseObj<Object>) ApiClient.postFromBuilder(context, builder, type);

        return result;
    }

    /**
     * The code is put exactly as received; this method does not filter a null or empty code.
     */
    public static ApiResponseObj<UserAuthorizeChannelRep> authorizeTaobao(Context context, String code) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/authorize/taobaoV2");
        builder.put("code", code);
        Type type = new TypeToken<ApiResponseObj<UserAuthorizeChannelRep>>() {
        }.getType();
        ApiResponseObj<UserAuthorizeChannelRep> result = (ApiResponseObj<UserAuthorizeChannelRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * The reply's data is parsed as a bare String.
     */
    public static ApiResponseObj<String> fetchAuthorizeResult(Context context, String source) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/authorize/result");
        builder.put("source", source);
        Type type = new TypeToken<ApiResponseObj<String>>() {
        }.getType();
        ApiResponseObj<String> result = (ApiResponseObj<String>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * Takes the same source parameter as fetchAuthorizeResult, but parses the data as
     * UserAuthorizeChannelRep.
     */
    public static ApiResponseObj<UserAuthorizeChannelRep> fetchAuthorizeSource(Context context, String source) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/authorize/source");
        builder.put("source", source);
        Type type = new TypeToken<ApiResponseObj<UserAuthorizeChannelRep>>() {
        }.getType();
        ApiResponseObj<UserAuthorizeChannelRep> result = (ApiResponseObj<UserAuthorizeChannelRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * orderId is sent under the key orderSn, and the reply data is kept as a plain Object.
     */
    public static ApiResponseObj<Object> findOrder(Context context, String orderId, String source) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/order/findOrder");
        builder.put("orderSn", orderId);
        builder.put("source", source);
        Type type = new TypeToken<ApiResponseObj<Object>>() {
        }.getType();
        ApiResponseObj<Object> result = (ApiResponseObj<Object>) ApiClient.postFromBuilder(context, builder, type);

        return result;
    }

    /**
     * Every argument is optional and skipped when null or empty; note that goodsId goes out as id
     * and goodsSn as itemId.
     */
    public static ApiResponseObj<ShareResultRep> shareGoods(Context context, String goodsId, String goodsSn, String couponId, String source) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/share");
        if (!TextUtils.isEmpty(goodsId)) {
            builder.put("id", goodsId);
        }
        if (!TextUtils.isEmpty(goodsSn)) {
            builder.put("itemId", goodsSn);
        }
        if (!TextUtils.isEmpty(couponId)) {
            builder.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(source)) {
            builder.put("source", source);
        }
        Type type = new TypeToken<ApiResponseObj<ShareResultRep>>() {
        }.getType();
        ApiResponseObj<ShareResultRep> result = (ApiResponseObj<ShareResultRep>) ApiClient.requestFromBuilder(context, builder, type);

        return result;
    }

    /**
     * Takes no arguments and returns the envelope with ShareResp data.
     */
    public static ApiResponseObj<ShareResp> fetchShareInfo(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/service/share");
        Type type = new TypeToken<ApiResponseObj<ShareResp>>() {
        }.getType();
        ApiResponseObj<ShareResp> result = (ApiResponseObj<ShareResp>) ApiClient.requestFromBuilder(context, builder, type);

        return result;
    }

    /**
     * goodsUrl is sent under the key keyWord, alongside source, by POST.
     */
    public static ApiResponseObj<ChangeUrlRep> fetchSellTransfer(Context context, String goodsUrl, String source) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/service/sellTransfer");
        builder.put("source", source);
        builder.put("keyWord", goodsUrl);
        Type type = new TypeToken<ApiResponseObj<ChangeUrlRep>>() {
        }.getType();
        ApiResponseObj<ChangeUrlRep> result = (ApiResponseObj<ChangeUrlRep>) ApiClient.postFromBuilder(context, builder, type);

        return result;
    }

    /**
     * Unwraps the envelope, returning the CategoryResult on success and null otherwise.
     */
    public static CategoryResult fetchCategoryIndex(Context context) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/category/index");
        Type type = new TypeToken<ApiResponseObj<CategoryResult>>() {
        }.getType();
        ApiResponseObj<CategoryResult> result = (ApiResponseObj<CategoryResult>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * categoryId is optional; without it the request carries no categoryId key.
     */
    public static CategoryResult fetchCategoryNavigation(Context context, String categoryId) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/category/navigation");
        if (!TextUtils.isEmpty(categoryId)) {
            builder.put("categoryId", categoryId);
        }
        Type type = new TypeToken<ApiResponseObj<CategoryResult>>() {
        }.getType();
        ApiResponseObj<CategoryResult> result = (ApiResponseObj<CategoryResult>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * pageNo is put even when null or empty, unlike the other paged calls here, which skip it.
     */
    public static ApiResponseObj<HotActivityListResp> fetchHotActivities(Context context, String pageNo) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/category/activity");
        builder.put("pageNo", pageNo);
        Type type = new TypeToken<ApiResponseObj<HotActivityListResp>>() {
        }.getType();
        ApiResponseObj<HotActivityListResp> result = (ApiResponseObj<HotActivityListResp>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * Puts each non-empty identifier first, then any caller-supplied extra parameters.
     */
    public static ApiResponseObj<GoodsDetailRep> fetchGoodsDetail(Context context, String id, String itemId, String couponId, String source, Map<String, String> extParams) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/goods/detail");
        if (!TextUtils.isEmpty(id)) {
            builder.put("id", id);
        }
        if (!TextUtils.isEmpty(itemId)) {
            builder.put("itemId", itemId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            builder.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(source)) {
            builder.put("source", source);
        }
        // Extra entries are put after the fixed keys, in the map's iteration order, so a repeated
        // key such as id is put a second time.
        if (!CollectionUtils.isEmpty(extParams)) {
            for (Map.Entry<String, String> entry : extParams.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        Type type = new TypeToken<ApiResponseObj<GoodsDetailRep>>() {
        }.getType();
        ApiResponseObj<GoodsDetailRep> result = (ApiResponseObj<GoodsDetailRep>) ApiClient.requestFromBuilder(context, builder, type);

        return result;
    }

    /**
     * pageNo and orderStatus are both optional; the method returns null when the envelope reports
     * failure.
     */
    public static OrderModel fetchMyOrderList(Context context, String orderStatus, String pageNo) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/order/myOrderList");
        if (!TextUtils.isEmpty(pageNo)) {
            builder.put("pageNo", pageNo);
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            builder.put("orderStatus", orderStatus);
        }
        Type type = new TypeToken<ApiResponseObj<OrderModel>>() {
        }.getType();
        ApiResponseObj<OrderModel> result = (ApiResponseObj<OrderModel>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Same parameters and null-on-failure rule as fetchMyOrderList, but on the otherOrderList
     * path.
     */
    public static OrderModel fetchOtherOrderList(Context context, String orderStatus, String pageNo) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/order/otherOrderList");
        if (!TextUtils.isEmpty(pageNo)) {
            builder.put("pageNo", pageNo);
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            builder.put("orderStatus", orderStatus);
        }
        Type type = new TypeToken<ApiResponseObj<OrderModel>>() {
        }.getType();
        ApiResponseObj<OrderModel> result = (ApiResponseObj<OrderModel>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Takes only an optional orderStatus, with no paging, and unwraps an OrderInfoModel or returns
     * null.
     */
    public static OrderInfoModel fetchMyOrderInfo(Context context, String orderStatus) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/order/myOrderInfo");
        if (!TextUtils.isEmpty(orderStatus)) {
            builder.put("orderStatus", orderStatus);
        }
        Type type = new TypeToken<ApiResponseObj<OrderInfoModel>>() {
        }.getType();
        ApiResponseObj<OrderInfoModel> result = (ApiResponseObj<OrderInfoModel>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * Mirrors fetchMyOrderInfo on the otherOrderInfo path.
     */
    public static OrderInfoModel fetchOtherOrderInfo(Context context, String orderStatus) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/order/otherOrderInfo");
        if (!TextUtils.isEmpty(orderStatus)) {
            builder.put("orderStatus", orderStatus);
        }
        Type type = new TypeToken<ApiResponseObj<OrderInfoModel>>() {
        }.getType();
        ApiResponseObj<OrderInfoModel> result = (ApiResponseObj<OrderInfoModel>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * level and pageNo are each skipped when null or empty; returns the TeamModel or null.
     */
    public static TeamModel fetchMyTeam(Context context, String level, String pageNo) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/user/myTeam");
        if (!TextUtils.isEmpty(level)) {
            builder.put("level", level);
        }
        if (!TextUtils.isEmpty(pageNo)) {
            builder.put("pageNo", pageNo);
        }
        Type type = new TypeToken<ApiResponseObj<TeamModel>>() {
        }.getType();
        ApiResponseObj<TeamModel> result = (ApiResponseObj<TeamModel>) ApiClient.requestFromBuilder(context, builder, type);
        if (result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * itemId and source from req are put unconditionally, and the envelope with CartRep data is
     * returned.
     */
    public static ApiResponseObj<CartRep> addCart(Context context, AddCartReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/cart/add");
        builder.put("itemId", req.getItemId());
        builder.put("source", req.getSource());
        Type type = new TypeToken<ApiResponseObj<CartRep>>() {
        }.getType();
        ApiResponseObj<CartRep> result = (ApiResponseObj<CartRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

    /**
     * Mirrors addCart on the del path, with the same two keys taken from req.
     */
    public static ApiResponseObj<CartRep> delCart(Context context, DelCartReq req) throws Exception {
        ApiParams builder = ApiParams.createDefault();
        builder.setPath("/cart/del");
        builder.put("itemId", req.getItemId());
        builder.put("source", req.getSource());
        Type type = new TypeToken<ApiResponseObj<CartRep>>() {
        }.getType();
        ApiResponseObj<CartRep> result = (ApiResponseObj<CartRep>) ApiClient.requestFromBuilder(context, builder, type);
        return result;
    }

}
