/*
 * Response envelope whose data is a list of T.
 */
package com.welsaren.common.model;

import java.util.ArrayList;

/**
 * 泛型类
 */
public class ApiResponseList<T> extends BaseApiResponse {


    public ArrayList<T> data;
}
