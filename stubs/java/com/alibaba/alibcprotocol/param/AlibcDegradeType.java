// Stand-in for the Alibaba trade SDK: what to fall back to when the client cannot open a page.
package com.alibaba.alibcprotocol.param;

public enum AlibcDegradeType {
    NONE, H5
}
