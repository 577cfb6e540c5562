/*
 * File and media helpers: create and delete directory trees, measure their size, derive a file
 * name from a URL, and write Bitmaps either into the system gallery or to a plain file. Gallery
 * saving uses MediaStore on API 29 and later and a direct file in DCIM before that, with a
 * media-scan broadcast after success. saveBitmapNoMediaUpdate writes a PNG without notifying the
 * media library.
 */
package com.jalsalia.vswxk.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.synerel.sdk.base.utils.ToastUtils;
import com.jalsalia.vswxk.commons.utils.VSLog;

import app.share.AdShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 创建文件夹
     */
    public static File createFileDir(String filePath) {
        // Returns the File even when mkdirs fails; the result is only logged, so callers must not
        // assume the directory exists.
        File file = new File(filePath);
        boolean b;
        if (!file.exists()) {
            b = file.mkdirs();
            String s = filePath + " has created. " + b;
            VSLog.info(s);
        }
        return file;
    }

    /**
     * Recursively deletes everything under a directory. Children are always deleted; bFile decides
     * only whether the given file or directory itself is removed, so false empties a directory but
     * keeps it.
     */
    public static void delFile(File file,boolean bFile) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file0 : files) {
                    delFile(file0,true);
                }
            }
        }
        if (bFile)
            file.delete();
    }

    /**
     * 根据文件url获取到key值
     */
    public static String getUrlKeyFromUrl(String fileUrl) {
        String urlKey = "";
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.lastIndexOf("/") >= 0) {
            urlKey = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        }
        return urlKey;
    }

    public static boolean isFileExists(File dir, String fileName) {
        boolean result;
        File file;
        file = new File(dir, fileName);
        result = file.exists();
        return result;
    }

    public static String makeLogTag(Class<?> clsname) {
        return clsname.getName();
    }

    /**
     * 保存Bitmap图片到手机相册
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String picName) {
        boolean isSuc = true;
        Uri saveUri = null;
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values =
                    new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, matching the units
            // those MediaStore columns use.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            saveUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (saveUri != null) {
                try {
                    OutputStream outputStream = resolver.openOutputStream(saveUri);
                    if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuc = false;
                }
                // The pending flag is cleared by an update even after a write exception; the
                // update sends the full values set again.
                values.put(MediaStore.Images.Media.IS_PENDING, false);
                resolver.update(saveUri, values, null, null);
            }else{
                isSuc = false;
            }
        } else{
            String storePath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM;
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            File file = new File(appDir, picName);
            // A file with the same name is deleted first so the new image fully replaces it.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)){
                        outputStream.flush();
                        outputStream.close();
                }
                saveUri = Uri.fromFile(file);
            }catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            }
        }
        if (isSuc) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
        }
        return isSuc;
    }

    public static boolean saveBitmap(File oldFile, String fileName, Bitmap mBitmap) {
        // Delegates to the gallery save using the shared application context, with fileName as the
        // picture name.
        return saveBitmap(AdShareHelper.getContext(), mBitmap, fileName);
    }

    public static File saveBitmapNoMediaUpdate(File oldFile, String fileName, Bitmap mBitmap) {
        // A null bitmap or empty name returns null without touching the disk.
        if (mBitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        // A missing parent directory is created first; creation failure is not checked here.
        if (oldFile != null && !oldFile.exists()) {
            oldFile = FileUtils.createFileDir(oldFile.getAbsolutePath());
        }
        File mFile = new File(oldFile, fileName);
        if (mFile.exists()) {
            // An existing entry is deleted through delFile, so an existing directory of that name
            // is removed with its contents.
            FileUtils.delFile(mFile,true);
        }
        try {
            mFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(mFile);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mFile;
    }

    public static void showToast(Context context, String str) {
        ToastUtils.showShort(str);
    }

    /**
     * Sums file lengths recursively; a missing path or an unreadable directory listing contributes
     * 0.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File ff : files) {
                        size += getFileSize(ff);
                    }
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }
}
