package com.welsaren.tanbei.app.model.request.cart;

/**
 * Goods to remove from the cart: its item id and source channel.
 */
public class DelCartReq {
    private String itemId;
    private String source;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
