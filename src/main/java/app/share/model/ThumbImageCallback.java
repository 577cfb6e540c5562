/*
 * Completes the thumbnail download that ShareInfo.loadThumb starts. On success it stores a local
 * path in shareInfo.localThumbPath, preferring the loader's cache file and otherwise saving the
 * received bitmap into the cache. It then reports status 1. Failure reports status 0 and leaves
 * the path untouched.
 */
package app.share.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.synerel.sdk.base.io.FileUtils;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;

import java.io.File;

import callback.LoadCallback;

public class ThumbImageCallback extends BaseBitmapImageLoaderCallback {
    public final ShareInfo shareInfo;
    public final Context context;
    public final String url;
    public final LoadCallback callback;

    public ThumbImageCallback(ShareInfo shareInfo, Context context, String url, LoadCallback loadCallback) {
        this.shareInfo = shareInfo;
        this.context = context;
        this.url = url;
        this.callback = loadCallback;
    }

    @Override
    public void onFailure() {
        // A failed download reports status 0 and does not touch localThumbPath.
        this.callback.onResult(0, null);
    }

    @Override
    public void onSuccess(ImageLoaderCallback.CallbackData callbackData) {
        // attempt to look up local cached image path first
        if (this.context != null) {
            // Overwrites any earlier thumbnail path. Null means the loader has no cache file for
            // this URL, which leads to the fallback below.
            this.shareInfo.localThumbPath = this.shareInfo.getCachedImagePath(this.context, this.url);
        }
        // fallback: save the downloaded bitmap to a file
        if (this.shareInfo.localThumbPath == null) {
            Bitmap bitmap = callbackData.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // The current time in milliseconds is the file name. Status 1 is still reported if
                // saving fails and localThumbPath stays null.
                File cacheFile = FileUtils.saveBitmapToCache(this.context, bitmap, System.currentTimeMillis() + "");
                if (cacheFile != null) {
                    this.shareInfo.localThumbPath = cacheFile.getAbsolutePath();
                }
            }
        }
        this.callback.onResult(1, null);
    }
}
