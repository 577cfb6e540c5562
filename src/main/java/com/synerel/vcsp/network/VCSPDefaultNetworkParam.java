/*
 * Request parameters preset with retry 1 and timeOut 10000, which replace the Builder's -1
 * defaults; the Builder-taking constructor keeps whatever the caller set.
 */
package com.synerel.vcsp.network;

import com.synerel.vcsp.network.api.VCSPNetworkParam;

public class VCSPDefaultNetworkParam extends VCSPNetworkParam {

    public VCSPDefaultNetworkParam() {
        super(new Builder());
        this.retry = 1;
        this.timeOut = 10 * 1000;
    }

    public VCSPDefaultNetworkParam(Builder builder) {
        super(builder);
    }
}
