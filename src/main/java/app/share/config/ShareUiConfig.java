/*
 * Static share-UI settings; defaultShareTitle fills empty web-page share titles.
 */
package app.share.config;

public class ShareUiConfig
{
    public static String shareUiConfigKey = "SHARE_UI_CONFIG";

    /*分享界面设置*/
    public static String appName = "星选助手";
    public static String defaultShareTitle = "星选 品牌特卖";

}
