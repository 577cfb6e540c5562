/*
 * Response envelope whose data maps string keys to T in insertion order.
 */
package com.welsaren.common.model;

import java.util.LinkedHashMap;

public class ApiResponseMap<T> extends BaseApiResponse {

    public LinkedHashMap<String,T> data;
}
