/*
 * String event names grouped into SDK start, the authorization panel and its result flow, and link
 * conversion. Every value shares one common prefix, so editing a value changes the name any
 * consumer of these constants receives.
 */
package tracking;

public class TrackingEvents {

    public static final String start = "wxk_sdk_start";

    /**
     * Authorization panel events: exposure, confirm, cancel, and the download-app prompt with its
     * cancel.
     */
    public static final String authPanelExposure = "wxk_sdk_auth_panel_exposure";
    public static final String authPanelOk = "wxk_sdk_auth_panel_ok";
    public static final String authPanelCancel = "wxk_sdk_auth_panel_cancel";
    public static final String authVipResult = "wxk_sdk_auth_authvip_result";
    public static final String authPanelDownloadApp = "wxk_sdk_auth_panel_download_app";
    public static final String authPanelDownloadAppCancel = "wxk_sdk_auth_panel_download_app_cancel";
    public static final String getOpenIdResult = "wxk_sdk_auth_get_openid_result";

    public static final String transUrl = "wxk_sdk_trans_url";
    public static final String transCustom = "wxk_sdk_trans_custom";
}
