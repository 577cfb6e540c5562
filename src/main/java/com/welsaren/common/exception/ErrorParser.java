package com.welsaren.common.exception;

import com.welsaren.common.api.exception.BaseException;
import com.welsaren.common.api.exception.NoDataException;
import com.welsaren.common.api.exception.OutOfBoundException;
import com.welsaren.common.api.exception.RequireParameterMissException;
import com.welsaren.common.api.exception.ServerErrorlException;
import com.welsaren.common.api.exception.StatusParameterErrorException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 该类用于解析api返回值的错误信息，并生成相应的异常类
 */
public class ErrorParser {


    /**
     * Keys are matched against the trimmed, upper-cased response. Both timestamp codes also map to
     * NoDataException.
     */
    public static final Map<String, BaseException> errorMap = new HashMap<>(8);

    static {
        //api调用异常处理
        errorMap.put("OUT_OF_BOUND", new OutOfBoundException());
        errorMap.put("参数错误", new StatusParameterErrorException());
        errorMap.put("REQUIRE_PARAMETER_MISS", new RequireParameterMissException());

        errorMap.put("SERVER_ERROR", new ServerErrorlException());
        errorMap.put("NO_DATA", new NoDataException());
        errorMap.put("TIMESTAMP_OUT_OF_RANGE", new NoDataException());
        errorMap.put("TIMESTAMP_TIMEOUT", new NoDataException());
        //服务链接异常
        errorMap.put("SERVICE ERROR", new BaseException("SERVICE_ERROR"));
    }

    /**
     * check the response if it's one of the error codes in errorMap
     * if the result is a failure the BaseException will be thrown
     * if the result is not useful response string, false will be returned
     * otherwise return true
     *
     * @param result 服务器返回
     * @return 无报错返回true, 无数据返回false
     */
    public static boolean checkResponse(String result) throws BaseException {
        // Null, empty, an empty JSON object or array, and the two no-data markers all mean no data
        // and return false. A whitespace-only string passes this check.
        if (result == null || "".equals(result) || "{}".equals(result.trim()) || "[]".equals(result.trim())
                || "找不到相关数据".equals(result.trim()) || "NO_DATA".equals(result.trim())) {
            return false;

        }

        // Trimmed bodies of 100 or more characters skip the lookup and count as data. Case is
        // ignored here, so "no_data" throws NoDataException while an exact "NO_DATA" already
        // returned false above.
        if (result.trim().length() < 100) {
            BaseException exception = errorMap.get(result.trim().toUpperCase());
            if (exception != null) {
                throw exception;
            }
        }
        return true;
    }

    protected String message;

    protected String getMessage() {
        return message;
    }

    protected void setMessage(String message) {
        this.message = message;
    }


}
