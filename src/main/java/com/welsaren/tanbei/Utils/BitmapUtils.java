/*
 * Static bitmap helpers. calculateInSampleSize picks a decode sample size from bounds already
 * measured in the options. zoom scales a bitmap to an exact width and height with a Matrix and can
 * recycle the source.
 */
package com.welsaren.tanbei.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * <p/>
 * BitmapUtils
 * <p/>
 * 
 * Bitmap转换工具类.
 */
public class BitmapUtils {

    /**
     * Throwing stops instantiation even when the constructor is reached through reflection.
     */
    private BitmapUtils() {
        // 工具类不能有public或default的构造方法
        throw new Error("Do not need instantiate!");
    }

    private static final String TAG = "BitmapUtils";
    private static final boolean DEBUG = false;

    /**
     * 根据目标Bitmap的宽和高来计算压缩比。
     * 
     * @param options
     *            一个包含简单Bitmap数据的对象
     * @param reqWidth
     *            目标Bitmap的宽
     * @param reqHeight
     *            目标Bitmap的高
     * @return 一个包含简单Bitmap数据且inSampleSize已被赋值的对象
     */
    public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原Bitmap的宽和高，目标Bitmap的宽和高
        final int height = options.outHeight;
        // Expects the options from a bounds-only decode, so that outWidth and outHeight are
        // already filled.
        final int width = options.outWidth;
        final int reqH = reqHeight;
        final int reqW = reqWidth;
        // 临时变量，每次计算后的压缩比，最终的压缩比(默认为1)
        int tmpCompress = 0;
        int finalCompress = 1;

        // Images no taller than 400 and no wider than 450 keep a sample size of 1, whatever the
        // target.
        if (height > 400 || width > 450) {
            if (height > reqH || width > reqW) {
                // 计算Height的压缩比
                tmpCompress = Math.round((float) height / (float) reqH);
                finalCompress = tmpCompress;

                // 计算Width的压缩比
                tmpCompress = Math.round((float) width / (float) reqW);
                // 取最小值为压缩比
                finalCompress = finalCompress < tmpCompress ? finalCompress : tmpCompress;
            }
        }
        // Any earlier inSampleSize is overwritten.
        options.inSampleSize = finalCompress;
        // inJustDecodeBounds置false，否则BitmapFactory.decodeFile(String, Options)操作不会进行内存分配
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 按新的宽高缩放图片
     */
    public static Bitmap zoom(Bitmap b, int newWidth, int newHeight) {
        // The default recycles the source, so callers must not use b afterwards.
        return zoom(b, newWidth, newHeight, true);
    }

    /**
     * 按新的宽高缩放图片
     */
    public static Bitmap zoom(Bitmap b, int newWidth, int newHeight, boolean recycle) {
        Bitmap resizedBitmap = null;
        int width = b.getWidth();
        int height = b.getHeight();
        Matrix matrix = new Matrix();
        // Each axis scales on its own, so the aspect ratio can change: 200x100 to 100x100 gives
        // 0.5 by 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        try {
            resizedBitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
        }catch(OutOfMemoryError e){
            // 内存不足时回收后重试，直到创建成功
            for (;;) {
                if(resizedBitmap == null){
                    System.gc();
                    System.runFinalization();
                }else {
                    break;
                }
                resizedBitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
            }
        }

        // The source is recycled only when recycle is true.
        if (b != null && !b.isRecycled() && recycle) {
            b.recycle();
        }
        System.gc();

        return resizedBitmap;
    }
}
