/*
 * Three nullable color values for the share UI, left null when unset.
 */
package com.synerel.wxk.sdk.adssdk.ui;

import java.io.Serializable;

public class ShareUIConfig implements Serializable {

    public Integer shareBGColor;
    public Integer shareTextColor;
    public Integer shareBGPressedColor;

}
