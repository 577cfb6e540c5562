/*
 * Static factories create an ImageLoaderBuilder, mark whether the source is local, and set a Uri
 * built from a drawable resource id, a File, a Uri or a string. The two autoSize methods load
 * through that builder into a DraweeView. When the callback reports the image size, they set the
 * view's aspect ratio to width over height; a failed load leaves the ratio unchanged.
 */
package com.jalsalia.vswxk.commons.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.view.DraweeView;
import com.synerel.sdk.api.StringBuilderUtil;

import java.io.File;

public class ImageLoader {

    /**
     * 加载本地文件
     */
    public static ImageLoaderBuilder with(Context context, @DrawableRes    int resourceId) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        builder.setLocal(true);
        builder.setUri(Uri.parse(StringBuilderUtil.startBuilder("res://").append(context.getPackageName()).append("/").append(resourceId).toString()));
        return builder;
    }

    /**
     * 加载本地文件
     */
    public static ImageLoaderBuilder with(File file) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        builder.setLocal(true);
        builder.setUri(Uri.parse(StringBuilderUtil.startBuilder("file://").append(file.getAbsolutePath()).toString()));
        return builder;
    }

    public static void autoSize(Context context, @DrawableRes int resourceId, DraweeView draweeView) {
        with(context, resourceId)
                .loadOptions()
                .setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                    @Override
                    public void onSuccess(CallbackData callbackData) {
                        // Float division gives width over height, for example 1080 by 1920 gives
                        // 0.5625; a reported height of 0 yields infinity or NaN.
                        draweeView.setAspectRatio( (float) callbackData.getWidth() / (float)callbackData.getHeight());
                    }

                    @Override
                    public void onFailure() {

                    }
                }).apply().into(draweeView);
    }

    public static void autoSize(String url, DraweeView draweeView) {
        with(url)
                .loadOptions()
                .setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                    @Override
                    public void onSuccess(CallbackData callbackData) {
                        // Same ratio rule as the resource variant, but the source is marked remote
                        // by with(String).
                        draweeView.setAspectRatio( (float) callbackData.getWidth() / (float)callbackData.getHeight());
                    }

                    @Override
                    public void onFailure() {

                    }
                }).apply().into(draweeView);
    }

    public static ImageLoaderBuilder with(String uri) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        builder.setLocal(false);
        // A null or empty string leaves the Uri unset, so the builder is returned with no source.
        if (!TextUtils.isEmpty(uri)){
            builder.setUri(Uri.parse(uri));
        }
        return builder;
    }

    /**
     * Uses the given Uri as is and marks it local, unlike with(String), which marks its source
     * remote and skips empty input.
     */
    public static ImageLoaderBuilder withLocal(Uri uri) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        builder.setLocal(true);
        builder.setUri(uri);
        return builder;
    }
}
