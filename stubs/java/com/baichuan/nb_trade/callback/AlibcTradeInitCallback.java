// Stand-in for the Alibaba trade SDK: the result of the SDK's initialisation.
package com.baichuan.nb_trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
