/*
 * Holds a bare reply made of an integer code and a message text.
 */
package com.welsaren.tanbei.app.model.response.user;

public class FindOrderBean {
    public int code;
    public String msg;

}
