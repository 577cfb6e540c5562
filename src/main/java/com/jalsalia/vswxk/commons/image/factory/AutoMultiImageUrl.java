/*
 * Produces a series of fallback image URLs from one original URL, going from the most processed
 * form down to the plain original. initData runs from the constructor and from reset(String), and
 * sets a bit in mAvailableFlag for each variant the URL qualifies for. It consults the two static
 * callbacks, which every instance shares, so they must be set before instances are built for their
 * switches to count. Each getImageUrl call stacks every still-enabled stage onto the
 * quality-stripped original, then clears the bit of the last stage applied, so the next call
 * yields a less processed URL. Callers alternate hasAvailableUrl and getImageUrl until null, and
 * reset() restores the bit set saved in mBackUpFlag when initData finished.
 */
package com.jalsalia.vswxk.commons.image.factory;

import android.text.TextUtils;

/**
 *
 *  <per>
 *		  自动产生多张图片URL的地址
 *	  </per>
 *	  图片URL包括：
 *	  1.	原始图片链接
 *	  2.	截图参数链接：需要手动赋值设置CutSize大小，以及可否检测开关
 *	  3.	替换图片文件名链接：需要手动赋值文件名，以及可否检测开关
 *	  4.	经过webp转换的链接：需要自动获取webp转换开关状态，是否可以转换
 *
 *	   当调用getImageUrl为null时，调用hasAvailableUrl判断是否继续尝试
 *	   当调用hasAvailableUrl返回为true时，则需要调用getImageUrl获取其余一张地址链接，如果为空，则无需继续尝试，返回错误提示
 *	   当再次调用hasAvailableUrl返回为false时，则表无需继续获取图片链接，返回错误提示
 */
public class AutoMultiImageUrl implements IIAutoMultiImageUrl {
    private static final boolean dbg = false;
    /**
     * 默认仅原始图片地址可用
     */
    private int mAvailableFlag = IIAutoMultiImageUrl.AUTO_POP_TYPE_ORIGIN_ENABLE;
    /**
     * 备份标志可用时机
     */
    private int mBackUpFlag = IIAutoMultiImageUrl.AUTO_POP_TYPE_ORIGIN_ENABLE; // 默认原始图片地址可用
    /**
     * 原始图片URL
     */
    private String mOriginImageUrl = null;
    /**
     * 当前图片URL
     */
    private String mCurrentImageUrl = null;
    /**
     * 修复图片URL的类型
     * 默认使用UNKNOWN方式
     */
    private FixUrlEnum mFixUrlEnum = FixUrlEnum.UNKNOWN;
    /**
     * 是否用于本地文件
     */
    private boolean isLocalFile;

    /**
     * Combined with the static callback's own GIF switch; both must allow conversion before a GIF
     * URL gets anything beyond the original.
     */
    private boolean isEnableGif2WebP;
    private boolean isEnableWebp;

    /**
     * Only read when mSufferType is IImageSuffer.CUSTOM, to build the cut parameter.
     */
    private int width;
    private int height;
    /**
     * 图片后缀尺寸类型
     */
    private int mSufferType = IImageSuffer.UNKNOWN;
    /**
     * 图片名称类型
     */
    private int mImageNameType = ImageNameLogic.NONE;
    /**
     * 处理webp的回调.
     */
    private static HandleWebpUrlCallback mWebpUrlCallback;
    /**
     * 截图处理的回调.
     */
    private static HandlerUrlCallback mHandlerUrlCallback;

    /**
     * Every field is assigned before initData runs, because the flag computation reads all of
     * them.
     */
    public AutoMultiImageUrl(String originImageUrl, FixUrlEnum fixUrlEnum, int sufferType, int imageNameType, int width, int height,
                             boolean isLocalFile, boolean isEnableGif2WebP, boolean isEnableWebp) {
        this.mOriginImageUrl = originImageUrl;
        this.mFixUrlEnum = fixUrlEnum;
        this.mSufferType = sufferType;
        this.mImageNameType = imageNameType;
        this.width = width;
        this.height = height;
        this.isLocalFile = isLocalFile;
        this.isEnableGif2WebP = isEnableGif2WebP;
        this.isEnableWebp = isEnableWebp;
        initData();
    }

    /**
     * Starts from the original-only set and returns early, with the original as the only variant
     * and mBackUpFlag left at the original only, for these cases: local files, empty URLs, URLs
     * ending in one of the two upload directory paths, and GIFs that may not be converted.
     */
    private void initData() {
        mAvailableFlag = IIAutoMultiImageUrl.AUTO_POP_TYPE_ORIGIN_ENABLE;
        mBackUpFlag = IIAutoMultiImageUrl.AUTO_POP_TYPE_ORIGIN_ENABLE;
        if (isLocalFile) {
            // 如果是本地图片，则不需要进行URL操作
            return;
        }
        // Only on this path is the original URL passed through ImageUrlUtil.fixPicUrl, so the
        // stored original differs from the given one only here.
        if (!TextUtils.isEmpty(mOriginImageUrl) && !mOriginImageUrl.endsWith("/upload/brand/") && !mOriginImageUrl.endsWith("/upload/merchandise/")) {
            mOriginImageUrl = ImageUrlUtil.fixPicUrl(mOriginImageUrl, mFixUrlEnum);
            //当前是gif动图并且gif转webp开关关闭，不处理
            boolean b_done = mWebpUrlCallback != null && isEnableGif2WebP && mWebpUrlCallback.isGif2WebpOpen();
            // The GIF test checks two spellings only: "a.gif" and "a.GIF" match, "a.Gif" does not.
            // A GIF goes further only when the static webp callback exists, this instance allows
            // GIF conversion and the callback reports GIF conversion on.
            boolean b_gif = mOriginImageUrl.endsWith(".gif") || mOriginImageUrl.endsWith(".gif".toUpperCase());

            if (b_gif && !b_done) {
                return;
            }
            // 是否处理测试配置下的表，注意：以下表示逻辑为互斥逻辑
            boolean b_webp_test = mHandlerUrlCallback != null && mHandlerUrlCallback.needHandleUrl(mOriginImageUrl, mSufferType);
            // The renamed-file variant does not depend on the others and can be combined with
            // either the test branch or the cut/webp branch.
            boolean b_image_name = mImageNameType != ImageNameLogic.NONE;

            // 替换文件名和原图都处理
            if (b_image_name) {
                setAvailableFlag(IIAutoMultiImageUrl.AUTO_POP_TYPE_IMAGENAME_ENABLE, IIAutoMultiImageUrl.AUTO_POP_TYPE_IMAGENAME_ENABLE);
            }
            // When the handler callback claims the URL, only the webp-test bit is added and the
            // cut and webp bits stay off, so getImageUrl never has to mix the two branches.
            if (!b_webp_test) {
                // 只有在非测试配置下才做截图处理
                boolean b_webp = mWebpUrlCallback != null && mWebpUrlCallback.isWebpSwitchOpen() && isSupportWebp(mOriginImageUrl) && isEnableWebp;
                // Cut parameters need a known suffix type, a non-GIF URL and ImageUrlUtil
                // approval, so a converted GIF can get a webp variant but never a cut one.
                boolean b_cut = !b_gif && mSufferType != IImageSuffer.UNKNOWN && ImageUrlUtil.isSupportCutSize(mOriginImageUrl);
                if (b_cut) {
                    setAvailableFlag(IIAutoMultiImageUrl.AUTO_POP_TYPE_CUT_PARAM_ENABLE, IIAutoMultiImageUrl.AUTO_POP_TYPE_CUT_PARAM_ENABLE);
                }
                if (b_webp) {
                    // 加载webp
                    setAvailableFlag(IIAutoMultiImageUrl.AUTO_POP_TYPE_WEBP_ENABLE, IIAutoMultiImageUrl.AUTO_POP_TYPE_WEBP_ENABLE);
                }
            } else{
                // 处理webp测试
                setAvailableFlag(IIAutoMultiImageUrl.AUTO_POP_TYPE_WEBP_TEST_ENABLE, IIAutoMultiImageUrl.AUTO_POP_TYPE_WEBP_TEST_ENABLE);
            }
            //设置mBackUpFlag，当存在设置 自定义尺寸\文件名 时，优先用这两个尝试失败后使用原图
            mBackUpFlag=mAvailableFlag;
        }
    }

    /**
     * 内部是否包含可用的图片链接
     *
     * @return 包含可用的图片链接
     */
    private boolean innerHasAvailableUrl() {
        // Zero means every variant, the original included, has already been handed out.
        return mAvailableFlag != 0;
    }

    /**
     * 判断是否支持webp。
     *    参数url有效；已包含webp的链接不处理；仅当URL的host为支持的图片域名时才支持加载webp。
     */
    private static boolean isSupportWebp(String url) {
        // Returns false for empty URLs and for URLs that ImageUrlUtil.isContainDotWebp accepts.
        // Otherwise the host must equal one of three image host constants, ignoring case, or pass
        // isSupportReplaceHost.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (ImageUrlUtil.isContainDotWebp(url)) {
            return false;
        }
        String host = ImageUrlUtil.getHost(url);
        boolean b_ret = ImageUrlUtil.PIC_URL.equalsIgnoreCase(host) ||
                ImageUrlUtil.PIC_URL_B.equalsIgnoreCase(host) ||
                ImageUrlUtil.PIC_URL_H2.equalsIgnoreCase(host) ||
                ImageUrlUtil.isSupportReplaceHost(host);
        return b_ret;
    }

    private void setAvailableFlag(int enableValue, int pType) {
        // Copies the pType bits of enableValue into mAvailableFlag and keeps every other bit. With
        // mAvailableFlag 23 (origin, cut, webp, file name), setAvailableFlag(0, 4) gives (0 & 4) |
        // (23 & ~4) = 19, clearing only webp. Passing the same value for both arguments sets that
        // bit.
        mAvailableFlag = ((enableValue & pType) | (mAvailableFlag & (~pType)));
    }

    /**
     * Both callbacks are static, so setting one affects every instance. Existing instances keep
     * the flags computed when they were built, but getImageUrl reads the callbacks again on each
     * call.
     */
    public static void setHandlerUrlCallback(HandlerUrlCallback mHandlerUrlCallback) {
        AutoMultiImageUrl.mHandlerUrlCallback = mHandlerUrlCallback;
    }

    public static void setWebpUrlCallback(HandleWebpUrlCallback pWebpUrlCallback) {
        mWebpUrlCallback = pWebpUrlCallback;
    }

    /**
     * 获取当前图片URL地址
     *
     * @return 当前图片URL
     */
    public String getCurrentImageUrl() {
        // Holds the URL from the latest getImageUrl call that still had a variant left; a call
        // that finds none returns null without clearing this.
        return mCurrentImageUrl;
    }

    /**
     * Applies the enabled stages in order: file name first, then either webp test, or cut followed
     * by webp; only the bit of the last stage applied is cleared. With flags 23 the calls yield
     * name+cut+webp, then name+cut, then name only, then the stripped original, leaving 0; after
     * that the method returns null. If a callback has become null since construction, its stage
     * leaves the URL unchanged but its bit is still cleared.
     */
    public String getImageUrl() {
        if (!innerHasAvailableUrl()) {
            return null;
        }
        mCurrentImageUrl = null;
        String url = ImageParamUtil.rmQuality(mOriginImageUrl); // 去掉原有的尾巴，以免对无需裁剪的图片重复加尾巴
        int flag = AUTO_POP_TYPE_ORIGIN_ENABLE;
        // 1、处理文件名
        if ((mAvailableFlag & AUTO_POP_TYPE_IMAGENAME_ENABLE) == AUTO_POP_TYPE_IMAGENAME_ENABLE) {
            url = ImageNameLogic.getUrlByImageName(url, mImageNameType);
            flag = AUTO_POP_TYPE_IMAGENAME_ENABLE;
        }

        // 2、处理逻辑
        if ((mAvailableFlag & AUTO_POP_TYPE_WEBP_TEST_ENABLE) == AUTO_POP_TYPE_WEBP_TEST_ENABLE) {
            //如果当前请求的图片地址是可信域名获取不到resolution的接口回调则替换为可信域名再处理
            if (mHandlerUrlCallback != null) {
                // The host is swapped for ImageUrlUtil.PIC_WEBP_URL before the URL and suffix type
                // go to the handler callback.
                String replaceUrl = url.replaceFirst(ImageUrlUtil.getHost(url), ImageUrlUtil.PIC_WEBP_URL);
                url = mHandlerUrlCallback.handleUrl(replaceUrl, mSufferType);
            }
            flag = AUTO_POP_TYPE_WEBP_TEST_ENABLE;
        } else {
            // 3、需要截图地址
            if ((mAvailableFlag & AUTO_POP_TYPE_CUT_PARAM_ENABLE) == AUTO_POP_TYPE_CUT_PARAM_ENABLE) {
                String cutParam;
                // 替换地址
                String replaceHostUrl = ImageUrlUtil.replaceUrlHost(url, ImageUrlUtil.getHost(url));
                // CUSTOM builds the cut parameter from the width and height given to
                // setCustomSize; any other type asks ImageUrlUtil for that type's parameter.
                if (mSufferType == IImageSuffer.CUSTOM) {
                    cutParam = ImageUrlUtil.getCutParam(width, height);
                } else {
                    cutParam = ImageUrlUtil.getCutParam(mSufferType);
                }

                url = ImageUrlUtil.getUrlAndCutParam(replaceHostUrl, cutParam);
                flag = AUTO_POP_TYPE_CUT_PARAM_ENABLE;
            }
            // 4、需要webp加载地址
            if ((mAvailableFlag & AUTO_POP_TYPE_WEBP_ENABLE) == AUTO_POP_TYPE_WEBP_ENABLE) {
                if (mWebpUrlCallback != null) {
                    // When both bits are set, the webp stage works on the URL that already carries
                    // the cut parameter.
                    String webpUrl = ImageUrlUtil.replaceUrlHost(url, ImageUrlUtil.getHost(url));
                    url = mWebpUrlCallback.handleWebp(webpUrl);
                }
                flag = AUTO_POP_TYPE_WEBP_ENABLE;
            }
        }
        // 清除本次已使用的链接类型标志
        setAvailableFlag(0, flag);
        mCurrentImageUrl = url;
        return url;
    }

    /**
     * 获取原始图片链接
     *
     * @return 原始图片链接
     */
    public String getOriginImageUrl() {
        return mOriginImageUrl;
    }

    /**
     * 是否有可用的图片链接
     *
     * @return 是否有可用的图片链接
     */
    public boolean hasAvailableUrl() {
        // Once this is false, getImageUrl keeps returning null until one of the reset methods is
        // called.
        return innerHasAvailableUrl();
    }

    /**
     * 重置所有图片链接的可用标志
     */
    public void reset() {
        // Restores the bit set computed by initData, so the whole sequence of variants can be
        // fetched again; mCurrentImageUrl is left as it is.
        mAvailableFlag = mBackUpFlag;
    }

    /**
     * Swaps in a new original URL and puts fix type, suffix type and file-name type back to their
     * defaults before recomputing, so the new URL never gets cut or renamed variants. Width,
     * height, the local-file flag and both webp flags carry over.
     */
    public void reset(String originUrl) {
        mAvailableFlag = 1;
        mOriginImageUrl = originUrl;
        mFixUrlEnum = FixUrlEnum.UNKNOWN;
        mSufferType = IImageSuffer.UNKNOWN;
        mImageNameType = ImageNameLogic.NONE;
        initData();
    }

    /**
     * 处理webp的回调.
     *
     */
    public interface HandleWebpUrlCallback {
        /**
         * 是否当前开启了将webp
         */
        boolean isWebpSwitchOpen();

        /**
         * 是否当前开启了gif动图转换Webp
         */
        boolean isGif2WebpOpen();

        /**
         * 处理原始地址为webp地址
         */
        String handleWebp(String url);
    }

    /**
     * 截图处理的回调.
     */
    public interface HandlerUrlCallback {
        /**
         * 是否需要处理图片地址
         *
         * @param origin 图片地址
         * @return 是否需要处理
         */
        boolean needHandleUrl(String origin, int suffixType);

        /**
         * 处理图片地址
         */
        String handleUrl(String origin, int suffixType);
    }

    /**
     * 构建图片地址生成构建者
     */
    public static class Builder {

        private String originImageUrl;
        private FixUrlEnum fixUrlEnum;
        private int sufferType;
        private int mImageNameType = ImageNameLogic.NONE;
        private int width;
        private int height;
        /**
         * GIF conversion and webp default to allowed and local file to off; width and height stay
         * 0 unless setCustomSize is called.
         */
        private boolean isEnableGif2WebP = true;
        private boolean isEnableWebp = true;
        private boolean isLocalFile = false;
        /**
         * 制定原始图片URL
         * 采用默认的未知URL修复类型
         *
         * @param originImageUrl 原始图/有截图参数的图片URL
         */
        public Builder(String originImageUrl) {
            // An unknown suffix type means build produces no cut variant.
            this(originImageUrl, FixUrlEnum.UNKNOWN, IImageSuffer.UNKNOWN);
        }

        /**
         * 制定原始图片URL
         * 采用默认的未知URL修复类型和指定的图片后缀尺寸类型
         *
         * @param sufferType 图片后缀尺寸类型
         */
        public Builder(String originImageUrl, int sufferType) {
            this(originImageUrl, FixUrlEnum.UNKNOWN, sufferType);
        }

        /**
         * 制定原始图片URL
         * 采用指定的URL修复类型
         *
         * @param originImageUrl 原始图/有截图参数的图片URL
         * @param fixUrlEnum 修复URL地址枚举
         */
        public Builder(String originImageUrl, FixUrlEnum fixUrlEnum, int sufferType) {
            this.originImageUrl = originImageUrl;
            this.fixUrlEnum = fixUrlEnum;
            this.sufferType = sufferType;
        }

        public Builder setOriginImageUrl(String originImageUrl) {
            this.originImageUrl = originImageUrl;
            return this;
        }

        public Builder setFixUrlEnum(FixUrlEnum fixUrlEnum) {
            this.fixUrlEnum = fixUrlEnum;
            return this;
        }

        public Builder setSufferType(int sufferType) {
            this.sufferType = sufferType;
            return this;
        }

        public Builder setImageNameType(int imageNameType) {
            this.mImageNameType = imageNameType;
            return this;
        }

        /**
         * Only read when the suffix type is IImageSuffer.CUSTOM.
         */
        public Builder setCustomSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setEnableGif2WebP(boolean enableGif2WebP) {
            isEnableGif2WebP = enableGif2WebP;
            return this;
        }

        public Builder setEnableWebp(boolean enableWebp) {
            isEnableWebp = enableWebp;
            return this;
        }

        public Builder setLocalFile(boolean localFile) {
            isLocalFile = localFile;
            return this;
        }

        /**
         * Each build makes a new instance whose flag set is computed at once, from the static
         * callbacks as they are at that moment.
         */
        public AutoMultiImageUrl build() {
            return new AutoMultiImageUrl(originImageUrl, fixUrlEnum, sufferType,
                    mImageNameType, width, height, isLocalFile, isEnableGif2WebP, isEnableWebp);
        }
    }

}
