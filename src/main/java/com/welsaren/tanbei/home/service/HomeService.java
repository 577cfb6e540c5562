/*
 * Wraps the app's home, goods, category, user, order and team HTTP endpoints as static calls. Each
 * method builds a UrlFactory, using plain build() for the time and startup calls and
 * buildWithUser() for the rest. It sets a service path and query parameters, then hands the
 * factory to ApiRequest with a Gson TypeToken for ApiResponseObj of the expected model. Every
 * method except getGoodsDetail, which returns the whole envelope, returns the envelope's data when
 * isSuccess() is true and null otherwise. Failures inside the request surface as the declared
 * Exception, so callers handle both a null result and a thrown error.
 */
package com.welsaren.tanbei.home.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.base.ApiRequest;
import com.welsaren.tanbei.home.model.CategoryResult;
import com.welsaren.tanbei.home.model.GoodsDetailModel;
import com.welsaren.tanbei.home.model.GoodsResult;
import com.welsaren.tanbei.home.model.OrderInfoModel;
import com.welsaren.tanbei.home.model.OrderModel;
import com.welsaren.tanbei.home.model.ServerTime;
import com.welsaren.tanbei.home.model.ShareResult;
import com.welsaren.tanbei.home.model.StartUpResult;
import com.welsaren.tanbei.home.model.TeamModel;
import com.welsaren.tanbei.home.model.UserResult;
import com.welsaren.tanbei.home.model.request.GoodsListReq;

public class HomeService {

    /**
     * Fetches the server time without the user builder; a response whose isSuccess() is false
     * yields null rather than an exception.
     */
    public static ServerTime getSystemTime(Context context) throws Exception {
        UrlFactory urlFactory = UrlFactory.build();
        urlFactory.setService("/commmon/time");
        // The anonymous TypeToken subclass keeps the full generic type ApiResponseObj<ServerTime>
        // at runtime, which a plain class literal would lose to erasure; Gson needs it to fill
        // data with the right model.
        ApiResponseObj<ServerTime> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<ServerTime>>() {
        }.getType());
        // Only the success flag is checked, so a successful envelope whose data is null also
        // returns null.
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Uses the same builder and the same null-on-failure contract as getSystemTime.
     */
    public static StartUpResult getCommonStartUp(Context context) throws Exception {
        UrlFactory urlFactory = UrlFactory.build();
        urlFactory.setService("/commmon/startup");
        ApiResponseObj<StartUpResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<StartUpResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Pages goods within one category. goodsTime is sent only when non-empty (TextUtils.isEmpty
     * treats null as empty), while pageNo and categoryId are always set, so getPageNo() must not
     * be null since intValue() is called on it.
     */
    public static GoodsResult getCategoryGoodsList(Context context, GoodsListReq goodsListReq) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/goods/category");
        if (!TextUtils.isEmpty(goodsListReq.getGoodsTime())) {
            urlFactory.setParam("goodsTime", goodsListReq.getGoodsTime());
        }
        // pageNo goes out as an int here, while the order and team calls pass it as a string.
        urlFactory.setParam("pageNo", goodsListReq.getPageNo().intValue());
        urlFactory.setParam("categoryId", goodsListReq.getCategoryId());
        ApiResponseObj<GoodsResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Same request shape as getCategoryGoodsList without categoryId, against the general goods
     * list path.
     */
    public static GoodsResult getGoodsList(Context context, GoodsListReq goodsListReq) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/goods/list");
        if (!TextUtils.isEmpty(goodsListReq.getGoodsTime())) {
            urlFactory.setParam("goodsTime", goodsListReq.getGoodsTime());
        }
        urlFactory.setParam("pageNo", goodsListReq.getPageNo().intValue());
        ApiResponseObj<GoodsResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Same parameters as getGoodsList, aimed at the recommendation path.
     */
    public static GoodsResult getRecommendGoodsList(Context context, GoodsListReq goodsListReq) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/goods/recommend");
        if (!TextUtils.isEmpty(goodsListReq.getGoodsTime())) {
            urlFactory.setParam("goodsTime", goodsListReq.getGoodsTime());
        }
        urlFactory.setParam("pageNo", goodsListReq.getPageNo().intValue());
        ApiResponseObj<GoodsResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Keyword search over goods; unlike the other list calls it goes through postHttpResponseType,
     * and keyWord is set without an emptiness check.
     */
    public static GoodsResult getSearchGoodsList(Context context, GoodsListReq goodsListReq) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/goods/search");
        if (!TextUtils.isEmpty(goodsListReq.getGoodsTime())) {
            urlFactory.setParam("goodsTime", goodsListReq.getGoodsTime());
        }
        urlFactory.setParam("pageNo", goodsListReq.getPageNo().intValue());
        urlFactory.setParam("keyWord", goodsListReq.getKeyWord());
        ApiResponseObj<GoodsResult> apiResponseObj = ApiRequest.postHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<GoodsResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Returns the full ApiResponseObj instead of unwrapping it, so the caller reads isSuccess()
     * and msg itself. Each of id, itemId and couponId is added only when non-empty, so a call with
     * only itemId sends only itemId.
     */
    public static ApiResponseObj<GoodsDetailModel> getGoodsDetail(Context context, String id, String itemId, String couponId) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/goods/detail");
        if (!TextUtils.isEmpty(id)) {
            urlFactory.setParam("id", id);
        }
        if (!TextUtils.isEmpty(itemId)) {
            urlFactory.setParam("itemId", itemId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            urlFactory.setParam("couponId", couponId);
        }
        ApiResponseObj<GoodsDetailModel> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<GoodsDetailModel>>() {
        }.getType());
        return apiResponseObj;
    }

    /**
     * Fetches navigation entries scoped to categoryId when one is given, and with no categoryId
     * parameter when it is null or empty.
     */
    public static CategoryResult getCategoryNavigation(Context context, String categoryId) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/category/navigation");
        if (!TextUtils.isEmpty(categoryId)) {
            urlFactory.setParam("categoryId", categoryId);
        }
        ApiResponseObj<CategoryResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<CategoryResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Takes no parameters of its own but still uses buildWithUser().
     */
    public static CategoryResult getCategoryIndex(Context context) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/category/index");
        ApiResponseObj<CategoryResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<CategoryResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Takes the same optional id, itemId and couponId trio as getGoodsDetail but unwraps the
     * result, returning null when the call is not successful.
     */
    public static ShareResult getShare(Context context, String id, String itemId, String couponId) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/goods/share");
        if (!TextUtils.isEmpty(id)) {
            urlFactory.setParam("id", id);
        }
        if (!TextUtils.isEmpty(itemId)) {
            urlFactory.setParam("itemId", itemId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            urlFactory.setParam("couponId", couponId);
        }
        ApiResponseObj<ShareResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<ShareResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Loads the user centre model; a response that is not successful ends in the null return.
     */
    public static UserResult getUserInfo(Context context) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/user/center");
        ApiResponseObj<UserResult> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<UserResult>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        } else {
            UserResult userResult = new UserResult();
            userResult.msg = apiResponseObj.msg;
        }
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Pages the caller's own orders. pageNo and orderStatus arrive as strings and each is omitted
     * when empty; for example, orderStatus "" with pageNo "2" sends only pageNo=2.
     */
    public static OrderModel getMyOrderList(Context context, String orderStatus, String pageNo) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/user/order/myOrderList");
        if (!TextUtils.isEmpty(pageNo)) {
            urlFactory.setParam("pageNo", pageNo);
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            urlFactory.setParam("orderStatus", orderStatus);
        }
        ApiResponseObj<OrderModel> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<OrderModel>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Same as getMyOrderList apart from the service path.
     */
    public static OrderModel getOtherOrderList(Context context, String orderStatus, String pageNo) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/user/order/otherOrderList");
        if (!TextUtils.isEmpty(pageNo)) {
            urlFactory.setParam("pageNo", pageNo);
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            urlFactory.setParam("orderStatus", orderStatus);
        }
        ApiResponseObj<OrderModel> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<OrderModel>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Fetches OrderInfoModel for the my-orders path, with orderStatus sent only when non-empty.
     */
    public static OrderInfoModel getMyOrderInfo(Context context, String orderStatus) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/user/order/myOrderInfo");
        if (!TextUtils.isEmpty(orderStatus)) {
            urlFactory.setParam("orderStatus", orderStatus);
        }
        ApiResponseObj<OrderInfoModel> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<OrderInfoModel>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Counterpart of getMyOrderInfo for the other-orders path.
     */
    public static OrderInfoModel getOtherOrderInfo(Context context, String orderStatus) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/user/order/otherOrderInfo");
        if (!TextUtils.isEmpty(orderStatus)) {
            urlFactory.setParam("orderStatus", orderStatus);
        }
        ApiResponseObj<OrderInfoModel> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<OrderInfoModel>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }

    /**
     * Pages the team list; level and pageNo are each optional, so passing null for both requests
     * the path with no parameters.
     */
    public static TeamModel getTeamList(Context context, String level, String pageNo) throws Exception {
        UrlFactory urlFactory = UrlFactory.buildWithUser();
        urlFactory.setService("/user/myTeam");
        if (!TextUtils.isEmpty(level)) {
            urlFactory.setParam("level", level);
        }
        if (!TextUtils.isEmpty(pageNo)) {
            urlFactory.setParam("pageNo", pageNo);
        }
        ApiResponseObj<TeamModel> apiResponseObj = ApiRequest.getHttpResponseType(context, urlFactory, new TypeToken<ApiResponseObj<TeamModel>>() {
        }.getType());
        if (apiResponseObj.isSuccess()) {
            return apiResponseObj.data;
        }
        return null;
    }
}
