package com.welsaren.tanbei.app.model.request.cart;

/**
 * Goods to remove from the cart: its item id and source channel, as in AddCartReq.
 */
public class DelCartReq extends AddCartReq {
}
