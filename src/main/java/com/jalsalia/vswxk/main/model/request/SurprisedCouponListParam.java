/*
 * Paged coupon-list request. pageSize defaults to 10, isReward and isQuickShare default to 0,
 * pageStart starts at 0, and the string fields start null.
 */
package com.jalsalia.vswxk.main.model.request;

import com.jalsalia.vswxk.base.request.BaseApiParam;

import java.io.Serializable;

public class SurprisedCouponListParam  extends BaseApiParam implements Serializable{
    
    public int pageStart;

    public int pageSize = 10 ;

    public String isOnline;

    public String filterType;

    /**
     * isReward 传1，代表是碎片化奖励领取， 值为0代表不是，该字段默认为0
     */
    public int isReward = 0;

    /**
     * isQuickShare 1代表是 0代表否，该字段默认为0
     */
    public int isQuickShare = 0;

    public String shareActiveId;
}
