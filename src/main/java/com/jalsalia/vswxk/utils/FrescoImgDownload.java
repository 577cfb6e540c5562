// Loads one image through the SDK's Fresco loader into a bitmap and hands it (with the target view)
// to a callback; retries a failed load a given number of times.
package com.jalsalia.vswxk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class FrescoImgDownload {

    private final ImageView imageView;
    private final String url;
    private final boolean onlyFromCache;
    private int retryTimes;
    private final boolean callbackSetsImage;
    private final Function2<? super Bitmap, ? super ImageView, Unit> callback;

    /**
     * @param onlyFromCache     load only from Fresco's caches
     * @param retryTimes        further tries after a failed load
     * @param callbackSetsImage true: the callback puts the bitmap on the view; false: it is set here
     * @param callback          gets the bitmap (null when every try failed) and the view
     */
    public FrescoImgDownload(ImageView imageView, String url, boolean onlyFromCache, int retryTimes, boolean callbackSetsImage,
                             Function2<? super Bitmap, ? super ImageView, Unit> callback) {
        this.imageView = imageView;
        this.url = url;
        this.onlyFromCache = onlyFromCache;
        this.retryTimes = retryTimes;
        this.callbackSetsImage = callbackSetsImage;
        this.callback = callback;
        load();
    }

    private void load() {
        ImageLoader.with(url).loadOptions().setOnlyFromCache(onlyFromCache).setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
            @Override
            public void onSuccess(ImageLoaderCallback.CallbackData data) {
                Bitmap source = data == null ? null : data.getBitmap();
                if (source == null) {
                    onFailure();
                    return;
                }
                // The loader's bitmap is released after this call, so a copy is kept.
                Bitmap bitmap = source.copy(source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig(), false);
                if (!callbackSetsImage && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.invoke(bitmap, imageView);
                }
            }

            @Override
            public void onFailure() {
                if (retryTimes-- > 0) {
                    load();
                } else if (callback != null) {
                    callback.invoke(null, imageView);
                }
            }
        }).apply().download();
    }
}
