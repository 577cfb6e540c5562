// Stand-in for the Alibaba trade SDK: how a trade page is opened (native client or automatic choice).
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Auto, Native
}
