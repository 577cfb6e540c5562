/*
 * Launches the system share chooser for one or several images, and saves bitmaps as JPEG files in
 * the external Pictures directory so they can be shared. shareBitmaps drains its queue through
 * saveBitmap, keeps the URIs that were written, and then builds the same multi-image chooser as
 * shareImages. saveBitmap scales each image to 750 px wide, writes it under a millisecond
 * timestamp name, and asks the media scanner to index it. A failed save returns null and is left
 * out, shareImage ignores errors from launching the chooser, and the two multi-image methods let
 * such errors propagate.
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

import com.welsaren.tanbei.app.helpers.ImageUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Queue;

public class ShareUtils {

    private static final String CACHE_DIR = "scache";

    /**
     * 分享
     * @param context 上下文
     * @param uri 保存的图片的路径
     * @param text 分享的文本
     */
    public static void shareImage(Context context, Uri uri, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        // Text is attached only when it is non-null and non-empty, so sharing without a caption
        // sends the image alone.
        if(!TextUtils.isEmpty(text)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        //设置分享列表的标题，并且每次都显示分享列表
        try {
            Intent pIntent = Intent.createChooser(shareIntent, "分享");
            // setFlags replaces any flags on the chooser intent with read and write grants for the
            // shared URIs.
            pIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(pIntent);
        } catch (Exception e) {

        }
    }

    public static void shareImages(Context context, ArrayList<Uri> uris, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        // The URI list is passed unchanged, so any filtering is up to the caller.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        intent.putExtra("Kdescription", "多图文件分享");
        if(!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.setType("image/*");

        Intent pIntent = Intent.createChooser(intent, "分享");
        pIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(pIntent);
    }

    public static void shareBitmaps(Context context, Queue<Bitmap> bitmaps, String text) {
        // The initial capacity must be read before the loop drains the queue.
        ArrayList<Uri> imageUris = new ArrayList<>(bitmaps.size());
        // Consumes the queue, which is empty on return. Null bitmaps and failed saves are skipped,
        // so 3 bitmaps with one null produce 2 URIs.
        while(!bitmaps.isEmpty()) {
            Uri bitmapUri = saveBitmap(context, bitmaps.poll());
            if(bitmapUri != null) {
                imageUris.add(bitmapUri);
            }
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        intent.putExtra("Kdescription", "多图文件分享");
        if(!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.setType("image/*");

        Intent pIntent = Intent.createChooser(intent, "分享");
        pIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(pIntent);
    }

    /**
     * 保存分享的图片
     * @param context
     * @param bitmap
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }
        try {
            // The height keeps the aspect ratio: for a 1500x1000 bitmap the ratio is 1.5, so the
            // target is 750x500. The int cast truncates any fraction.
            Bitmap target = ImageUtils2.scaleBitmap(bitmap,750, (int) (750 / ((float)bitmap.getWidth() / bitmap.getHeight())));
            String rootPath = getPictureDir(context);

            File fDir = new File(rootPath);
            // Missing parent directories are created before the file is made.
            if (!fDir.isDirectory()) {
                fDir.mkdirs();
            }
            // The file is named after the current time in milliseconds plus .jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(rootPath + File.separator + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            //将要保存图片的路径

            try(FileOutputStream fos = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fos);)
            {
                // The JPEG is written at quality 100 directly to the file stream.
                target.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                bos.flush();
                Uri uri = getUriFromFile(file);
                // 其次把文件插入到系统图库
                if (Build.VERSION.SDK_INT >= 19) {
                    MediaScannerConnection.scanFile(context, new String[] {
                                    file.getAbsolutePath()
                            },
                            null,
                            null);
                } else {
                    Intent intent = null;
                    if (file.isDirectory())
                    {
                        intent = new Intent (Intent.ACTION_MEDIA_MOUNTED);
                        intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                    }
                    else
                    {
                        intent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                    }
                    context.sendBroadcast(intent);
                }
                // Returns a file-scheme URI built by Uri.fromFile.
                return uri;
            }
        } catch (Exception e) {
            // Any failure, from scaling or file I/O, yields null, which shareBitmaps drops.
            e.printStackTrace();
            return null;
        }
    }

    private static  Uri getUriFromFile(File file){
        Uri imageUri = Uri.fromFile(file);
        return imageUri;
    }

    /**
     * Returns the external storage Pictures path, ending with a separator.
     */
    public static String getPictureDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
    }
}
