/*
 * Serializable event holding a status and a challenge token, set through the constructor and
 * printed with both fields by toString.
 */
package com.synerel.vcsp.common.event.security;

import java.io.Serializable;

public class VCSPProtectLoginEvent implements Serializable {

    public String status;
    public String challengeToken;

    @Override
    public String toString() {
        return "ProtectLoginEvent{" +
                "status='" + status + '\'' +
                ", challengeToken='" + challengeToken + '\'' +
                '}';
    }

    public VCSPProtectLoginEvent(String status, String challengeToken) {
        this.status = status;
        this.challengeToken = challengeToken;
    }
}
