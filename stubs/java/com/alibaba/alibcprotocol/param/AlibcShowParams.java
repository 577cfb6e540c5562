// Stand-in for the Alibaba trade SDK: the display parameters of a trade page.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    private OpenType openType = OpenType.Auto;
    private String clientType;
    private String backUrl;
    private AlibcDegradeType degradeType = AlibcDegradeType.NONE;
    private String degradeUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
        this.degradeType = degradeType;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    /**
     * Only the degrade settings can be read back; AlibcTrade uses them to pick the page.
     */
    public AlibcDegradeType getDegradeType() {
        return degradeType;
    }

    public String getDegradeUrl() {
        return degradeUrl;
    }
}
