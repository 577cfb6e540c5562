/*
 * Builds file paths for cropped pictures and resizes bitmaps with a scaling Matrix. The picture
 * path is a Cropped folder under app storage, with a file name taken from the current time.
 */
package com.jalsalia.vswxk.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.synerel.sdk.base.utils.ToastUtils;
import com.jalsalia.vswxk.base.utils.LogHelper;

import app.share.AdShareHelper;

import java.io.File;

public class BitmapUtils {

    public static File createTempPicFile() {
        File tempFile = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String tempDir;
            // Uses the app's external Pictures directory when external storage is mounted and
            // falls back to the internal cache directory otherwise. Either way a Cropped subfolder
            // is appended.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                tempDir = stringBuilder.append(AdShareHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                        .append("/Cropped").toString();
            } else {
                tempDir = stringBuilder.append(AdShareHelper.getContext().getCacheDir().getAbsolutePath())
                        .append("/Cropped").toString();
            }
            File dir = new File(tempDir);
            // If the folder is missing and cannot be created, null is returned.
            if (!dir.exists() && !dir.mkdirs()) {
                return tempFile;
            }
            // The name is year, month, day, underscore, hour, minute, second, dot, milliseconds,
            // then the fixed suffix. Only a File object is made here, and nothing is written to
            // disk.
            String sDate = String.format("%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.%1$tL_vip_capture.jpg", System.currentTimeMillis());
            tempFile = new File(dir, sDate);
        } catch (Exception e) {
            LogHelper.error(BitmapUtils.class, "createTempPicFile", e);
            ToastUtils.showShort("生成图片异常:" + e.getMessage());
        }
        return tempFile;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        if (bitmap == null) {
            return null;
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        Matrix matrix = new Matrix();
        // Each scale factor is the target size over the current size. A 200x100 bitmap with
        // targets 100 and 50 gets 0.5 on both axes.
        matrix.postScale(newWidth / width, newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

}
