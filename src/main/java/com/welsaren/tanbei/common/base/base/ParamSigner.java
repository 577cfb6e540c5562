/*
 * Turns a request into sorted key-value parameters. From a BaseRequest subclass it reads the
 * fields by reflection and splits them into plain params, secret fields and sign-ignored fields;
 * from a map it copies the entries directly. buildQuery and buildUrl render params as an encoded
 * query string, and getSignParams merges in the sign-ignored values. Fields are read once, in the
 * constructor, so later changes to the request object are not reflected.
 */
package com.welsaren.tanbei.common.base.base;

import com.welsaren.tanbei.common.base.utils.AppConstants;
import com.welsaren.tanbei.common.base.utils.TbAPISecret;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收集参与签名的请求参数
 */
public class ParamSigner {
  /**
   * Read from AppConstants when the class loads; the setters replace these values but ignore null.
   */
  public static String appId = AppConstants.apiKey;
  public static String appSecret = AppConstants.apiSecret;
  /**
   * 带 TbAPISecret 注解的参数
   */
  public Map<String, String> secretParams = new HashMap<String, String>();

  /**
   * 参与签名上传的参数
   */
  private TreeMap<String, String> params = new TreeMap<>(new KeyComparator(this));
  /**
   * 有TbSignIgnore标记的参数不参与签名
   */
  private TreeMap<String, Object> signIgnoredParams = new TreeMap<String, Object>();

  /**
   * 计算时间戳时从当前时间中减去的毫秒数
   */
  public static long startTime;

  private HashMap<String, String> headers = new HashMap<String, String>();

  private String signKey = "apiSign";

  public static void setAppSecret(String appSecret) {
    if (appSecret == null)
      return;
    ParamSigner.appSecret = appSecret;
  }

  public static void setAppId(String appId) {
    if (appId == null)
      return;
    ParamSigner.appId = appId;
  }

  private Object target;

  /**
   * 当前时间减去 startTime 的毫秒数
   * 
   * @return
   */
  public static long getElapsedTime() {
    // With startTime at its default of 0, this is plain epoch milliseconds.
    return System.currentTimeMillis() - startTime;
  }

  @SuppressWarnings("rawtypes")
  private void init() {
    if (target == null)
      return;
    // Fields are collected only when the target's class extends BaseRequest; any other object
    // yields nothing.
    Class clz = target.getClass();
    collectFields(clz);
  }

  public ParamSigner(Object object) {
    target = object;
    init();
  }

  public ParamSigner(Object object, String signKey) {
    target = object;
    this.signKey = signKey;
    init();
  }

  public void putHeader(String key, String value) {
    this.headers.put(key, value);
  }

  public String buildQuery() {
    BaseRequest query = new BaseRequest();
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      Object key = entry.getKey();
      Object value = entry.getValue();
      try {
        // Values are URL-encoded as UTF-8 but keys are not; for example, a=1 and b="x y" give
        // "?a=1&b=x+y".
        builder.append("&" + key + "=" + (URLEncoder.encode(String.valueOf(value), "utf-8")));
      } catch (UnsupportedEncodingException e) {
        builder.append("&" + key + "=" + value);
      }
    }
    String url = "";
    if (!builder.toString().equals(""))
      url = builder.toString().replaceFirst("&", "?");
    return url;
  }

  private void putParam(String key, String value) {
    if (key == null || "".equals(key) || value == null) {
      return;
    }
    params.put(key.trim(), value.trim());
  }

  private void addParam(String key, String value) {
    putParam(key, value);
  }

  public String buildUrl(String url) {
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      Object key = entry.getKey();
      Object value = entry.getValue();
      try {
        builder.append("&" + key + "=" + (URLEncoder.encode(String.valueOf(value), "utf-8")));
      } catch (UnsupportedEncodingException e) {
        builder.append("&" + key + "=" + value);
      }
    }
    if (!builder.toString().equals(""))
      url = url + builder.toString().replaceFirst("&", "?");
    return url;
  }

  /**
   * 返回需要上传的参数，包含不参与签名的参数
   * @return
   */
  public Map<String, ?> getSignParams() {
    // 不参与签名的数据
    if (!signIgnoredParams.isEmpty()) {
      // Because signIgnoredParams is copied first and params is added after it, a key present in
      // both keeps the params value.
      TreeMap realParams = new TreeMap(signIgnoredParams);
      realParams.putAll(params);
      return realParams;
    }
    // With no ignored params, the internal map itself is returned, not a copy.
    return params;
  }

  public HashMap<String, String> getHeaders() {
    return headers;
  }

  /**
   * 遍历所有声明的参数变量
   */
  private void collectFields(Class<?> clz) {
    if (clz == null)
      return;
    // Superclasses are walked first, so BaseRequest's own fields are collected before subclass
    // fields; the recursion stops at the first class outside BaseRequest, such as Object.
    if (BaseRequest.class.isAssignableFrom(clz)) {
      Class<?> superClass = clz.getSuperclass();
      collectFields(superClass);
    } else {
      return;
    }
    Field[] fields = clz.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      Field v = fields[i];
      v.setAccessible(true);
      Object value = null;
      String valueString = null;
      try {
        // value keeps the raw object for sign-ignored fields, while valueString is its
        // String.valueOf form used everywhere else; a null field renders as the text null and is
        // skipped.
        value = v.get(target);
        valueString = String.valueOf(v.get(target));
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      // 值为 null 的字段跳过
      if ("null".equals(valueString)) {
        continue;
      }
      // 带 TbAPISecret 注解的字段
      else if (v.isAnnotationPresent(TbAPISecret.class)) {
        // Secret fields go only to secretParams, so they appear neither in the query nor in
        // getSignParams.
        secretParams.put(v.getName(), valueString);
      } // 判断是否参与签名
      else if (v.isAnnotationPresent(TbSignIgnore.class)) {
        // Stored with its raw value, so getSignParams can return non-String values for these keys.
        signIgnoredParams.put(v.getName(), value);
      } // 判断发送请求时是否忽略该字段
      else if (v.isAnnotationPresent(TbAPIIgnore.class)) {
        continue;
      } // 普通参数
      else {
        //BaseRequest的属性名
        params.put(v.getName(), valueString);
      }
    }
  }

  public ParamSigner(Map<String, String> params) {
    this(params, true);
  }

  /**
   * 把map类型的键值对放到签名的类中
   * @param params  请求参数
   * @param keepSysParam 未使用
   */
  public ParamSigner(Map<String, String> params, boolean keepSysParam) {
    if (params == null)
      return;
    // Entries are copied without the trimming putParam applies, and a null map leaves params
    // empty.
    this.params.putAll(params);
  }

  public ParamSigner(Map<String, String> params, boolean keepSysParam, String signKey) {
    if (params == null)
      return;
    this.params.putAll(params);
  }

  public ParamSigner(BaseRequest object, Map<String, String> secretParams) {
    this.target = object;
    // The caller's secretParams map is used directly, and collectFields adds annotated fields into
    // it.
    this.secretParams = secretParams;
    init();
  }

  public ParamSigner(BaseRequest object, Map<String, String> secretParams, String signKey) {
    this.target = object;
    this.secretParams = secretParams;
    this.signKey = signKey;
    init();
  }

  public ParamSigner(Map<String, String> params, Map<String, String> secretParams) {
    // params must be non-null here, since TreeMap.putAll throws on null.
    this.params.putAll(params);
    this.secretParams = secretParams;
  }

  public ParamSigner(Map<String, String> params, Map<String, String> secretParams, String signKey) {
    this.params.putAll(params);
    this.secretParams = secretParams;
    this.signKey = signKey;
  }
}
