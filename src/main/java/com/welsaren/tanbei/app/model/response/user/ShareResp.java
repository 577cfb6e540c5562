/*
 * Wraps invitation data (code, message text and page link) in private fields. Those fields are
 * reached only through plain getters and setters, which store and return values unchanged with no
 * checks.
 */
package com.welsaren.tanbei.app.model.response.user;

public class ShareResp {
    //邀请码
    private String invitationCode;
    //邀请码文案
    private String invitationMessage;
    //邀请页面链接
    private String invitationUrl;

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationMessage() {
        return invitationMessage;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    /**
     * Accepts null as given, so the matching getter then returns null.
     */
    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationMessage(String invitationMessage) {
        this.invitationMessage = invitationMessage;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }
}
