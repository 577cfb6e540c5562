/*
 * Defines the string names of analytics events, as compile-time constants. Most are built by
 * putting PREFIX in front of a suffix, so changing PREFIX renames all of them at once. The page
 * names put "page_" before PREFIX. The advertising names are full literals with their own leading
 * part and do not use PREFIX. Since these are constants, Java inlines them into the classes that
 * use them, so those classes must be recompiled after any change.
 */
package app.share.events;

/**
 * 优选联盟分享相关事件常量
 * 注意：String类型
 */
public class ShareEventNames {
    //前缀
    public static final String PREFIX = "union_sdk_";

    //item分享
    public static final String SHARE_TO = PREFIX + "share_to";
    /**
     * Resolves to "union_sdk_share_panel". PAGE_SHARE_PANEL puts "page_" before the same text,
     * which gives "page_union_sdk_share_panel", so the event name and the page name stay distinct.
     */
    public static final String SHARE_PANEL = PREFIX + "share_panel";
    //海报-分享-切换按钮
    public static final String SWITCH_PROMOTION_TYPE = PREFIX + "switch_promotion_type";
    //海报-分享-下载海报
    public static final String DOWNLOAD_POSTER = PREFIX + "download_poster";
    //微信小程序海报-分享-编辑-推荐语
    public static final String EDIT_RECOMMEND = PREFIX + "edit_recommend";
    /**
     * Cancel and confirm reuse the "edit_recommend" text as a stem, which gives
     * "union_sdk_edit_recommend_cancel".
     */
    public static final String EDIT_RECOMMEND_CANCEL = PREFIX + "edit_recommend_cancel";
    /**
     * Resolves to "union_sdk_edit_recommend_confirm". Keep it distinct from EDIT_RECOMMEND so the
     * confirm action is counted apart from the edit action.
     */
    public static final String EDIT_RECOMMEND_CONFIRM = PREFIX + "edit_recommend_confirm";
    //微信小程序海报-分享-编辑-下载小程序
    public static final String DOWNLOAD_MINI_QRCODE = PREFIX + "download_mini_QRCode";
    //商品分享-复制标题
    public static final String COPY_DESCRIPTION = PREFIX + "copy_description";
    //商品分享-选择主图
    public static final String SELECT_MAIN_IMAGE = PREFIX + "select_main_image";
    /**
     * Resolves to "union_sdk_download_all_image".
     */
    public static final String DOWNLOAD_ALL_IMAGE = PREFIX + "download_all_image";


    //微信素材点击事件
    public static final String SHARE_MATERIAL_SELECT = PREFIX + "share_material_select";
    //选中素材图片
    public static final String SHARE_MATERIAL_IMAGE_CLICK = PREFIX + "share_material_image_click";
    //下载素材图片
    public static final String SHARE_MATERIAL_DOWN_IMAGE = PREFIX + "share_material_down_image";
    //选中素材视频
    public static final String SHARE_MATERIAL_VIDEO_CLICK = PREFIX + "share_material_video_click";
    //下载素材视频
    public static final String SHARE_MATERIAL_DOWN_VIDEO = PREFIX + "share_material_down_video";


    //商品分享面板V1
    public final static String PAGE_SHARE_PANEL = "page_" + PREFIX + "share_panel";
    //商品分享面板V2
    public final static String PAGE_SHARE_PANEL_V2 = "page_" + PREFIX + "share_panel_v2";


    /**
     * 广告-客户点击事件
     */
    public static final String ADVERTISE_CLICK = "wxk_sdk_advertise_click";

    /**
     * 广告-客户曝光事件
     */
    public static final String ADVERTISE_EXPOSURE = "wxk_sdk_advertise_exposure";

    /**
     * semi广告-曝光
     */
    public static final String ADVERTISE_SEMI_EXPOSURE = "wxk_sdk_advertise_semi_exposure";

    /**
     * semi广告-点击
     */
    public static final String ADVERTISE_SEMI_CLICK = "wxk_sdk_advertise_semi_click";

    /**
     * semi广告-分享
     */
    public static final String ADVERTISE_SEMI_SHARE = "wxk_sdk_advertise_semi_share";


}
