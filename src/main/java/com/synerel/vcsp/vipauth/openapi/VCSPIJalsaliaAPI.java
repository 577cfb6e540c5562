package com.synerel.vcsp.vipauth.openapi;

import com.synerel.vcsp.vipauth.model.VCSPBaseReq;

/**
 * Requests to the VIP app's open SDK entry (see VCSPJalsaliaAPIImpl).
 */
public interface VCSPIJalsaliaAPI {

    String version();

    /**
     * Whether the installed VIP app handles requests of this type (VCSPBaseReq.Type).
     */
    boolean isSupport(int apiType);

    /**
     * Starts the request; true when the VIP app's screen was launched.
     */
    boolean request(VCSPBaseReq req);
}
