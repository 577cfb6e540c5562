/*
 * Request parameter object that carries only the goods id for a detail query.
 */
package com.jalsalia.vswxk.main.model.request;

public class GoodsDetailParams {
    public String goodsId;
}
