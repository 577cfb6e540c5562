package com.welsaren.tanbei.app.model.response;

/**
 * Wallet summary (/user/wallet/withdrawalsInfo): amount that can be withdrawn and the Alipay account.
 */
public class UserWalletInfoRep {
    private String canPayMoney;
    private String message;
    private String payAccount;
    private String payName;

    public String getCanPayMoney() {
        return canPayMoney;
    }

    public String getMessage() {
        return message;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public String getPayName() {
        return payName;
    }
}
