package com.synerel.sdk.customui.titlebar;

/**
 * What a screen does when its SDKTitleBar's left label, right label or title is tapped.
 */
public interface ISDKTitleBar {
    void onLeftClicked();

    void onRightClicked();

    void onTitleClicked();
}
