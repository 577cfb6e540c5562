/*
 * Hands images to the system share chooser. Callers either pass ready URIs or a queue of bitmaps;
 * saveShareImage turns each bitmap into a 750-pixel-wide JPEG in the public Pictures directory,
 * asks the media scanner to index it, and returns a file URI. The multiple-share paths then wrap
 * the URIs in a SEND_MULTIPLE chooser with read and write URI grants.
 */
package com.welsaren.tanbei.app.forms.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.welsaren.tanbei.base.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Queue;

public class ShareViewUtils {
    private static final String SAVE_DIR = "scache";

    public static void singleShareIntent(final Context context, Uri pathUri, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, pathUri);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        // Any failure to start the chooser is swallowed, so this share silently does nothing; the
        // multiple-share variants let the exception reach the caller.
        try {
            Intent it = Intent.createChooser(intent, "分享");
            it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(it);
        } catch (Exception e) {

        }

    }


    public static void multiShareIntent(final Context context, ArrayList<Uri> path, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, path);
        intent.putExtra("Kdescription", "多图文件分享");
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        intent.setType("image/*");
        Intent it = Intent.createChooser(intent, "分享");
        it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(it);
    }


    /**
     * Drains the caller's queue with poll(), so it is empty afterwards; bitmaps that fail to save
     * are skipped, so the intent can carry fewer URIs than were queued, or none.
     */
    public static void multiShareIntent(final Context context, Queue<Bitmap> shareDataList, String content) {
        ArrayList<Uri> uris = new ArrayList<>(shareDataList.size());
        Uri uri = null;
        while (!shareDataList.isEmpty()) {
            uri = saveShareImage(context, shareDataList.poll());
            if (uri != null) {
                uris.add(uri);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", "多图文件分享");
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        intent.setType("image/*");
        Intent it = Intent.createChooser(intent, "分享");
        it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        context.startActivity(it);
    }


    public static Uri saveShareImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap zoomBitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float bl;
            // The aspect ratio is kept by fixing the width at 750 and deriving the height; a
            // 1080x1920 bitmap gives ratio 0.5625 and height (int)(750 / 0.5625) = 1333.
            bl = width / ((float) height);
            width = 750;
            height = (int) (width / bl);
            zoomBitmap = BitmapUtil.zoom(bitmap, width, height);

            String saveDir = getSaveDir(context);

            File dir = new File(saveDir);
            // Creates the Pictures directory and any missing parents before the first save.
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            // Files are named by the current millisecond, so a name collision only happens for two
            // saves in the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            File f = new File(saveDir + File.separator + fileName);

            if (!f.exists()) {
                f.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(f); BufferedOutputStream bos = new BufferedOutputStream(out);) {
                // Quality 100 is the highest JPEG setting; the image is written through the file
                // stream.
                zoomBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                bos.flush();
                Uri uri = getUri(f);
                // let the media scanner pick up the saved image
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, null, null);
                } else {
                    Intent intent;
                    if (f.isDirectory()) {
                        intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                        intent.setClassName("com.android.providers.media",
                                "com.android.providers.media.MediaScannerReceiver");
                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                    } else {
                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(f));
                    }
                    context.sendBroadcast(intent);
                }
                // The URI is returned only after the scan request is sent; any exception falls
                // through to the null return at the end.
                return uri;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Uri getUri(File file) {
        Uri uri;
        // A plain file URI, not a content URI, so receiving apps read it as a direct file path.
        uri = Uri.fromFile(file);
        return uri;
    }

    public static String getSaveDir(Context context) {
        // Builds the public Pictures directory path on external storage, ending with a separator.
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdDir + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
    }


}
