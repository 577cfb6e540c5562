/*
 * Read-only bean for one withdrawal entry; it has only getters, and any field missing from the
 * parsed reply reads back as null.
 */
package com.welsaren.tanbei.app.model.response;

/**
 * One withdrawal application (/user/wallet/withdrawalsRecord).
 */
public class UserWithdrawalsRecordRep {
    private String applySn;
    private String alipayAccount;
    private String alipayUserName;
    /**
     * The amount is kept as the text that was sent and is never parsed into a number here.
     */
    private String applyMoney;
    private String state;
    private String createTime;

    public String getApplySn() {
        return applySn;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayUserName() {
        return alipayUserName;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }
}
