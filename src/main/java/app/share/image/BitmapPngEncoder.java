/*
 * Encodes a bitmap as lossless PNG bytes held in memory. When recycle is true it also recycles the
 * bitmap, so the caller must not draw or read that bitmap again.
 */
package app.share.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapPngEncoder {
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Recycling comes only after compress has read every pixel, so the encoded bytes are
        // already complete.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }
}
