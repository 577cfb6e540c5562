// Thumbnail helper of the share SDK: JPEG thumbnails within WeChat's byte limits, installed-app check.
package app.share.thumb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ThumbnailCompressor {

    /**
     * Encodes bmp as JPEG of at most maxBytes: lowers the quality first, then halves the size.
     * With recycle true the bitmap is recycled afterwards.
     */
    public static byte[] compress(Bitmap bmp, boolean recycle, int maxBytes) {
        Bitmap current = bmp;
        byte[] data = encode(current, 100);
        int quality = 100;
        while (data.length > maxBytes && quality > 10) {
            quality -= 10;
            data = encode(current, quality);
        }
        while (data.length > maxBytes && current.getWidth() > 1 && current.getHeight() > 1) {
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            if (current != bmp) {
                current.recycle();
            }
            current = smaller;
            data = encode(current, quality);
        }
        if (current != bmp) {
            current.recycle();
        }
        if (recycle) {
            bmp.recycle();
        }
        return data;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
