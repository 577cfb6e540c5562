/*
 * Groups string constants used as parameter key names, so each literal key text is defined once
 * inside a nested holder class.
 */
package app.image;

public class LinkParams {
    /**
     * The key text, not the field name, is what gets matched; several values differ from their
     * fields, such as video_from or originid.
     */
    public static class LinkParamKeys {
        /**
         * 微信第三方授权场景
         */
        public static final String schemeCode = "schemeCode";

        /**
         * 返利码
         */
        public static final String adCode = "adCode";

        /**
         * 短视频跳转来自哪儿
         */
        public static final String videoFrom = "video_from";

        /**
         * 短视频的封面图
         */
        public static final String videoCoverImage = "video_cover_image";

        /**
         * 短视频url
         */
        public static final String videoUrl = "video_url";

        /**
         * Like every key here, this is a compile-time constant, so code referencing it inlines the
         * value.
         */
        public static final String time = "time";

        /**
         * 分享跳转来源
         */
        public static final String entranceInfo = "entranceInfo";

        /**
         * 分享链接，originId参数
         */
        public static final String originId = "originid";

    }
}
