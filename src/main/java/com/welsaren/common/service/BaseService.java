/*
 * Screens raw service responses. validateMessage returns false for empty or no-data bodies, throws
 * for short known error codes found in a shared table, and returns true for anything else.
 * Subclasses can also keep the response text in jsonData.
 */
package com.welsaren.common.service;

import com.welsaren.common.api.exception.BaseException;
import com.welsaren.common.api.exception.NoDataException;
import com.welsaren.common.api.exception.OutOfBoundException;
import com.welsaren.common.api.exception.RequireParameterMissException;
import com.welsaren.common.api.exception.ServerErrorlException;
import com.welsaren.common.api.exception.StatusParameterErrorException;

import java.util.HashMap;
import java.util.Map;

public class BaseService {

    /**
     * Keys are matched against the trimmed, upper-cased response, so any Latin letters in a key
     * must be upper case. Each value is one shared instance, thrown again on every match.
     */
    public static final Map<String, BaseException> ERROR_TABLE = new HashMap<String, BaseException>(8);

    static {
        ERROR_TABLE.put("OUT_OF_BOUND", new OutOfBoundException());
        ERROR_TABLE.put("参数错误", new StatusParameterErrorException());
        ERROR_TABLE.put("REQUIRE_PARAMETER_MISS", new RequireParameterMissException());
        ERROR_TABLE.put("SERVER_ERROR", new ServerErrorlException());
        ERROR_TABLE.put("NO_DATA", new NoDataException());
        ERROR_TABLE.put("TIMESTAMP_OUT_OF_RANGE", new NoDataException());
        ERROR_TABLE.put("TIMESTAMP_TIMEOUT", new NoDataException());


        ERROR_TABLE.put("SERVICE ERROR", new BaseException("SERVICE_ERROR"));
    }

    /**
     *
     * 处理错误或空数据<br/>
     * @return boolean
     */
    public static boolean validateMessage(String message) throws BaseException {
        if (message == null || "".equals(message) || "{}".equals(message.trim()) || "[]".equals(message.trim())
                || "找不到相关数据".equals(message.trim()) || "NO_DATA".equals(message.trim()) ){
            return false;
        }

        message = message.trim();
        // Only short bodies are looked up, so a long JSON payload is never taken for an error
        // code.
        if (message.length() < 100) {// 排除长JSON做判断
            // Example: "timestamp_timeout" gets past the case-sensitive no-data checks above,
            // upper-cases to TIMESTAMP_TIMEOUT and throws NoDataException.
            BaseException e = ERROR_TABLE.get(message.toUpperCase());
            if (e != null) {

                throw e;
            }

        }
        return true;
    }

    protected String jsonData;
    protected String getJsonData() {
        return jsonData;
    }
    protected void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

}
