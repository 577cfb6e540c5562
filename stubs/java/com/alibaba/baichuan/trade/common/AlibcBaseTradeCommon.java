// Stand-in for the Alibaba trade SDK: the common settings (ISV version) of the trade SDK.
package com.alibaba.baichuan.trade.common;

public class AlibcBaseTradeCommon {
    private static volatile String isvVersion;

    public static void setIsvVersion(String version) {
        isvVersion = version;
    }
}
