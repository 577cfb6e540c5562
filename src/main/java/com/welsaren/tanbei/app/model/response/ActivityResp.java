/*
 * Extends the jump item with string start and end times, an image address and a copy code.
 */
package com.welsaren.tanbei.app.model.response;

import com.welsaren.tanbei.app.model.common.response.JumpResp;

public class ActivityResp extends JumpResp{
    public String startTime;
    public String endTime;
    public String imageUrl;
    public String copyCode;
}
