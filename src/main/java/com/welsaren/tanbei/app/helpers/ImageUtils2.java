/*
 * Bitmap helpers. One picks a subsampling factor from bounds-only decode options. One rescales a
 * bitmap through a Matrix, retrying after an OutOfMemoryError. One writes a bitmap as PNG into the
 * directory from ShareUtils.getPictureDir on external storage and returns a file Uri. Callers
 * decode bounds first, pass those options through calculateInSampleSize, and then decode again
 * with the same options.
 */
package com.welsaren.tanbei.app.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.welsaren.tanbei.app.forms.view.ShareUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils2 {
    private static final String TAG = "f";
    private final static boolean DEBUG = false;

    /**
     * Throwing here also blocks creation by reflection, not just by normal construction.
     */
    private ImageUtils2() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * Expects options filled by a decode with inJustDecodeBounds set, so that outWidth and
     * outHeight are known. It returns the same object, ready for the real decode.
     */
    public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;

        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images no taller than 400 and no wider than 450 are never subsampled, whatever size is
        // requested.
        if ((height > 400 || width > 450) && ((height > reqHeight) || (width > reqWidth))) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is kept so that the decoded image stays at least as large as the
            // request. For example, 1200x800 with a request of 300x400 gives heightRatio 2 and
            // widthRatio 4, so inSampleSize is 2 and the decode is 600x400.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = inSampleSize;
        // Cleared so that the caller's next decodeXxx call with these options returns pixels
        // instead of only bounds.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Uses the recycling variant, so the caller must not touch the source bitmap after this call
     * unless it is the one returned.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return scaleBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Scales to exactly newWidth by newHeight, so the aspect ratio changes unless the request
     * matches it. With the flag set the source is recycled, unless it is itself returned, and must
     * not be used by the caller afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean praviteNeedRecycled) {
        Bitmap newbmp = null;
        // 获得图片的宽高
        int width = bitmap.getWidth();

        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidthT = newWidth;

        int newHeightT = newHeight;
        // 计算缩放比例
        float scaleWidth = ((float) newWidthT) / width;

        float scaleHeight = ((float) newHeightT) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();

        // Independent x and y factors. For example, 200x100 to 100x100 scales by 0.5 and 1.0.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        try {
            // The filter flag gives bilinear smoothing while scaling.
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            newbmp = null;

        }
        // Entered only after the first attempt threw OutOfMemoryError. The retry is not guarded,
        // so a second OutOfMemoryError propagates to the caller.
        while (newbmp == null) {
            System.gc();
            System.runFinalization();
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        }
        // createBitmap can hand back the source itself when no transform is needed, for example
        // when the sizes are equal. Recycling it then would destroy the result.
        if ((bitmap != null) && (!bitmap.isRecycled()) && (praviteNeedRecycled) && (newbmp != bitmap)) {
            bitmap.recycle();

        }
        System.gc();
        return newbmp;
    }

    /**
     * Returns null only when external storage is not mounted. Otherwise it returns the file Uri
     * even if the write failed, so the return value does not prove the file holds the image.
     */
    public static Uri saveBitmap(Context context, Bitmap bmp, String fileName, int quality) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        String path = ShareUtils.getPictureDir(context);
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File photoFile = new File(path + "/" + fileName);
        try {
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates it.
            photoFile.createNewFile();
            FileOutputStream fos = null;
            fos = new FileOutputStream(photoFile);
            // PNG is lossless, so the quality argument has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, quality, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(photoFile);
        return uri;
    }


}
