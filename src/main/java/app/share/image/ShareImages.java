/*
 * Static helpers for preparing share images. They read another app's version code, decode files at
 * reduced size, shrink bitmaps to a byte budget, and download a URL into a numbered file in the
 * external cache. downloadToFile gets its target from newCacheFile, whose counter is shared static
 * state. compressToBytes limits encoded size, while scaleToByteCount limits pixel memory.
 */
package app.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareImages {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final int MAX_THUMB_SIZE = 1380;

    /**
     * Returns the installed package's versionCode, or 0 when the package is missing or the lookup
     * fails.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A bounds-only pass reads the size, then the real decode samples by srcWidth / targetWidth in
     * integer division. For example, a 1000-pixel-wide file with target 300 samples by 3, which
     * the decoder may round down to a power of two. The result is therefore near, not exactly,
     * targetWidth.
     */
    public static Bitmap decodeScaledBitmap(String filePath, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int srcWidth = options.outWidth;
        // An outWidth of 0 means the bounds pass failed, and the second decode then runs with no
        // sampling.
        if (srcWidth != 0) {
            int targetHeight = (targetWidth * options.outHeight) / srcWidth;
            options.inSampleSize = srcWidth / targetWidth;
            options.outWidth = targetWidth;
            options.outHeight = targetHeight;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Grows by one per newCacheFile call and starts from 0 in each process. Names such as
     * iv_share_1 therefore come back after a restart, overwriting the old file once it is written.
     */
    public static int fileCounter = 0;
    public static String SHARE_FILE_PREFIX = "iv_share_";

    /**
     * Only builds the File; nothing is created on disk. If getExternalCacheDir returns null, the
     * name is used as a relative path.
     */
    public static File newCacheFile(Context context) throws IOException {
        fileCounter++;
        String fileName = SHARE_FILE_PREFIX + fileCounter + ".jpg";
        File cacheDir = context.getExternalCacheDir();
        return new File(cacheDir, fileName);
    }

    /**
     * Encodes as lossless PNG first. While the output exceeds maxSize, it re-encodes as JPEG at
     * quality 100, 90 and down to 20, stopping when quality reaches 10. The last encoding is
     * returned even if still too large, and a null bitmap gives an empty array.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap == null) {
            return baos.toByteArray();
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        while (baos.toByteArray().length > maxSize) {
            if (quality == 10) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // The input is recycled in every non-null case, so callers must not use it afterwards.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * Divides both sides by the square root of the byte ratio so pixel memory lands near maxCount.
     * For example, 4,000,000 bytes with maxCount 1,000,000 gives scale 2 and halves width and
     * height. A null or already small source is returned itself, otherwise a new bitmap; the
     * source is never recycled here.
     */
    public static Bitmap scaleToByteCount(Bitmap source, int maxCount) {
        if (source == null) {
            return source;
        }
        if (source.getByteCount() <= maxCount) {
            return source;
        }
        double scale = Math.sqrt((source.getByteCount() * 1.0) / maxCount);
        double newWidth = source.getWidth() / scale;
        double newHeight = source.getHeight() / scale;
        return Bitmap.createScaledBitmap(source, (int) newWidth, (int) newHeight, true);
    }

    /**
     * RGB_565 uses two bytes per pixel and drops alpha, and sampleSize shrinks both sides by that
     * factor.
     */
    public static Bitmap decodeSampledFile(String filePath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Downloads and decodes the image, then re-encodes it as PNG into a new cache file even though
     * the name ends in .jpg. Any failure returns null, including an undecodable body, because
     * compress on a null pic throws.
     */
    public static final File downloadToFile(Context context, String urlString) {
        File fileTarget = null;
        boolean downloaded = false;
        try {
            fileTarget = newCacheFile(context);
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            Bitmap pic;
            InputStream inputStream = null;
            try {
                inputStream = connection.getInputStream();
                pic = BitmapFactory.decodeStream(inputStream);
            } finally {
                // The nested finally makes disconnect run even when closing the stream throws.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
            FileOutputStream fileOutputStream = new FileOutputStream(fileTarget);
            try {
                pic.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // Set only after the file is fully written and closed, so a partly written file is
            // never returned.
            downloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (downloaded) {
            return fileTarget;
        }
        return null;
    }
}
