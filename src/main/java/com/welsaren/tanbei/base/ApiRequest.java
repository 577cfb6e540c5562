/*
 * Sends GET, POST and upload requests through BaseAPI and turns the raw reply into a typed object.
 * Each path runs the same steps. validateMessage turns empty or known error bodies into a
 * BaseException carrying the URL, JsonUtils parses a passing body into the given Type, and a
 * BaseApiResponse with an invalid token clears the stored user and opens the login screen. The
 * overloads only choose the URL, parameters and sign map from a UrlFactory.
 */
package com.welsaren.tanbei.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welsaren.common.api.BaseAPI;
import com.welsaren.common.api.UrlFactory;
import com.welsaren.common.api.exception.BaseException;
import com.welsaren.common.api.exception.JsonFormatException;
import com.welsaren.common.api.exception.NoDataException;
import com.welsaren.common.api.exception.OutOfBoundException;
import com.welsaren.common.api.exception.RequireParameterMissException;
import com.welsaren.common.api.exception.ServerErrorlException;
import com.welsaren.common.api.exception.StatusParameterErrorException;
import com.welsaren.common.model.BaseApiResponse;
import com.welsaren.tanbei.common.base.eventbus.TokenInvalidEvent;
import com.welsaren.tanbei.common.base.log.MyLog;
import com.welsaren.tanbei.common.base.utils.JsonUtils;
import com.welsaren.tanbei.session.UserEntityKeeper;
import com.welsaren.tanbei.session.activity.LoginHomeActivity;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ApiRequest {
	/**
	 * 15 × 1000 = 15000 ms, passed with REQUEST_RETRY to BaseAPI for GET and POST; uploads pass
	 * neither.
	 */
	public static final int REQUEST_TIMEOUT = 15 * 1000;
	public static final int REQUEST_RETRY = 2;
	/**
	 * Keyed by the upper-cased short reply body. One exception instance per key is reused for
	 * every match, with its request_url overwritten each time.
	 */
	public static final Map<String, BaseException> ERROR_TABLE = new HashMap<String, BaseException>(8);

	static {
		ERROR_TABLE.put("OUT_OF_BOUND", new OutOfBoundException());
		ERROR_TABLE.put("\u53c2\u6570\u9519\u8bef", new StatusParameterErrorException());
		ERROR_TABLE.put("REQUIRE_PARAMETER_MISS", new RequireParameterMissException());
		ERROR_TABLE.put("SERVER_ERROR", new ServerErrorlException());
		ERROR_TABLE.put("NO_DATA", new NoDataException());
        ERROR_TABLE.put("TIMESTAMP_OUT_OF_RANGE", new NoDataException());
        ERROR_TABLE.put("TIMESTAMP_TIMEOUT", new NoDataException());
        ERROR_TABLE.put("SERVICE ERROR", new BaseException("SERVICE_ERROR"));
	}

	/**
	 * Either throws or returns true. Null, empty, {} or [], one fixed text body and NO_DATA throw
	 * NoDataException. A trimmed body under 100 chars is then upper-cased and looked up, so '
	 * out_of_bound ' becomes OUT_OF_BOUND and throws OutOfBoundException. Longer bodies pass
	 * unchecked.
	 */
	@SuppressWarnings("unused")
	public static boolean validateMessage(String value, String url) throws BaseException {
		if (value == null || "".equals(value) || "{}".equals(value.trim())
				|| "[]".equals(value.trim())
				|| "\u627e\u4e0d\u5230\u76f8\u5173\u6570\u636e".equals(value.trim())
				|| "NO_DATA".equals(value.trim())) {
			NoDataException exception = new NoDataException();
			exception.request_url = url;
			throw exception;
		}

		value = value.trim();
		if (value.length() < 100) {
			BaseException exception = ERROR_TABLE.get(value.toUpperCase());
			if (exception != null) {
				exception.request_url = url;
				throw exception;
			}
		}
		return true;
	}

	/**
	 * Acts only on a BaseApiResponse whose invalidToken() is true. It posts TokenInvalidEvent,
	 * copying msg only when non-empty, clears UserEntityKeeper and starts LoginHomeActivity; the
	 * caller still gets the parsed object back.
	 */
	private static void conmmonHandler(Context ctx, Object object) {
		if (null != object && object instanceof BaseApiResponse) {
			BaseApiResponse response = (BaseApiResponse) object;
			if (response.invalidToken()) {
				TokenInvalidEvent event = new TokenInvalidEvent();
				if (!TextUtils.isEmpty(response.msg)) {
					event.msg = response.msg;
				}
				EventBus.getDefault().post(event);
				UserEntityKeeper.clear();
				Intent intent = new Intent(ctx, LoginHomeActivity.class);
				ctx.startActivity(intent);
			}
		}
	}

	/**
	 * params may be null. conmmonHandler runs inside the try, so any exception it throws is also
	 * reported as JsonFormatException.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getResponseType(Context context, String url, Type type, TreeMap<String, String> params)
			throws Exception {
		T t = null;
		String response = BaseAPI.doGet(context, url, REQUEST_TIMEOUT, REQUEST_RETRY, params);
		if (validateMessage(response, url)) {
			try {
				t = (T) JsonUtils.parseJson2Obj(response, type);
				conmmonHandler(context, t);
			} catch (Exception e) {
				BaseException exception = new JsonFormatException();
				exception.request_url = url;
				throw exception;
			}
			return t;
		}
		return null;
	}

	/**
	 * Same flow as getResponseType, but signMap goes to BaseAPI separately from params, and the
	 * parse error message is logged before it is replaced.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T postResponseType(Context context, String url, TreeMap<String, String> params, Type type,
			TreeMap<String, String> signMap) throws Exception {
		T t = null;
		String response = BaseAPI.doPost(context, url, params, REQUEST_TIMEOUT, REQUEST_RETRY, signMap);
		if (validateMessage(response, url)) {
			try {
				t = (T) JsonUtils.parseJson2Obj(response, type);
				conmmonHandler(context, t);
			} catch (Exception e1) {
				MyLog.error(ApiRequest.class, e1.getMessage());
				BaseException e = new JsonFormatException();
				e.request_url = url;
				throw e;
			}
			return t;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T uploadResponseType(Context context, String url, TreeMap<String, Object> params, Type type)
			throws Exception {
		T t = null;
		// doUpload takes no timeout or retry count.
		String response = BaseAPI.doUpload(context, url, params);
		if (validateMessage(response, url)) {
			try {
				t = (T) JsonUtils.parseJson2Obj(response, type);
				conmmonHandler(context, t);
			} catch (Exception e) {
				BaseException exception = new JsonFormatException();
				exception.request_url = url;
				throw exception;
			}
			return t;
		}
		return null;
	}

	/**
	 * Uses the factory's full HTTP URL and sends its sign map as the parameter map.
	 */
	public static <T> T getHttpResponseType(Context context, UrlFactory urlFactory, Type type) throws Exception {
		return getResponseType(context, urlFactory.getHttpUrl(), type, urlFactory.getSignMap());
	}

	public static <T> T getHttpResponseType(Context context, String url, Type type) throws Exception {
		return getResponseType(context, url, type, null);
	}

	public static <T> T getHttpsResponseType(Context context, UrlFactory urlFactory, Type type) throws Exception {
		return getResponseType(context, urlFactory.getHttpsUrl(), type, urlFactory.getSignMap());
	}

	/**
	 * The POST overloads send to the bare prefix and keep params and the sign map separate, unlike
	 * the GET ones, which use the full URL.
	 */
	public static <T> T postHttpResponseType(Context context, UrlFactory urlFactory, Type type) throws Exception {
		return postResponseType(context, urlFactory.getHttpPrefix(), urlFactory.getParams(), type,
				urlFactory.getSignMap());
	}

	public static <T> T postHttpsResponseType(Context context, UrlFactory urlFactory, Type type) throws Exception {
		return postResponseType(context, urlFactory.getHttpsPrefix(), urlFactory.getParams(), type,
				urlFactory.getSignMap());
	}

	private static ArrayList<String> ignoreMap;

	static {
		ignoreMap = new ArrayList<>(7);
		ignoreMap.add("apiKey");
		ignoreMap.add("userToken");
		ignoreMap.add("timestamp");
	}

	/**
	 * Joins pairs in the TreeMap's sorted key order, with & only between them, URL-encoding values
	 * but not keys through the default-charset encode. {b='x y', a='1'} gives a=1&b=x+y, and an
	 * empty map gives an empty string.
	 */
	public static String getMapContent(TreeMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry == null)
				continue;
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=");
			sb.append(URLEncoder.encode(entry.getValue()));
		}
		return sb.toString();
	}
}
