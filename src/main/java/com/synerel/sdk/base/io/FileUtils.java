/*
 * Writes a Bitmap as a JPEG into the app's cache directory, and formats a byte count for display.
 * Saving returns the written File, or null when there is no usable context or the write fails.
 */
package com.synerel.sdk.base.io;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.jalsalia.vswxk.commons.utils.NumberUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private FileUtils() {
    }

  public static File saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {

    File cacheFile;
    FileOutputStream fos = null;
    try {
        // A missing context, or an Activity that is already finishing, yields null before any file
        // is touched.
        if (context == null) return null;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return null;
        }
        // The name always gets a .jpg suffix, so fileName "avatar" gives cacheDir/avatar.jpg,
        // replacing any earlier file of that name.
        cacheFile = new File(context.getCacheDir(), fileName + ".jpg");

        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        fos = new FileOutputStream(cacheFile);

        // Quality 90 on the 0–100 JPEG scale; the stream is flushed and closed before the File is
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.flush();
        fos.close();
        return cacheFile;
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        // Closing again here releases the stream when compress or flush throws; after a normal
        // close it has no effect, as Closeable specifies.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }
    return null;
  }

    /**
     * format the file size show
     */
    public static String formatSize(double size) {
        // Zero and negative sizes are clamped to 0 before formatting; NaN fails the comparison
        // below and passes through unchanged.
        double fileSize = size;
        // can not display negative number
        if (0 >= fileSize) {
            fileSize = 0;
        }
        return NumberUtils.formatByUnit(fileSize, 1024.0, 900.0, 2, "B", "KB", "M", "G", "T");
    }
}
