package com.synerel.sdk.base.utils;

import android.view.View;
import android.view.ViewGroup;

import com.jalsalia.vswxk.commons.image.ImageLoaderBuilder;
import com.jalsalia.vswxk.commons.image.compat.VipScalingUtils;

/**
 * Options for a centre-cropped image load into a view: the image is requested at the view's size
 * (its measured size, else its layout size, else defaultWidth x defaultHeight at the URL
 * options' scale), scaled with CENTER_CROP and, with animate, faded in.
 */
public class ImageLoaderUtils {

    private static final int FADE_DURATION = 300;

    private ImageLoaderUtils() {
    }

    public static void applyOptions(ImageLoaderBuilder builder, View view, boolean animate, int defaultWidth, int defaultHeight) {
        int width = view == null ? 0 : view.getMeasuredWidth();
        int height = view == null ? 0 : view.getMeasuredHeight();
        if ((width <= 0 || height <= 0) && view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                width = params.width;
                height = params.height;
            }
        }
        if (width > 0 && height > 0) {
            // view sizes are pixels already
            builder.urlOptions().setUrlResize(width, height, false);
        } else {
            builder.urlOptions().setUrlResize(defaultWidth, defaultHeight);
        }
        builder.loadOptions()
                .setActualScaleType(VipScalingUtils.ScaleType.CENTER_CROP)
                .setFadeDuration(animate ? FADE_DURATION : 0);
    }
}
