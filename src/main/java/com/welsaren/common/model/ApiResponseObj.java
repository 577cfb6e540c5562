/*
 * Response envelope whose data is a single value of type T.
 */
package com.welsaren.common.model;

/**
 * 泛型类
 */
public class ApiResponseObj<T> extends BaseApiResponse {

    public T data;

}
