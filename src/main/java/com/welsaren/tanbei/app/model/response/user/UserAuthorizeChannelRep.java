/*
 * Holds an authorization state and the link to follow for authorizing, exposed only by plain
 * getters and setters.
 */
package com.welsaren.tanbei.app.model.response.user;

public class UserAuthorizeChannelRep {

    //1没授权 2 已授权
    private Integer authorizeStatus;

    //授权跳转链接
    private String authorizeUrl;

    /**
     * Returns the boxed Integer as stored, which stays null until set, so unboxing it for a
     * comparison can throw.
     */
    public Integer getAuthorizeStatus() {
        return authorizeStatus;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public void setAuthorizeStatus(Integer authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }
}
