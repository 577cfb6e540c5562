/*
 * Integer codes 1 to 6 for kinds of share content, where coupon is 3 and store is 4; they carry no
 * behaviour.
 */
package app.share.model;

public class ShareTypes {
    public static final int SHARETYPE_COUPON = 3; // 优惠券
    public static final int SHARETYPE_INVITEDCODE = 2;
    public static final int SHARETYPE_SCHEMECODE = 1;
    public static final int SHARETYPE_STORE = 4; // 门店

    public static final int SHARETYPE_TASK_SUPER_REBATE_URL = 5;
    public static final int SHARETYPE_TASK_SUPER_REBATE_INVITE = 6;
}
