/*
 * Wraps each backend endpoint the app calls in a static method. Each method builds a request with
 * UrlFactory, sets a service path and parameters, and passes it with a Gson type token to
 * ApiRequestUtil as a GET or a POST. The class keeps no fields, so the methods can be called in
 * any order, and each one throws whatever the request helper throws. Some methods unwrap the
 * payload and return null when the response is not successful; the others return the whole
 * ApiResponseObj so the caller can check its status. Optional string parameters are sent only when
 * they are non-empty.
 */
package com.welsaren.tanbei.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.model.ApiResponseObj;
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
import com.welsaren.tanbei.base.utils.ApiRequestUtil;
import com.welsaren.tanbei.common.base.log.MyLog;

import java.lang.reflect.Type;

/**
 * Holds only static request methods and no fields; each call gets its own factory from build or
 * buildWithUser.
 */
public class HomeService {

	public static ServerTime getSystemTime(Context context) throws Exception {
		// Uses build() rather than buildWithUser(), as getCommonStartUp does; every other method
		// here uses buildWithUser().
		UrlFactory uf = UrlFactory.build();
		uf.setService("/commmon/time");
		// The anonymous TypeToken subclass keeps the full generic type ApiResponseObj<ServerTime>
		// at runtime, which erasure would otherwise lose, so Gson can deserialize the data field
		// as ServerTime. Every method below repeats this pattern with its own payload type.
		Type type = new TypeToken<ApiResponseObj<ServerTime>>() {
		}.getType();
		ApiResponseObj<ServerTime> list = ApiRequestUtil.getHttpResponseType(context, uf, type);
		// When the response reports failure the payload is dropped and null is returned, so
		// callers must null-check; failures in the request itself arrive as exceptions instead.
		if (list.isSuccess()) {
			return list.data;
		} else
			return null;
	}

	/**
	 * Returns the envelope unchanged and leaves the success check to the caller.
	 */
	public static ApiResponseObj<StartUpRep> getCommonStartUp(Context context) throws Exception {
		UrlFactory uf = UrlFactory.build();
		uf.setService("/commmon/startup");
		Type type = new TypeToken<ApiResponseObj<StartUpRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	/**
	 * Pages through the goods of one category. categoryId and pageNo are always set, while
	 * goodsTime is added only when getGoodsTime() is neither null nor empty, since
	 * TextUtils.isEmpty treats both the same. Returns null when the response is not successful.
	 */
	public static GoodsResult getCategoryGoodsList(Context context, GoodsListReq goodsReq) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/category");
		if (!TextUtils.isEmpty(goodsReq.getGoodsTime())) {
			uf.setParam("goodsTime", goodsReq.getGoodsTime());
		}
		uf.setParam("pageNo", goodsReq.getPageNo());
		uf.setParam("categoryId", goodsReq.getCategoryId());
		Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
		}.getType();
		ApiResponseObj<GoodsResult> list = ApiRequestUtil.getHttpResponseType(context, uf, type);
		if (list.isSuccess()) {
			return list.data;
		} else
			return null;
	}

	/**
	 * Same request shape as getCategoryGoodsList, but against /goods/list and without a category,
	 * so only pageNo and the optional goodsTime are sent.
	 */
	public static GoodsResult getGoodsList(Context context, GoodsListReq goodsReq) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/list");
		if (!TextUtils.isEmpty(goodsReq.getGoodsTime())) {
			uf.setParam("goodsTime", goodsReq.getGoodsTime());
		}
		uf.setParam("pageNo", goodsReq.getPageNo());
		Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
		}.getType();
		ApiResponseObj<GoodsResult> list = ApiRequestUtil.getHttpResponseType(context, uf, type);
		if (list.isSuccess()) {
			return list.data;
		} else
			return null;
	}

	/**
	 * Mirrors getGoodsList on /goods/recommend; a null result means the response was not
	 * successful.
	 */
	public static GoodsResult getRecommendGoodsList(Context context, GoodsListReq goodsReq) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/recommend");
		if (!TextUtils.isEmpty(goodsReq.getGoodsTime())) {
			uf.setParam("goodsTime", goodsReq.getGoodsTime());
		}
		uf.setParam("pageNo", goodsReq.getPageNo());
		Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
		}.getType();
		ApiResponseObj<GoodsResult> list = ApiRequestUtil.getHttpResponseType(context, uf, type);
		if (list.isSuccess()) {
			return list.data;
		} else
			return null;
	}

	/**
	 * Builds the fullest search request in this class and, unlike the list methods above, sends it
	 * by POST. keyWord, source and hasCoupon are always set even when empty. isTmall is turned
	 * into a flag string: true gives "1" and false gives "0".
	 */
	public static GoodsResult getSearchGoodsList(Context context, GoodsListReq goodsReq) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/search");
		if (!TextUtils.isEmpty(goodsReq.getGoodsTime())) {
			uf.setParam("goodsTime", goodsReq.getGoodsTime());
		}
		uf.setParam("pageNo", goodsReq.getPageNo());
		uf.setParam("keyWord", goodsReq.getKeyWord());
		uf.setParam("source", goodsReq.getSource());
		uf.setParam("hasCoupon", goodsReq.getHasCoupon());
		uf.setParam("isTmall", goodsReq.isTmall() ? "1" : "0");
		// Sort direction and sort field are sent as a pair, gated on sortField alone. With
		// sortField "price" both sort and sortField are sent; with an empty sortField neither is,
		// even when getSort() holds a value.
		if (!TextUtils.isEmpty(goodsReq.getSortField())) {
			uf.setParam("sort", goodsReq.getSort());
			uf.setParam("sortField", goodsReq.getSortField());
		}
		MyLog.debug("TAG", "正在搜索的关键词：" + goodsReq.getKeyWord());
		// Logs the parameter set after every setParam call above, so it shows the complete set of
		// values about to be posted.
		MyLog.debug("TAG", "正在搜索的参数：" + uf.getParams());
		Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
		}.getType();
		ApiResponseObj<GoodsResult> list = ApiRequestUtil.postHttpResponseType(context, uf, type);
		if (list.isSuccess()) {
			return list.data;
		} else
			return null;
	}

	/**
	 * A narrower POST search on /goods/valuableSearch. Only pageNo, keyWord, the optional
	 * goodsTime and the sortField-gated sort pair are sent; the source, hasCoupon and isTmall
	 * values of the request object are not read here.
	 */
	public static GoodsResult getValuableSearchGoodsList(Context context, GoodsListReq goodsReq) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/valuableSearch");
		if (!TextUtils.isEmpty(goodsReq.getGoodsTime())) {
			uf.setParam("goodsTime", goodsReq.getGoodsTime());
		}
		uf.setParam("pageNo", goodsReq.getPageNo());
		uf.setParam("keyWord", goodsReq.getKeyWord());
		if (!TextUtils.isEmpty(goodsReq.getSortField())) {
			uf.setParam("sort", goodsReq.getSort());
			uf.setParam("sortField", goodsReq.getSortField());
		}
		MyLog.debug("TAG", "正在超值搜索的关键词：" + goodsReq.getKeyWord());
		Type type = new TypeToken<ApiResponseObj<GoodsResult>>() {
		}.getType();
		ApiResponseObj<GoodsResult> list = ApiRequestUtil.postHttpResponseType(context, uf, type);
		if (list.isSuccess()) {
			return list.data;
		} else
			return null;
	}

	/**
	 * Each identifier is added only when it is non-empty, so a call with only itemId and source
	 * sends just those two keys. Returns the whole envelope rather than null on failure.
	 */
	public static ApiResponseObj<GoodsDetailRep> getGoodsDetail(Context context, String id, String itemId, String couponId, String source)
			throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/detail");
		if (!TextUtils.isEmpty(id)) {
			uf.setParam("id", id);
		}
		if (!TextUtils.isEmpty(itemId)) {
			uf.setParam("itemId", itemId);
		}
		if (!TextUtils.isEmpty(couponId)) {
			uf.setParam("couponId", couponId);
		}
		if (!TextUtils.isEmpty(source)) {
			uf.setParam("source", source);
		}
		Type type = new TypeToken<ApiResponseObj<GoodsDetailRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);

	}

	/**
	 * The parentId argument is sent under the key categoryId, and only when it is non-empty; the
	 * payload is unwrapped and null is returned on failure.
	 */
	public static CategoryResult getCategoryNavigation(Context context, String parentId) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/category/navigation");
		if (!TextUtils.isEmpty(parentId)) {
			uf.setParam("categoryId", parentId);
		}
		Type type = new TypeToken<ApiResponseObj<CategoryResult>>() {
		}.getType();
		ApiResponseObj<CategoryResult> result = ApiRequestUtil.getHttpResponseType(context, uf, type);
		if (result.isSuccess())
			return result.data;
		else
			return null;
	}

	/**
	 * Parameterless counterpart of getCategoryNavigation on /category/index, which also returns
	 * null on failure.
	 */
	public static CategoryResult getCategoryIndex(Context context) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/category/index");
		Type type = new TypeToken<ApiResponseObj<CategoryResult>>() {
		}.getType();
		ApiResponseObj<CategoryResult> result = ApiRequestUtil.getHttpResponseType(context, uf, type);
		if (result.isSuccess())
			return result.data;
		else
			return null;
	}

	/**
	 * Takes the same four optional identifiers as getGoodsDetail with the same empty-skipping, but
	 * targets /goods/share and yields a ShareResultRep envelope.
	 */
	public static ApiResponseObj<ShareResultRep> getShare(Context context, String id, String itemId, String couponId, String source)
			throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/goods/share");
		if (!TextUtils.isEmpty(id)) {
			uf.setParam("id", id);
		}
		if (!TextUtils.isEmpty(itemId)) {
			uf.setParam("itemId", itemId);
		}
		if (!TextUtils.isEmpty(couponId)) {
			uf.setParam("couponId", couponId);
		}
		if (!TextUtils.isEmpty(source)) {
			uf.setParam("source", source);
		}
		Type type = new TypeToken<ApiResponseObj<ShareResultRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 个人中心
	public static ApiResponseObj<UserResult> getUserCenter(Context context) throws Exception {
		// Returns the full envelope, so a failed response reaches the caller instead of becoming
		// null.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/center");
		Type type = new TypeToken<ApiResponseObj<UserResult>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 我的订单
	public static OrderModel getMyOrderList(Context context, String orderStatus, String pageNo) throws Exception {
		// pageNo and orderStatus are both optional strings; either one that is null or empty is
		// left out of the query.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/order/myOrderList");
		if (!TextUtils.isEmpty(pageNo)) {
			uf.setParam("pageNo", pageNo);
		}
		if (!TextUtils.isEmpty(orderStatus)) {
			uf.setParam("orderStatus", orderStatus);
		}

		Type type = new TypeToken<ApiResponseObj<OrderModel>>() {
		}.getType();
		ApiResponseObj<OrderModel> model = ApiRequestUtil.getHttpResponseType(context, uf, type);

		// Null means the response was not successful; exceptions raised by the request itself
		// propagate out of the method instead.
		if (model.isSuccess()) {
			return model.data;
		} else {
			return null;
		}
	}

	// 他人订单
	public static OrderModel getOtherOrderList(Context context, String orderStatus, String pageNo) throws Exception {
		// Identical to getMyOrderList except for the path /user/order/otherOrderList.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/order/otherOrderList");
		if (!TextUtils.isEmpty(pageNo)) {
			uf.setParam("pageNo", pageNo);
		}
		if (!TextUtils.isEmpty(orderStatus)) {
			uf.setParam("orderStatus", orderStatus);
		}

		Type type = new TypeToken<ApiResponseObj<OrderModel>>() {
		}.getType();
		ApiResponseObj<OrderModel> model = ApiRequestUtil.getHttpResponseType(context, uf, type);

		if (model.isSuccess()) {
			return model.data;
		} else {
			return null;
		}
	}

	// 我的预估收益
	public static OrderInfoModel getMyOrderInfo(Context context, String month) throws Exception {
		// Unwraps an OrderInfoModel and returns null on failure; the month string is sent only
		// when it is non-empty.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/order/myOrderInfo");
		if (!TextUtils.isEmpty(month)) {
			uf.setParam("orderStatus", month);
		}
		Type type = new TypeToken<ApiResponseObj<OrderInfoModel>>() {
		}.getType();
		ApiResponseObj<OrderInfoModel> model = ApiRequestUtil.getHttpResponseType(context, uf, type);

		if (model.isSuccess()) {
			return model.data;
		} else {
			return null;
		}
	}

	// 他人预估收益
	public static OrderInfoModel getOtherOrderInfo(Context context, String month) throws Exception {
		// Same as getMyOrderInfo but against /user/order/otherOrderInfo.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/order/otherOrderInfo");
		if (!TextUtils.isEmpty(month)) {
			uf.setParam("orderStatus", month);
		}
		Type type = new TypeToken<ApiResponseObj<OrderInfoModel>>() {
		}.getType();
		ApiResponseObj<OrderInfoModel> model = ApiRequestUtil.getHttpResponseType(context, uf, type);

		if (model.isSuccess()) {
			return model.data;
		} else {
			return null;
		}
	}

	// 我的团队
	public static TeamModel getTeamList(Context context, String level, String pageNo) throws Exception {
		// level and pageNo are each optional. For example, level "1" with an empty pageNo sends
		// only level.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/myTeam");
		if (!TextUtils.isEmpty(level)) {
			uf.setParam("level", level);
		}
		if (!TextUtils.isEmpty(pageNo)) {
			uf.setParam("pageNo", pageNo);
		}
		Type type = new TypeToken<ApiResponseObj<TeamModel>>() {
		}.getType();
		ApiResponseObj<TeamModel> model = ApiRequestUtil.getHttpResponseType(context, uf, type);

		if (model.isSuccess()) {
			return model.data;
		} else {
			return null;
		}
	}

	// 我的钱包 - 提现信息
	public static ApiResponseObj<UserWalletInfoRep> getUserWalletInfo(Context context) throws Exception {
		// Returns the envelope directly and leaves isSuccess checks to the caller, as the
		// remaining wallet methods also do.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/wallet/withdrawalsInfo");
		Type type = new TypeToken<ApiResponseObj<UserWalletInfoRep>>() {
		}.getType();
		ApiResponseObj<UserWalletInfoRep> model = ApiRequestUtil.getHttpResponseType(context, uf, type);
		return model;
	}

	// 我的钱包 - 提现申请列表
	public static ApiResponseObj<UserWithdrawalsRecordListRep> getUserWalletList(Context context, String pageNo) throws Exception {
		// Fetches a page of withdrawal records by POST; pageNo is left out when it is empty.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/wallet/withdrawalsRecord");
		if (!TextUtils.isEmpty(pageNo)) {
			uf.setParam("pageNo", pageNo);
		}
		Type type = new TypeToken<ApiResponseObj<UserWithdrawalsRecordListRep>>() {
		}.getType();
		ApiResponseObj<UserWithdrawalsRecordListRep> model = ApiRequestUtil.postHttpResponseType(context, uf, type);
		return model;

	}

	// 我的钱包 - 申请提现
	public static ApiResponseObj<Object> userWalletApply(Context context) throws Exception {
		// Sets no parameters of its own. The Object type argument leaves the payload as whatever
		// Gson builds for untyped JSON, such as a map, list, string or number.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/wallet/applyWithdrawalsRecord");
		Type type = new TypeToken<ApiResponseObj<Object>>() {
		}.getType();
		ApiResponseObj<Object> model = ApiRequestUtil.getHttpResponseType(context, uf, type);
		return model;
	}

	// 获取用户信息
	public static ApiResponseObj<UserInfoRep> getUserInfo(Context context) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/info");
		Type type = new TypeToken<ApiResponseObj<UserInfoRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 注销
	public static ApiResponseObj<UserInfoRep> cancelUser(Context context) throws Exception {
		// Reuses UserInfoRep as the payload type for /user/cancel and sets no parameters.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/cancel");
		Type type = new TypeToken<ApiResponseObj<UserInfoRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 绑定支付宝
	public static ApiResponseObj<Object> userBindAlipay(Context context, String number, String name, String pwd) throws Exception {
		// Sets all three values without empty checks, so null or empty arguments are still passed
		// to setParam, and the request goes out by POST.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/wallet/setAliPay");
		uf.setParam("alipayAccount", number);
		uf.setParam("alipayUserName", name);
		uf.setParam("password", pwd);

		Type type = new TypeToken<ApiResponseObj<Object>>() {
		}.getType();
		ApiResponseObj<Object> model = ApiRequestUtil.postHttpResponseType(context, uf, type);
		return model;
	}

	/**
	 * Lists the records of one withdrawal application by POST. applyNo is sent under the key
	 * applySn, and both it and pageNo are skipped when empty. The payload is typed as
	 * OrderListRep.
	 */
	public static ApiResponseObj<OrderListRep> getUserWalletRawalsRecordList(Context context, String applyNo, String pageNo) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/wallet/withdrawalsRecordByApplySn");
		if (!TextUtils.isEmpty(pageNo)) {
			uf.setParam("pageNo", pageNo);
		}
		if (!TextUtils.isEmpty(applyNo)) {
			uf.setParam("applySn", applyNo);
		}
		Type type = new TypeToken<ApiResponseObj<OrderListRep>>() {
		}.getType();
		ApiResponseObj<OrderListRep> model = ApiRequestUtil.postHttpResponseType(context, uf, type);
		return model;

	}

	// 获取渠道授权
	public static ApiResponseObj<UserAuthorizeChannelRep> getUserAuthorizeChannel(Context context, String accountType) throws Exception {
		// accountType is sent as source without an empty check.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/authorize/source");
		uf.setParam("source", accountType);
		Type type = new TypeToken<ApiResponseObj<UserAuthorizeChannelRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 获取淘宝授权
	public static ApiResponseObj<UserAuthorizeChannelRep> getUserAuthorizeTaoBaoChannel(Context context, String code) throws Exception {
		// Passes the code argument straight through as the code parameter to /authorize/taobaoV2
		// by GET.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/authorize/taobaoV2");
		uf.setParam("code", code);
		Type type = new TypeToken<ApiResponseObj<UserAuthorizeChannelRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 获取授权结果
	public static ApiResponseObj<String> getUserAuthorizeResult(Context context, String accountType) throws Exception {
		// The payload is read as a plain String rather than a model object.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/authorize/result");
		uf.setParam("source", accountType);
		Type type = new TypeToken<ApiResponseObj<String>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 获取转链接
	public static ApiResponseObj<ChangeUrlRep> getChangeUrl(Context context, String keyWord, String accountType) throws Exception {
		// Posts keyWord together with source, and always sets both, to /user/service/sellTransfer,
		// expecting a ChangeUrlRep payload.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/service/sellTransfer");
		uf.setParam("source", accountType);
		uf.setParam("keyWord", keyWord);

		Type type = new TypeToken<ApiResponseObj<ChangeUrlRep>>() {
		}.getType();
		ApiResponseObj<ChangeUrlRep> model = ApiRequestUtil.postHttpResponseType(context, uf, type);
		return model;
	}

	// 获取热门活动
	public static ApiResponseObj<HotActivityListResp> getHotActivities(Context context, String pageNo) throws Exception {
		// Unlike the other paged calls, this one sets pageNo unconditionally, so an empty or null
		// value is still passed to setParam.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/category/activity");
		uf.setParam("pageNo", pageNo);
		Type type = new TypeToken<ApiResponseObj<HotActivityListResp>>() {
		}.getType();
		ApiResponseObj<HotActivityListResp> model = ApiRequestUtil.getHttpResponseType(context, uf, type);
		return model;
	}

	// 获取个人邀请信息
	public static ApiResponseObj<ShareResp> getInvateShareInfo(Context context) throws Exception {
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/service/share");
		Type type = new TypeToken<ApiResponseObj<ShareResp>>() {
		}.getType();
		ApiResponseObj<ShareResp> model = ApiRequestUtil.getHttpResponseType(context, uf, type);
		return model;
	}

	// 查单接口
	public static ApiResponseObj<Object> findOrderInfo(Context context, String account, String accountType) throws Exception {
		// The account argument is sent as orderSn, paired with source, by POST; the payload is
		// left untyped as Object.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/user/order/findOrder");
		uf.setParam("orderSn", account);
		uf.setParam("source", accountType);
		Type type = new TypeToken<ApiResponseObj<Object>>() {
		}.getType();
		ApiResponseObj<Object> model = ApiRequestUtil.postHttpResponseType(context, uf, type);
		return model;
	}

	// 加入购物车
	public static ApiResponseObj<CartRep> addCart(Context context, AddCartReq addCartReq) throws Exception {
		// Sends itemId and source from the request object by GET with no empty checks, and returns
		// the CartRep envelope.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/cart/add");
		uf.setParam("itemId", addCartReq.getItemId());
		uf.setParam("source", addCartReq.getSource());
		Type type = new TypeToken<ApiResponseObj<CartRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}

	// 删除购物车
	public static ApiResponseObj<CartRep> delCart(Context context, DelCartReq delCartReq) throws Exception {
		// Mirror of addCart on /cart/del, reading the same two fields from DelCartReq.
		UrlFactory uf = UrlFactory.buildWithUser();
		uf.setService("/cart/del");
		uf.setParam("itemId", delCartReq.getItemId());
		uf.setParam("source", delCartReq.getSource());
		Type type = new TypeToken<ApiResponseObj<CartRep>>() {
		}.getType();
		return ApiRequestUtil.getHttpResponseType(context, uf, type);
	}
}
