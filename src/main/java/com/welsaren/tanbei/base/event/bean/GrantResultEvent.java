/*
 * Carries the outcome of an authorization through the event bus: a success code, the SourceEnum it
 * came from, an activity type and, optionally, a grant URL.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.common.base.eventbus.Event;

public class GrantResultEvent extends Event {

    /**
     * This is stored as an int code rather than a boolean, and isSuccess() returns it unchanged.
     */
    private int isSuccess;
    private String grantUrl;
    private SourceEnum sourceEnum;
    private int activityType;

    public GrantResultEvent(int isSuccess, SourceEnum sourceEnum, String grantUrl, int activityType) {
        this.isSuccess = isSuccess;
        this.grantUrl = grantUrl;
        this.sourceEnum = sourceEnum;
        this.activityType = activityType;
    }

    /**
     * grantUrl is left null here, so getGrantUrl() returns null for events built this way.
     */
    public GrantResultEvent(int isSuccess, SourceEnum sourceEnum, int activityType) {
        this.isSuccess = isSuccess;
        this.sourceEnum = sourceEnum;
        this.activityType = activityType;
    }

    public int isSuccess() {
        return isSuccess;
    }

    public String getGrantUrl() {
        return grantUrl;
    }

    public SourceEnum getSourceEnum() {
        return sourceEnum;
    }


    public int getActivityType() {
        return activityType;
    }
}
