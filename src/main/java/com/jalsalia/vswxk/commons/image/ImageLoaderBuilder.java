/*
 * Collects URL, display and Fresco settings for one image request and turns them into a view load,
 * a fetch or a cache query. Three option objects store the settings, each holding a back-reference
 * so apply() returns to the builder, and the builder reads their private fields directly. Each
 * action method rebuilds an AutoMultiImageUrl from the current Uri and URL options, wraps the
 * callbacks in a FrescoImageLoaderCompat, and hands both to ImageLoaderUtil. into() also prepares
 * the view's GenericDraweeHierarchy from the load options before starting the load. The resize
 * scale and width cap in UrlOptions are static, so they apply to every builder in the process.
 */
package com.jalsalia.vswxk.commons.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.Postprocessor;
import com.jalsalia.vswxk.commons.image.compat.FrescoImageLoaderCompat;
import com.jalsalia.vswxk.commons.image.compat.VipScalingUtils;
import com.jalsalia.vswxk.commons.image.factory.AutoMultiImageUrl;
import com.jalsalia.vswxk.commons.image.factory.FixUrlEnum;

import java.io.File;
import java.io.InputStream;

public class ImageLoaderBuilder {
    /**
     * Source of the request; when null the URL is built from an empty string.
     */
    private Uri mUri;
    /**
     * Passed to setLocalFile every time the URL is built.
     */
    private boolean local = false;
    /**
     * Created once per builder, so urlOptions(), loadOptions() and frescoOption() keep returning
     * the same instance and settings accumulate across calls.
     */
    private final UrlOptions urlOptions = new UrlOptions(this);
    private final FrescoOptions frescoOptions = new FrescoOptions(this);
    private final LoadOptions loadOptions = new LoadOptions(this);

    /**
     * Copies the load options onto the hierarchy; settings left unset keep whatever the hierarchy
     * already had.
     */
    private void configHierarchy(GenericDraweeHierarchy builder) {
        if (builder == null) {
            return;
        }
        // A negative value, including the -1 default, becomes 0, so there is no fade unless a
        // positive duration was set.
        builder.setFadeDuration(loadOptions.fadeDuration > 0 ? loadOptions.fadeDuration : 0);
        if (loadOptions.actualScaleType != null) {
            builder.setActualImageScaleType(loadOptions.actualScaleType.getScaleType());
        }
        // A Drawable wins over a resource id; the id is used only when no Drawable is set and it
        // differs from the -1 default. The failure and progress-bar images below follow the same
        // order.
        if (loadOptions.placeholderDrawable != null) {
            if (loadOptions.placeHolderScaleType != null) {
                builder.setPlaceholderImage(loadOptions.placeholderDrawable, loadOptions.placeHolderScaleType.getScaleType());
            } else {
                builder.setPlaceholderImage(loadOptions.placeholderDrawable);
            }
        } else if (loadOptions.placeholderImage != -1) {
            // Any Throwable from the resource-id setter is printed and swallowed, leaving the
            // placeholder as it was instead of failing the load.
            try {
                if (loadOptions.placeHolderScaleType != null) {
                    builder.setPlaceholderImage(loadOptions.placeholderImage, loadOptions.placeHolderScaleType.getScaleType());
                } else {
                    builder.setPlaceholderImage(loadOptions.placeholderImage);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (loadOptions.failureDrawable != null) {
            if (loadOptions.failureScaleType != null) {
                builder.setFailureImage(loadOptions.failureDrawable, loadOptions.failureScaleType.getScaleType());
            } else {
                builder.setFailureImage(loadOptions.failureDrawable);
            }
        } else if (loadOptions.failureImage != -1) {
            try {
                if (loadOptions.failureScaleType != null) {
                    builder.setFailureImage(loadOptions.failureImage, loadOptions.failureScaleType.getScaleType());
                } else {
                    builder.setFailureImage(loadOptions.failureImage);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (loadOptions.progressBarDrawable != null) {
            if (loadOptions.progressBarScaleType != null) {
                builder.setProgressBarImage(loadOptions.progressBarDrawable, loadOptions.progressBarScaleType.getScaleType());
            } else {
                builder.setProgressBarImage(loadOptions.progressBarDrawable);
            }
        } else if (loadOptions.progressBarImage != -1) {
            try {
                if (loadOptions.progressBarScaleType != null) {
                    builder.setProgressBarImage(loadOptions.progressBarImage, loadOptions.progressBarScaleType.getScaleType());
                } else {
                    builder.setProgressBarImage(loadOptions.progressBarImage);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        RoundingParams roundingParams;

        // Circle is checked first, but setCornersRadius clears asCircle, so whichever of
        // setAsCircle and setCornersRadius was called last decides the shape. Rounding params
        // already on the hierarchy are reused, so settings not touched here are kept.
        if (loadOptions.asCircle) {
            roundingParams = builder.getRoundingParams();
            if (roundingParams== null) {
                roundingParams = new RoundingParams();
            }
            roundingParams.setRoundAsCircle(true);
            // An unset border color (null) or a width of -1 is skipped.
            if (loadOptions.roundBorderColor != null) {
                roundingParams.setBorderColor(loadOptions.roundBorderColor);
            }
            if (loadOptions.roundBorderWidth != -1) {
                roundingParams.setBorderWidth(loadOptions.roundBorderWidth);
            }
            builder.setRoundingParams(roundingParams);

        } else if (loadOptions.asRound) {
            roundingParams = builder.getRoundingParams();
            if (roundingParams== null) {
                roundingParams = new RoundingParams();
            }

            // The four radii go in top-left, top-right, bottom-right, bottom-left order.
            roundingParams.setCornersRadii(loadOptions.topLeft, loadOptions.topRight, loadOptions.bottomRight, loadOptions.bottomLeft);
            if (loadOptions.roundBorderColor != null) {
                roundingParams.setBorderColor(loadOptions.roundBorderColor);
            }
            if (loadOptions.roundBorderWidth != -1) {
                roundingParams.setBorderWidth(loadOptions.roundBorderWidth);
            }
            builder.setRoundingParams(roundingParams);
        }
    }

    /**
     * Built fresh on each call, so option changes made between two actions take effect on the next
     * one.
     */
    private AutoMultiImageUrl getAutoMultiImageUrl() {
        return new AutoMultiImageUrl.Builder(mUri == null ? "" : mUri.toString(), urlOptions.fixUrlEnum, urlOptions.sufferType)
                .setCustomSize(urlOptions.cutWidth, urlOptions.cutHeight)
                .setLocalFile(local)
                .setEnableGif2WebP(urlOptions.isGif2WebP)
                .setEnableWebp(urlOptions.isUseWebp)
                .setImageNameType(urlOptions.imageNameType)
                .build();
    }

    /**
     * Compat without a view, used by the fetch methods; it pairs the Fresco subscriber and
     * postprocessor with this builder's own callback and post-processor.
     */
    private FrescoImageLoaderCompat getFrescoImageLoaderCompat() {
        return this.getFrescoImageLoaderCompat(null, frescoOptions.dataSubscriber, loadOptions.imageLoaderCallback,
                frescoOptions.postprocessor, loadOptions.imageLoaderPostProcessor);
    }

    /**
     * Same wrapping, bound to the view that into() loads into.
     */
    private FrescoImageLoaderCompat getFrescoImageLoaderCompat(DraweeView draweeView) {
        return this.getFrescoImageLoaderCompat(draweeView, frescoOptions.dataSubscriber, loadOptions.imageLoaderCallback,
                frescoOptions.postprocessor, loadOptions.imageLoaderPostProcessor);
    }


    private FrescoImageLoaderCompat getFrescoImageLoaderCompat(DraweeView draweeView,
                                                               DataSubscriber dataSubscriber,
                                                               ImageLoaderCallback imageLoaderListener,
                                                               Postprocessor postprocessor,
                                                               ImageLoaderPostProcessor imageLoaderPostProcessor) {
        return new FrescoImageLoaderCompat(draweeView, dataSubscriber, imageLoaderListener, postprocessor, imageLoaderPostProcessor);
    }


    /**
     * Decode-time resize applies only when both sizes are positive; for example setLoadResize(200,
     * 0) gives null, so no ResizeOptions is sent.
     */
    private ResizeOptions getResizeOptions() {
        return loadOptions.reSizeWidth > 0 && loadOptions.reSizeHeight > 0 ? new ResizeOptions(loadOptions.reSizeWidth, loadOptions.reSizeHeight) : null;
    }

    /**
     * Fetches the encoded image through the compat's subscriber; no postprocessor is passed on
     * this path.
     */
    public void downLoadEncode() {
        FrescoImageLoaderCompat compat = getFrescoImageLoaderCompat();
        ImageLoaderUtil.justFetchEncodedImageEx(getAutoMultiImageUrl(), getResizeOptions(), compat.getSubscriberCompat());
    }

    /**
     * Returns the result directly as an InputStream; passes a fixed false as the second argument
     * regardless of setOnlyFromCache, and no subscriber.
     */
    public InputStream downLoadSync() {
        FrescoImageLoaderCompat compat = getFrescoImageLoaderCompat();
        return ImageLoaderUtil.justFetchImageExSynce(getAutoMultiImageUrl(), false, getResizeOptions(), compat.getPostProcessorCompat());
    }


    /**
     * Asynchronous fetch without a view; results reach the caller through the compat's subscriber,
     * which carries the data subscriber and ImageLoaderCallback from the options.
     */
    public void download() {
        FrescoImageLoaderCompat compat = getFrescoImageLoaderCompat();

        ImageLoaderUtil.justFetchImageEx(getAutoMultiImageUrl(), loadOptions.isOnlyFromCache(), getResizeOptions(),
                compat.getPostProcessorCompat(),
                compat.getSubscriberCompat());
    }

    /**
     * Still the only way to set the controller listener, data subscriber and Fresco postprocessor
     * that the load methods pass on.
     */
    @Deprecated()
    public FrescoOptions frescoOption() {
        return frescoOptions;
    }

    /**
     * This and the cache queries below rebuild the URL from the current options, so they look up
     * the same URL a load with these options would request.
     */
    public File getCacheFile() {
        return ImageLoaderUtil.getCachedFile(getAutoMultiImageUrl());
    }

    public boolean inFileCache() {
        return ImageLoaderUtil.hasCachedFileEx(getAutoMultiImageUrl());
    }

    public boolean inFileCacheSync() {
        return ImageLoaderUtil.hasCachedFileExSync(getAutoMultiImageUrl());
    }

    /**
     * True when ImageLoaderUtil returns any non-null memory-cache entry for the URL.
     */
    public boolean inMemoryCache() {
        return ImageLoaderUtil.getMemoryCacheEx(getAutoMultiImageUrl()) != null;
    }

    /**
     * Expects a non-null view. Makes sure it has a GenericDraweeHierarchy, replacing a hierarchy
     * of any other type, because configHierarchy only styles that type; styling happens before the
     * request is submitted.
     */
    public void into(DraweeView draweeView) {


        GenericDraweeHierarchy builder = null;
        if (draweeView.hasHierarchy()) {
            if (draweeView.getHierarchy() instanceof GenericDraweeHierarchy) {
                builder = (GenericDraweeHierarchy) draweeView.getHierarchy();
            } else {
                builder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources())
                        .build();
                draweeView.setHierarchy(builder);
            }
        } else {
            builder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources())
                    .build();
            draweeView.setHierarchy(builder);
        }
        // Also runs on a reused hierarchy, so its existing settings stay unless this builder's
        // options overwrite them.
        configHierarchy(builder);
        FrescoImageLoaderCompat compat = getFrescoImageLoaderCompat(draweeView);

        // Unlike the fetch methods, this path also passes the controller listener from
        // FrescoOptions.
        ImageLoaderUtil.loadImageInnerEx(draweeView, getAutoMultiImageUrl(), false, loadOptions.isOnlyFromCache(),
                true,
                getResizeOptions(),
                compat.getPostProcessorCompat(),
                frescoOptions.controllerListener,
                compat.getSubscriberCompat());
    }

    public LoadOptions loadOptions() {
        return loadOptions;
    }

    /**
     * Read only when the URL is built, so it can be set at any point before an action method.
     */
    public ImageLoaderBuilder setLocal(boolean local) {
        this.local = local;
        return this;
    }

    public ImageLoaderBuilder setUri(Uri mUri) {
        this.mUri = mUri;
        return this;
    }

    public UrlOptions urlOptions() {
        return urlOptions;
    }


    /**
     * Settings that shape the requested URL rather than the decoded bitmap: cut size, URL-fix
     * mode, name type and WebP switches.
     */
    public static class UrlOptions {
        private ImageLoaderBuilder builder;
        /**
         * Width cap in pixels used by setUrlResize; zero or less turns the cap off.
         */
        private static int resizeMaxWidth = 828;
        /**
         * Multiplier used by getScaleValue; set through calcResizeScale.
         */
        private static float scale = 1.0f;
        private FixUrlEnum fixUrlEnum = FixUrlEnum.UNKNOWN;
        /**
         * -1 until setUrlResize accepts a size, which sets it to -2; setSufferType can override
         * either.
         */
        private int sufferType = -1;
        /**
         * Cut size sent with the URL; stays 0 until setUrlResize is given positive sizes.
         */
        private int cutWidth;
        private int cutHeight;
        private int imageNameType = 0;
        private boolean isGif2WebP = true;
        private boolean isUseWebp = true;

        public UrlOptions(ImageLoaderBuilder builder) {
            this.builder = builder;
        }

        public ImageLoaderBuilder apply() {
            return builder;
        }

        /**
         * The parameter shadows the static field, so the clamped local is what gets stored. Values
         * of 3 or more become 3; anything below 3, including values under 2, is stored unchanged.
         * For example 2.75 stays 2.75 and 3.5 becomes 3.
         */
        public static void calcResizeScale(float scale) {
            Log.w("ImageLoaderBuilder", "calcResizeScale:" + scale);
            if (scale >= 2 && scale < 3) {
                // keep the given scale
            } else if (scale >= 3) {
                scale = 3;
            }
            UrlOptions.scale = scale;
        }

        /**
         * Rounds to nearest: with scale 2.75, 100 becomes 275 and 101 becomes Math.round(277.75) =
         * 278.
         */
        public static int getScaleValue(int value) {
            return Math.round(value * scale);
        }

        public int getCutHeight() {
            return cutHeight;
        }

        public int getCutWidth() {
            return cutWidth;
        }

        public FixUrlEnum getFixUrlEnum() {
            return fixUrlEnum;
        }

        public int getImageNameType() {
            return imageNameType;
        }

        public int getSufferType() {
            return sufferType;
        }

        public UrlOptions setFixUrlEnum(FixUrlEnum imageFixEnum) {
            fixUrlEnum = imageFixEnum;
            return this;
        }

        /**
         * Process-wide; affects every later setUrlResize call on any builder.
         */
        public static void setResizeMaxWidth(int maxWidth) {
            resizeMaxWidth = maxWidth;
        }


        /**
         * Scales the given size by the static scale before capping.
         */
        public UrlOptions setUrlResize(int width, int height) {
            return setUrlResize(width, height, true);
        }

        /**
         * A non-positive width or height leaves every URL option unchanged, including sufferType.
         * Otherwise the size is scaled when asked, then capped to resizeMaxWidth keeping the
         * aspect ratio. Example with scale 2 and the default cap 828: 500 x 250 becomes 1000 x
         * 500, wh is 2.0, and the result is 828 x 414.
         */
        public UrlOptions setUrlResize(int width, int height, boolean needScale) {
            if (width <= 0 || height <= 0) {
                return this;
            }
            if (needScale) {
                width = getScaleValue(width);
                height = getScaleValue(height);
            }
            setSufferType(-2);
            if (resizeMaxWidth > 0 && width > resizeMaxWidth) {
                double wh = 1.0 * width / height;
                width = resizeMaxWidth;
                // The cast truncates toward zero, so the capped height can fall one pixel below
                // the exact ratio.
                height = (int) (width / wh);
            }
            this.cutWidth = width;
            this.cutHeight = height;
            return this;
        }

        /**
         * Uses the measured size when both sides are positive, otherwise the layout params;
         * MATCH_PARENT and WRAP_CONTENT are negative and clamp to 0, which makes the delegated
         * call a no-op. Sizes skip getScaleValue, but the width cap still applies.
         */
        public UrlOptions setUrlResize(View view) {
            if (view == null) {
                return this;
            }
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    return this;
                }
                width = Math.max(params.width, 0);
                height = Math.max(params.height, 0);
            }

            return setUrlResize(width, height, false);
        }

        public UrlOptions setGif2WebPEnable(boolean enabled) {
            isGif2WebP = enabled;
            return this;
        }

        public UrlOptions setUseWebp(boolean enabled) {
            isUseWebp = enabled;
            return this;
        }

        public UrlOptions setImageNameType(int type) {
            imageNameType = type;
            return this;
        }

        public UrlOptions setSufferType(int sufferType) {
            this.sufferType = sufferType;
            return this;
        }
    }

    /**
     * Raw Fresco hooks forwarded to FrescoImageLoaderCompat and, for the controller listener, to
     * the view load in into(); any of them may stay null.
     */
    @Deprecated
    public static class FrescoOptions {
        private ControllerListener controllerListener;
        private DataSubscriber dataSubscriber;
        private Postprocessor postprocessor;
        private ImageLoaderBuilder builder;

        public FrescoOptions(ImageLoaderBuilder builder) {
            this.builder = builder;
        }

        public ImageLoaderBuilder apply() {
            return builder;
        }

        public ControllerListener getControllerListener() {
            return controllerListener;
        }

        public DataSubscriber getDataSubscriber() {
            return dataSubscriber;
        }

        public Postprocessor getPostprocessor() {
            return postprocessor;
        }

        public FrescoOptions setControllerListener(ControllerListener controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        public FrescoOptions setDataSubscriber(DataSubscriber dataSubscriber) {
            this.dataSubscriber = dataSubscriber;
            return this;
        }

        public FrescoOptions setPostprocessor(Postprocessor postprocessor) {
            this.postprocessor = postprocessor;
            return this;
        }
    }

    /**
     * Display and decode settings read by configHierarchy, getResizeOptions and the load calls.
     * Resource ids, fade duration and border width use -1 as unset; Drawables and border color use
     * null.
     */
    public static class LoadOptions {
        private ImageLoaderBuilder builder;

        /**
         * Passed to the asynchronous fetch and the view load; the synchronous and encoded fetches
         * ignore it.
         */
        private boolean onlyFromCache = false;

        private ImageLoaderCallback imageLoaderCallback;
        private ImageLoaderPostProcessor imageLoaderPostProcessor;
        private VipScalingUtils.ScaleType actualScaleType;
        private int fadeDuration = -1;
        private Drawable placeholderDrawable;
        private VipScalingUtils.ScaleType placeHolderScaleType;

        private int placeholderImage = -1;
        private boolean asCircle = false;
        private boolean asRound = false;
        /**
         * Corner radii used only when asRound is set; all start at 0.
         */
        private float topLeft;
        public float topRight;
        public float bottomRight;
        public float bottomLeft;
        /**
         * Boxed so that null can mean no border color, since any int is a valid color.
         */
        private Integer roundBorderColor = null;
        private float roundBorderWidth = -1;

        /**
         * Decode-time resize read by getResizeOptions, separate from the URL cut size in
         * UrlOptions.
         */
        private int reSizeWidth;
        private int reSizeHeight;
        private int failureImage = -1;
        private int progressBarImage = -1;
        private Drawable progressBarDrawable;
        private VipScalingUtils.ScaleType progressBarScaleType;
        private Drawable failureDrawable;
        private VipScalingUtils.ScaleType failureScaleType;

        public LoadOptions(ImageLoaderBuilder builder) {
            this.builder = builder;
        }

        public ImageLoaderBuilder apply() {
            return builder;
        }

        public boolean isOnlyFromCache() {
            return onlyFromCache;
        }

        public LoadOptions setActualScaleType(VipScalingUtils.ScaleType scaleType) {
            this.actualScaleType = scaleType;
            return this;
        }

        /**
         * Does not clear asRound; the circle still wins because configHierarchy checks it first.
         */
        public LoadOptions setAsCircle() {
            asCircle = true;
            return this;
        }


        /**
         * Same radius on all four corners; switches the shape from circle to rounded corners.
         */
        public LoadOptions setCornersRadius(float cornerRadius) {
            return setCornersRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }

        public LoadOptions setCornersRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            asRound = true;
            asCircle = false;
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
            return this;
        }

        /**
         * Zero or negative values give no fade.
         */
        public LoadOptions setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        /**
         * The Drawable overloads take priority over these ids regardless of call order.
         */
        public LoadOptions setFailureImage(@DrawableRes int drawableId) {
            failureImage = drawableId;
            return this;
        }

        public LoadOptions setFailureImage(@DrawableRes int drawableId, VipScalingUtils.ScaleType scaleType) {
            failureImage = drawableId;
            failureScaleType = scaleType;
            return this;
        }

        public LoadOptions setFailureImage(Drawable drawable) {
            failureDrawable = drawable;
            return this;
        }

        public LoadOptions setFailureImage(Drawable drawable, VipScalingUtils.ScaleType scaleType) {
            failureDrawable = drawable;
            failureScaleType = scaleType;
            return this;
        }

        public LoadOptions setFailureScaleType(VipScalingUtils.ScaleType failureScaleType) {
            this.failureScaleType = failureScaleType;
            return this;
        }

        public LoadOptions setImageLoaderCallback(ImageLoaderCallback imageLoaderCallback) {
            this.imageLoaderCallback = imageLoaderCallback;
            return this;
        }

        public LoadOptions setImageLoaderPostProcessor(ImageLoaderPostProcessor imageLoaderPostProcessor) {
            this.imageLoaderPostProcessor = imageLoaderPostProcessor;
            return this;
        }


        /**
         * Both sizes must be positive for any resize to happen.
         */
        public LoadOptions setLoadResize(int width, int height) {
            this.reSizeWidth = width;
            this.reSizeHeight = height;
            return this;
        }

        public LoadOptions setOnlyFromCache(boolean onlyFromCache) {
            this.onlyFromCache = onlyFromCache;
            return this;
        }

        public LoadOptions setPlaceHolderScaleType(VipScalingUtils.ScaleType placeHolderScaleType) {
            this.placeHolderScaleType = placeHolderScaleType;
            return this;
        }

        public LoadOptions setPlaceholderImage(@DrawableRes int drawableId) {
            placeholderImage = drawableId;
            return this;
        }

        public LoadOptions setPlaceholderImage(@DrawableRes int drawableId, VipScalingUtils.ScaleType placeholderScaleType) {
            placeholderImage = drawableId;
            placeHolderScaleType = placeholderScaleType;
            return this;
        }

        public LoadOptions setPlaceholderImage(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public LoadOptions setPlaceholderImage(Drawable placeholderDrawable, VipScalingUtils.ScaleType placeholderScaleType) {
            this.placeholderDrawable = placeholderDrawable;
            placeHolderScaleType = placeholderScaleType;
            return this;
        }

        public LoadOptions setProgressBarImage(@DrawableRes int drawableId) {
            progressBarImage = drawableId;
            return this;
        }

        public LoadOptions setProgressBarImage(@DrawableRes int drawableId, VipScalingUtils.ScaleType scaleType) {
            progressBarImage = drawableId;
            progressBarScaleType = scaleType;
            return this;
        }

        public LoadOptions setProgressBarImage(Drawable drawable) {
            progressBarDrawable = drawable;
            return this;
        }

        public LoadOptions setProgressBarImage(Drawable drawable, VipScalingUtils.ScaleType scaleType) {
            progressBarDrawable = drawable;
            progressBarScaleType = scaleType;
            return this;
        }

        public LoadOptions setProgressBarScaleType(VipScalingUtils.ScaleType progressBarScaleType) {
            this.progressBarScaleType = progressBarScaleType;
            return this;
        }

        /**
         * Used for both circle and rounded corners; a width of -1 leaves the hierarchy's border
         * width as it is.
         */
        public LoadOptions setRoundBorder(@ColorInt int color, float width) {
            this.roundBorderColor = color;
            this.roundBorderWidth = width;
            return this;
        }

        public LoadOptions setRoundBorderColor(@ColorInt int borderColor) {
            this.roundBorderColor = borderColor;
            return this;
        }

        public LoadOptions setRoundBorderWidth(float borderWidth) {
            this.roundBorderWidth = borderWidth;
            return this;
        }
    }
}
