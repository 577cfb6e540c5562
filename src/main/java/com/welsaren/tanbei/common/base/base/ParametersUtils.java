/*
 * Turns a request object or a string map into sorted request parameters, then into a query string
 * or a map. Object constructors read the object's fields by reflection, walking up through
 * BaseParam, and sort each field into signed params, unsigned noSignParam, or the sign-string map
 * by its annotation. String maps are copied into params directly. getReqURL and getReqMap then
 * read those maps. The static key, secret and clock offset are shared by every instance.
 */
package com.welsaren.tanbei.common.base.base;

import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.common.base.utils.TbAPISecret;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ParametersUtils {
    public Map<String, String> mSignStrings = new HashMap<String, String>();
    private String mSignKeyName = "apiSign";
    /**
     * Keys are ordered by their string form, so every query string lists parameters
     * alphabetically.
     */
    private TreeMap<String, String> params = new TreeMap<String, String>(new Comparator<Object>(){
        @Override
        public int compare(Object o, Object t1) {
            if(o != null && t1 != null)
                return String.valueOf(o).compareTo(String.valueOf(t1));
            else
                return 0;
        }
    });
    public static String API_SECRET = BaseConfig.API_SECRET;
    public static String API_KEY = BaseConfig.API_KEY;
    private Object p;
    /**
     * Kept apart from params and merged only by getReqMap, never into the query string.
     */
    private TreeMap<String, Object> noSignParam = new TreeMap<String, Object>();
    private HashMap<String, String> mHeadMap = new HashMap<String, String>();
    /**
     * Milliseconds subtracted from the system clock; a delta of 2000 makes every timestamp 2 s
     * earlier.
     */
    public static long time_delta;

    public static void setAPISecret(String apiSecret) {
        // A null argument keeps the previous secret.
        if (null == apiSecret) return;
        API_SECRET = apiSecret;
    }

    public static void setAPIKey(String api) {
        if (null == api) return;
        API_KEY = api;
    }

    private void addParam(String tag, String param) {
        // Null or empty tags and null values are dropped; both sides are trimmed before storing.
        if (null != tag && !"".equals(tag) && null != param) {
            params.put(tag.trim(), param.trim());
        }
    }

    public ParametersUtils(Object object) {
        p = object;
        parseFromObject();
    }

    public ParametersUtils(Object object, String signKey) {
        p = object;
        mSignKeyName = signKey;
        parseFromObject();
    }

    public ParametersUtils(BaseParam object, Map<String, String> signStrings) {
        p = object;
        mSignStrings = signStrings;
        parseFromObject();
    }

    public ParametersUtils(BaseParam object, Map<String, String> signStrings, String signKey) {
        p = object;
        mSignStrings = signStrings;
        mSignKeyName = signKey;
        parseFromObject();
    }

    private void addStringParam(String tag, String param) {
        addParam(tag, param);
    }

    public void addHeader(String key, String val) {
        mHeadMap.put(key, val);
    }

    /**
     * Returns the live header map, so later addHeader calls show up in it.
     */
    public HashMap<String, String> getHeaderMap() {
        return mHeadMap;
    }

    public Map<String, ?> getReqMap() {
        // Copies noSignParam first so that params win when both hold the same key, e.g.
        // noSignParam {page=1} plus params {a=x} gives {a=x, page=1}.
        if (!noSignParam.isEmpty()) {
            TreeMap<String, Object> resultMap = new TreeMap<String, Object>(noSignParam);
            resultMap.putAll(params);
            return resultMap;
        }
        return params;
    }

    public String getReqURL() {
        BaseParam baseParam = new BaseParam();
        StringBuilder URL = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            try {
                // Values are URL-encoded as UTF-8, so params {b=2, a="x y"} yield "&a=x+y&b=2".
                URL.append("&" + key + "=" + URLEncoder.encode(String.valueOf(val), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                URL.append("&" + key + "=" + val);
            }
        }
        // Only the first "&" becomes "?", giving "?a=x+y&b=2"; empty params give "".
        return !URL.toString().equals("") ? URL.toString().replaceFirst("&", "?") : "";
    }

    public String getReqURL(String url) {
        StringBuilder URL = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            try {
                URL.append("&" + key + "=" + URLEncoder.encode(String.valueOf(val), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                URL.append("&" + key + "=" + val);
            }
        }
        // With no params the url is returned unchanged.
        return !URL.toString().equals("") ? url + URL.toString().replaceFirst("&", "?") : url;
    }

    private void parseFromObject() {
        if (null != this.p)
            parseFromObjectAsClass(this.p.getClass());
    }

    // Collects the public fields of a BaseParam subclass, superclass fields first,
    // sorting them into secret, unsigned and signed parameters by annotation.
    private void parseFromObjectAsClass(Class<?> clazz) {
        // Recursion ends once a superclass is null.
        if (null == clazz) return;
        // Stops climbing at the first class outside BaseParam, so Object's fields are never read.
        if (BaseParam.class.isAssignableFrom(clazz)) {
            // Superclass fields go in first, so a same-named subclass field overwrites them.
            parseFromObjectAsClass(clazz.getSuperclass());

            Field[] fields = clazz.getDeclaredFields();
            for (int i=0; i<fields.length; i++) {
                Field f = fields[i];
                // Makes non-public fields readable as well.
                f.setAccessible(true);

                String val = null;
                Object o = null;
                try {
                    o = f.get(p);
                    // A null field becomes the text "null", which the next check filters out, so
                    // primitive fields such as timestamp are always included.
                    val = String.valueOf(f.get(p));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                if (!"null".equals(val)) {
                    if (f.isAnnotationPresent(TbAPISecret.class)) {
                        // Writes into whatever map mSignStrings holds, which is the caller's map
                        // when one was passed in.
                        mSignStrings.put(f.getName(), val);
                    } else if (f.isAnnotationPresent(TbSignIgnore.class)) {
                        // Stores the raw field value, not its string form.
                        noSignParam.put(f.getName(), o);
                    } else if (!f.isAnnotationPresent(TbAPIIgnore.class)) {
                        // Unlike addParam, these values are not trimmed.
                        params.put(f.getName(), val);
                    }
                }
            }
        }
    }

    public ParametersUtils(Map<String, String> map) {
        this(map, true);
    }

    public ParametersUtils(Map<String, String> map, boolean signDate) {
                
        // A null map leaves params empty.
        if (null != map) params.putAll(map);
    }
    
    public ParametersUtils(Map<String, String> map, boolean signDate, String logTag) { 
                
        if (null != map) params.putAll(map);
    }

    public ParametersUtils(Map<String, String> stringParams, Map<String, String> signStrings) {
        // stringParams must not be null here, since TreeMap.putAll rejects null.
        params.putAll(stringParams);
        mSignStrings = signStrings;
    }

    public ParametersUtils(Map<String, String> stringParams, Map<String, String> signStrings, String signKey) {
        params.putAll(stringParams);
        mSignStrings = signStrings;
        mSignKeyName = signKey;
    }

    public static long getExactlyCurrentTime() {
        long currentTime = System.currentTimeMillis() - time_delta;
        return currentTime;
    }
}
