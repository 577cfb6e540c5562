package com.welsaren.tanbei.base.utils;

import android.content.Context;
import android.content.Intent;

import com.welsaren.common.api.BaseAPI;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.http.ApiConfig;
import com.welsaren.common.api.exception.BaseException;
import com.welsaren.common.api.exception.JsonFormatException;
import com.welsaren.common.api.exception.NoDataException;
import com.welsaren.common.api.exception.OutOfBoundException;
import com.welsaren.common.api.exception.RequireParameterMissException;
import com.welsaren.common.api.exception.ServerErrorlException;
import com.welsaren.common.api.exception.StatusParameterErrorException;
import com.welsaren.common.model.BaseApiResponse;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.common.base.log.MyLog;
import com.welsaren.tanbei.common.base.utils.JsonUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ApiRequestUtil {
    private static ArrayList<String> ignoreMap;
    /**
     * The API base URL, the one setting MyApplication.initUtils hands to ApiConfig.
     */
    public static String apiHost() {
        return ApiConfig.getInstance().getApiBaseUrl();
    }
    public static final int REQUEST_RETRY =2;
    public static final int REQUEST_TIMEOUT =15000;
	/**
	 * Maps short server replies to exceptions. validateMessage looks replies up here after
	 * trimming and upper-casing them.
	 */
	public static final Map<String, BaseException> ERROR_TABLE = new HashMap<>(8);
	static {
		ERROR_TABLE.put("OUT_OF_BOUND", new OutOfBoundException());
		ERROR_TABLE.put("参数错误", new StatusParameterErrorException());
		ERROR_TABLE.put("REQUIRE_PARAMETER_MISS", new RequireParameterMissException());
		ERROR_TABLE.put("SERVER_ERROR", new ServerErrorlException());
		ERROR_TABLE.put("NO_DATA", new NoDataException());
		ERROR_TABLE.put("TIMESTAMP_OUT_OF_RANGE",new NoDataException());
		/**
		 * 记录时间戳过期状态
		 */
		ERROR_TABLE.put("TIMESTAMP_TIMEOUT",new NoDataException());
		ERROR_TABLE.put("SERVICE ERROR",new BaseException("SERVICE_ERROR"));
		ignoreMap = new ArrayList<>(7);
		ignoreMap.add("apiKey");
		ignoreMap.add("userToken");
		ignoreMap.add("timestamp");
	}

	/**
	 * 判断消息是否有意义 如果没有意义抛出异常
	 *
	 * @param response
	 * @param request_url
	 *            该请求的信息 抛出异常时存入该异常的request_url 属性
	 * @throws BaseException
	 */
	public static boolean validateMessage(String response, String request_url) throws BaseException {
		// Null, empty, "{}", "[]" and the two no-data texts all throw NoDataException tagged with
		// the request url.
		if (response == null || "".equals(response) || "{}".equals(response.trim()) || "[]".equals(response.trim())
				|| "找不到相关数据".equals(response.trim()) || "NO_DATA".equals(response.trim())) {
			BaseException exception = new NoDataException();
			exception.request_url = request_url;
			throw exception;
		}
		String responsestr = response.trim();
		// Only replies shorter than 100 characters after trimming are looked up; longer ones are
		// treated as a payload. This method either throws or returns true, never false.
		if (responsestr.length() < 100) {
			// 判定错误
			BaseException exception = newError(responsestr.toUpperCase());
			if (exception != null) {
				exception.request_url = request_url;
				throw exception;
			}
		}
		return true;
	}

	private static BaseException newError(String key) {
		switch (key) {
			case "OUT_OF_BOUND": return new OutOfBoundException();
			case "参数错误": return new StatusParameterErrorException();
			case "REQUIRE_PARAMETER_MISS": return new RequireParameterMissException();
			case "SERVER_ERROR": return new ServerErrorlException();
			case "NO_DATA": case "TIMESTAMP_OUT_OF_RANGE": case "TIMESTAMP_TIMEOUT": return new NoDataException();
			case "SERVICE ERROR": return new BaseException("SERVICE_ERROR");
			default: return ERROR_TABLE.get(key);
		}
	}

	/**
	 * 公共处理器　
	 * @param ctx
	 * @param obj
	 */
	public static void conmmonHandler(Context ctx,Object obj){
		// An invalid token clears the stored session and opens the login page; the parsed result
		// is still returned to the caller. NEW_TASK lets an application context start it too.
		if(obj!=null&& obj instanceof BaseApiResponse){
			BaseApiResponse responseModel = (BaseApiResponse)obj;

			if(responseModel.invalidToken()){//无效token
				//清空本地session
				SessionStorage.clearSession();
             //跳转到登录页面
				ctx.startActivity(new Intent(ctx, UserLoginHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}

		}
	}

	/**
	 * get方式请求 并且处理返回的json消息 具体json类型需要上层封装成TypeToken类型
	 *
	 * @param httpUrl
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T getResponseType(Context ctx, String httpUrl, Type modeType,TreeMap<String,String> map) throws Exception {
		// Passes a 15000 ms timeout, a retry count of 2 and the optional sign map to BaseAPI.
		String responseMSg = BaseAPI.doGet(ctx, httpUrl, REQUEST_TIMEOUT, REQUEST_RETRY, map);
		if (validateMessage(responseMSg, httpUrl)) {
			Object result ;
			// Any exception from parsing or from the token handling is rethrown as
			// JsonFormatException carrying the url.
			try {
				result = JsonUtils.parseJson2Obj(responseMSg, modeType);
				conmmonHandler(ctx,result);
			} catch (Exception e) {
				BaseException exception = new JsonFormatException();
				exception.request_url = httpUrl;
				throw exception;
			}
			// Returns null when parsing yields null. The cast is unchecked, so a mismatched T
			// fails only at the caller.
			if (result != null)
				return (T) result;
		}

		return null;
	}

	/**
	 * 以post方式发送请求 并且处理返回的json消息
	 *
	 * @param httpUrl
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T postResponseType(Context ctx, String httpUrl, TreeMap<String, String> params, Type modeType, TreeMap<String, String> map)
			throws Exception {
		String responseMSg = BaseAPI.doPost(ctx, httpUrl, params, REQUEST_TIMEOUT, REQUEST_RETRY, map);
		if (validateMessage(responseMSg, httpUrl)) {

			Object result;

			try {
				result = JsonUtils.parseJson2Obj(responseMSg, modeType);
				conmmonHandler(ctx,result);
			} catch (Exception e) {
				// Only the POST path logs the parse error before replacing it.
				MyLog.error(ApiRequestUtil.class,e.getMessage());
				BaseException exception = new JsonFormatException();
				exception.request_url = httpUrl;
				throw exception;
			}

			if (result != null)
				return (T) result;
		}

		return null;

	}

	/**
	 * 用于上传图片等 多种类型数据的请求
	 *
	 * @param httpUrl
	 * @param <T>
	 */
	public static <T> T uploadResponseType(Context ctx, String httpUrl, TreeMap<String, Object> params, Type modeType)
			throws Exception {
		// Upload passes no timeout, retry count or sign map.
		String responseMSg = BaseAPI.doUpload(ctx, httpUrl, params);

		if (validateMessage(responseMSg, httpUrl)) {

			Object result ;

			try {
				result = JsonUtils.parseJson2Obj(responseMSg, modeType);
				conmmonHandler(ctx,result);
			} catch (Exception e) {
				BaseException exception = new JsonFormatException();
				exception.request_url = httpUrl;
				throw exception;
			}


			if (result != null)
				return (T) result;
		}

		return null;

	}

	/**
	 * 发送http 环境下的get 请求 具体返回类型由UrlFactory决定
	 *
	 * @param factroy
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T getHttpResponseType(Context ctx, UrlFactory factroy, Type modeType) throws Exception {
		// Builds the url from apiHost() through the factory and passes the factory's sign map.
		return getResponseType(ctx, factroy.getHttpUrl(apiHost()), modeType, factroy.getSignMap());
	}
	/**
	 * 发送get 请求 不带签名参数
	 *
	 * @param httpUrl
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T getHttpResponseType(Context ctx, String httpUrl, Type modeType) throws Exception {
		// No sign map is passed here.
		return getResponseType(ctx, httpUrl, modeType, null);
	}
	/**
	 * 发送https 环境下的get 请求 具体返回类型由UrlFactory决定
	 *
	 * @param factroy
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T getHttpsResponseType(Context ctx, UrlFactory factroy, Type modeType) throws Exception {
		return getResponseType(ctx, factroy.getHttpsUrl(apiHost()), modeType, factroy.getSignMap());
	}

	/**
	 * 发送http 环境下的post 请求 具体返回类型由UrlFactory决定
	 *
	 * @param factroy
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T postHttpResponseType(Context ctx, UrlFactory factroy, Type modeType) throws Exception {
		// POST sends the prefix url and the factory params separately, not as a query string.
		return postResponseType(ctx, factroy.getHttpPrefix(apiHost()), factroy.getParams(), modeType, factroy.getSignMap());
	}

	/**
	 * 发送https 环境下的post 请求 具体返回类型由UrlFactory决定
	 *
	 * @param factroy
	 * @param modeType
	 * @param <T>
	 * @throws Exception
	 */
	public static <T> T postHttpsResponseType(Context ctx, UrlFactory factroy, Type modeType) throws Exception {
		return postResponseType(ctx, factroy.getHttpsPrefix(apiHost()), factroy.getParams(), modeType, factroy.getSignMap());
	}

	/**
	 * Joins entries as key=value with "&" in key order, because TreeMap sorts its keys. Values are
	 * URL-encoded with the default charset and keys are not. Example: {b="x y", a="1"} gives
	 * "a=1&b=x+y".
	 */
	public static String getMapContent(TreeMap<String, String> params){
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String,String > entry:params.entrySet()) {
			if(entry!=null){
				if(builder.length()>0){
					builder.append("&");
				}
				builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue()));
			}
		}
		return builder.toString();
	}


}
