/*
 * One page of coupon entries with an end flag. Each entry holds display text, counts, share state
 * and button data, plus an expand flag that starts false.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;
import java.util.List;

public class ListWxkCouponRspModel implements Serializable {
    public boolean isEnd;
    public List<ListItemWxkCouponModel> items;

    public static class ListItemWxkCouponModel implements Serializable{
        public String activeId;
        public String name;
        public String amount;
        public String couponPackageDesc;
        public String exclusiveLogo;
        public String logoDestUrl;
        public String logoPicUrl;
        public String useCondition;
        /**
         * leftNum and subscribeNum are longs, while subscribe is an int flag with only 0 and 1
         * documented.
         */
        public long leftNum;
        public long subscribeNum;
        public String vivaUrl;
        public String entranceInfo;
        public String proReason;   // 不可领原因
        public String shareRestrictReason; // 不可分享原因
        public String shareLimitDesc;      // 分享次数
        public String shareStatus;      // 分享状态
        public String shareButtonName;      // 分享按钮名称
        public int subscribe;  // 0 未订阅，1 订阅
        public int isReward;    // 0 不是奖励金 1 是奖励金券
        public int preShow;     //0是2019,1是2020【用于优惠券新样式右上角字样表述】
        public String adCode;
        public String buttonName;
        public String buttonDest;
        public String couponField;// 金额/天数/次数，前端通过字段初始化
        public int couponNum;   // 优惠券数量 默认1
        public int showType;    // 优惠券展现类型 1:累计优惠券  2:可提现优惠券  3:签到奖励优惠券

        /**
         * Starts false on every new entry, so entries begin collapsed until changed.
         */
        public boolean expand = false; // 是否展开
    }
}
