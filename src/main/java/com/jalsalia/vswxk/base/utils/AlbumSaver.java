/*
 * Registers a finished video file with the system media library so it shows up in the device's
 * video gallery. saveVideoToDCIM stores the path in a field and then picks one of two private
 * paths by SDK level. Below Android 10, it inserts a row that points at the existing file and
 * sends a scan broadcast, and it returns the input path. On Android 10 and later, it inserts a
 * pending row, copies the file's bytes into it, and then clears the pending flag. That path
 * returns the new content URI as a string, or "" on any failure. The path travels through a field,
 * so calls on one instance must not overlap.
 */
package com.jalsalia.vswxk.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jalsalia.vswxk.commons.utils.NumberUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlbumSaver {

    private static final String TAG = "AlbumSaver";

    /**
     * Volume name passed to MediaStore.Video.Media.getContentUri on Android 10 and later; it has
     * the same value as the platform's primary external volume name.
     */
    public static final String VOLUME_EXTERNAL_PRIMARY = "external_primary";

    /**
     * Written by saveVideoToDCIM just before dispatch and read by both private save methods, which
     * take no parameters.
     */
    private String mVideoOutputPath;

    private final Context mContext;

    public AlbumSaver(@NonNull Context context) {
        // Only the application context is kept, so a long-lived instance does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
    }


    @NonNull
    private ContentValues initCommonContentValues(@NonNull File file) {
        ContentValues values = new ContentValues();
        final long dateTaken = System.currentTimeMillis();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * Returns mVideoOutputPath in every case, even when the file is missing or the insert throws,
     * so callers cannot tell success from this result.
     */
    private String saveVideoToDCIMBelowAndroid10() {
        File file = new File(mVideoOutputPath);
        String videoPath = mVideoOutputPath;
        if (file.exists()) {
            try {
                ContentValues values = initCommonContentValues(file);
                final long dateTaken = System.currentTimeMillis();
                values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // Metadata is best effort: if setDataSource or any extract call throws, the row is
                // still inserted, just without DURATION, WIDTH and HEIGHT.
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                try {
                    // 获取视频信息
                    metadataRetriever.setDataSource(videoPath);
                    int duration = NumberUtils.stringToInteger(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    int width = NumberUtils.stringToInteger(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = NumberUtils.stringToInteger(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    values.put(MediaStore.Video.Media.DURATION, duration);
                    values.put(MediaStore.Video.Media.WIDTH, width);
                    values.put(MediaStore.Video.Media.HEIGHT, height);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Release runs in finally so the retriever's native resources are freed on
                        // both the success and the failure path.
                        metadataRetriever.release();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                ContentResolver contentResolver = mContext.getContentResolver();
                Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // The scan broadcast carries the content URI returned by insert, which may be null
                // if the insert was rejected.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"file :"+mVideoOutputPath+" is not exists");
        }
        return mVideoOutputPath;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private String saveVideoToDCIMOnAndroid10() {
        File file = new File(mVideoOutputPath);
        if (file.exists()) {
            String videoPath = mVideoOutputPath;
            ContentValues values = new ContentValues();
            final long dateTaken = System.currentTimeMillis();
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken);
            values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken);
            values.put(MediaStore.Video.Media.SIZE, file.length());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
                // 获取视频信息
                metadataRetriever.setDataSource(videoPath);
                int duration = NumberUtils.stringToInteger(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int width = NumberUtils.stringToInteger(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = NumberUtils.stringToInteger(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                values.put(MediaStore.Video.Media.DURATION, duration);
                values.put(MediaStore.Video.Media.WIDTH, width);
                values.put(MediaStore.Video.Media.HEIGHT, height);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    metadataRetriever.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            // IS_PENDING set to 1 keeps the new item hidden from other apps until the copy below
            // finishes and the flag is cleared.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri collection = MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL_PRIMARY);

            ContentResolver contentResolver = mContext.getContentResolver();
            Uri item = contentResolver.insert(collection, values);
            // A null insert result means no row was created, so nothing needs cleaning up and the
            // empty string signals failure.
            if (item == null) {
                return "";
            }

            ParcelFileDescriptor pfd = null;
            FileOutputStream fos = null;
            FileInputStream fileInputStream = null;
            boolean copied = false;
            try {
                // Mode "w" opens the newly created, still-empty item for writing.
                pfd = contentResolver.openFileDescriptor(item, "w");
                fos = new FileOutputStream(pfd.getFileDescriptor());
                fileInputStream = new FileInputStream(file);
                // Copies in 1 KB chunks; for example, a 5 MB file takes 5120 full reads before
                // read returns -1.
                byte[] bytes = new byte[1024];
                int count = 0;
                while ( (count = fileInputStream.read(bytes)) != -1){
                    fos.write(bytes,0,count);
                }
                fos.flush();
                // Set only after every byte is written and flushed; any IOException during open,
                // read or write leaves it false.
                copied = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each close has its own try so a failure closing one stream does not skip closing
                // the others.
                try {
                    if (pfd != null) {
                        pfd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // On a failed copy, the partly written pending row is deleted so no empty or truncated
            // video is left in the gallery.
            if (!copied) {
                contentResolver.delete(item, null, null);
                return "";
            }
            // Values are cleared first so the update changes only IS_PENDING and does not rewrite
            // the other columns.
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            contentResolver.update(item, values, null, null);

            return item.toString();
        }else{
            Log.d(TAG,"file :"+mVideoOutputPath+" is not exists");
            return "";
        }
    }

    /**
     * Callers get the input file path below Android 10, but a content URI string (or "" on
     * failure) on Android 10 and later.
     */
    public String saveVideoToDCIM(String path) {
        mVideoOutputPath = path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveVideoToDCIMOnAndroid10();
        } else {
            return saveVideoToDCIMBelowAndroid10();
        }
    }
}
