/*
 * Helpers for loading a remote image into a view through the image loader, cropping to a circle,
 * copying bitmaps, rendering a view into a bitmap, and saving or deleting files. fetchImage builds
 * a loader request whose FetchImageCallback uses copyBitmap, cropToCircle and loadCachedBitmap to
 * produce what the view shows, then reports through ResultCallback. Most failures become null
 * returns or status 0 rather than exceptions. drawViewToBitmap is the helper that rethrows.
 */
package app.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.synerel.sdk.base.utils.ImageLoaderUtils;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderBuilder;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.commons.utils.VSLog;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils2 {

    /**
     * Gets the caller's flag back unchanged with a status: 1 when a bitmap was shown, 0 otherwise.
     */
    public interface ResultCallback {
        void onResult(boolean notifyFlag, int status);
    }

    /**
     * Same as the full overload with round set to false, so the image is never cropped to a
     * circle.
     */
    public static void fetchImage(Context context, boolean notifyCaller, com.jalsalia.vswxk.commons.image.compat.VipImageView imageView, String url,
                                  int defaultRes, boolean centerCrop, boolean animate, final ResultCallback callback) {
        fetchImage(context, notifyCaller, imageView, url, defaultRes, centerCrop, animate, false, callback);
    }

    public static void fetchImage(Context context, boolean notifyCaller, com.jalsalia.vswxk.commons.image.compat.VipImageView imageView, String url,
                                  int defaultRes, boolean centerCrop, boolean animate,
                                  boolean round, final ResultCallback callback) {
        try {
            ImageLoaderBuilder builder = ImageLoader.with(url);
            // The extra loader options, including the animate flag, are applied only when
            // centerCrop is set; otherwise the builder keeps its defaults.
            if (centerCrop) {
                ImageLoaderUtils.applyOptions(builder, imageView, animate, 150, 100);
            }
            // defaultRes becomes the callback's error image. The callback, not this method,
            // reports success or failure once loading finishes.
            builder.loadOptions().setImageLoaderCallback(new FetchImageCallback(context, round, url, imageView, callback,
                    notifyCaller, defaultRes)).apply().into(imageView);
        } catch (Exception e) {
            // Only a failure while building or starting the request lands here, and the caller
            // hears status 0 at once.
            VSLog.debug("justFetchImage subscribe");
            callback.onResult(notifyCaller, 0);
        }
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        return cropToCircle(bitmap);
    }

    /**
     * Wraps drawViewToBitmap so a failure is logged and returned as null instead of thrown.
     */
    public static Bitmap captureView(android.view.View targetView) {
        try {
            return drawViewToBitmap(targetView);
        } catch (Exception e) {
            VSLog.error(e.getMessage());
            return null;
        }
    }

    /**
     * Decodes the loader's cache file for the URL straight from disk. Returns null when there is
     * no cache file or it cannot be decoded.
     */
    public static Bitmap loadCachedBitmap(String url) {
        File cacheFile = ImageLoader.with(url).getCacheFile();
        return cacheFile != null && cacheFile.exists() ? BitmapFactory.decodeFile(cacheFile.getPath()) : null;
    }

    /**
     * Writes the bitmap as PNG to destDir/fileName, replacing any existing entry, and returns that
     * file. A null bitmap, an empty name or any I/O failure gives null. PNG is lossless, so the
     * quality value of 60 does not change the output.
     */
    public static File saveBitmapToFile(File destDir, String fileName, Bitmap bitmap) {
        try {
            if (bitmap != null && !TextUtils.isEmpty(fileName)) {
                File file = new File(destDir, fileName);
                if (file.exists()) {
                    // An existing file, or a directory with all its contents, is removed first so
                    // createNewFile starts from nothing.
                    deleteRecursively(file, true);
                }
                file.createNewFile();
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
                stream.flush();
                stream.close();
                return file;
            }
        } catch (Exception e) {
            // saving failed, fall through to return null
        }
        return null;
    }

    /**
     * Deletes depth first, removing children before their parent. With deleteTarget false, a
     * directory is emptied but kept. Delete failures are ignored, and a missing target returns at
     * once.
     */
    public static void deleteRecursively(File target, boolean deleteTarget) {
        if (!target.exists()) {
            return;
        }
        if (target.isDirectory()) {
            File[] children = target.listFiles();
            // listFiles returns null when the directory cannot be read, and the children are then
            // skipped.
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child, true);
                }
            }
        }
        if (deleteTarget) {
            target.delete();
        }
    }

    /**
     * Returns a mutable copy in the source's config, independent of the source, or null for a null
     * or recycled source.
     */
    public static Bitmap copyBitmap(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        return source.copy(source.getConfig(), true);
    }

    /**
     * Forces a measure and layout at the view's unconstrained natural size from origin 0,0, then
     * copies the drawing cache into a new bitmap. Any exception is rethrown as a plain Exception
     * carrying the original message and cause.
     */
    public static Bitmap drawViewToBitmap(android.view.View targetView) throws Exception {
        try {
            targetView.setDrawingCacheEnabled(true);
            targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
            return Bitmap.createBitmap(targetView.getDrawingCache());
        } catch (Exception e) {
            Exception wrapped = new Exception(e.getMessage(), e.getCause());
            throw wrapped;
        }
    }

    /**
     * The output keeps the source's full width and height. The whole source is scaled into a
     * centred square whose side is the shorter dimension, masked to a circle. For example, a
     * 200x100 source gives side 100, left 50 and top 0: the full image squeezed into a 100-pixel
     * circle centred in a 200x100 output.
     */
    public static Bitmap cropToCircle(Bitmap source) {
        try {
            float width = (float) source.getWidth();
            float height = (float) source.getHeight();
            float segmentSize = width > height ? height : width;
            float left = (width - segmentSize) / 2.0f;
            float top = (height - segmentSize) / 2.0f;
            Bitmap output = Bitmap.createBitmap((int) width, (int) height, source.getConfig());
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            RectF rect = new RectF(left, top, left + segmentSize, top + segmentSize);
            // A rounded rect whose corner radius is half its side is a full circle, drawn first as
            // the mask.
            canvas.drawRoundRect(rect, segmentSize / 2.0f, segmentSize / 2.0f, paint);
            // SRC_IN keeps the bitmap's pixels only where the circle was already drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, null, rect, paint);
            return output;
        } catch (Throwable throwable) {
            // Any failure, including out-of-memory or a null source, returns the source unchanged,
            // which is null for a null source.
            return source;
        }
    }
}
