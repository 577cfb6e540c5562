/*
 * Concrete list response whose elements are order replies.
 */
package com.welsaren.tanbei.app.model.response.order;

import com.welsaren.tanbei.app.model.response.BaseListRep;

public class OrderListRep extends BaseListRep<OrderRep>{
}
