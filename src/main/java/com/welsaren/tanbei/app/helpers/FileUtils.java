/*
 * Static file helpers. They empty a directory one level deep, delete a single file, and report the
 * external storage state and root path through Environment.
 */
package com.welsaren.tanbei.app.helpers;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Delegates to deleteChildren, so a non-empty subdirectory survives the call.
     */
    public static void clearDirectory(File dir) {
        deleteChildren(dir);
    }

    /**
     * 删除目录下的文件和空文件夹
     */
    public static void deleteChildren(File dir) {
        // Does nothing for a non-directory or when listFiles returns null (an I/O error). Any
        // throwable is swallowed, including the one a null dir raises. Each child's delete result
        // is ignored, and File.delete fails on a directory that still has entries.
        try {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.exists()) {
                            deleteFile(child);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        // Returns false for null. Otherwise it returns File.delete's result, which is false for a
        // missing file or a non-empty directory.
        if (file != null) {
            return file.delete();
        }
        return false;
    }

    /**
     * SD卡 是否挂载
     */
    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts. A read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SD卡根目录路径
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
