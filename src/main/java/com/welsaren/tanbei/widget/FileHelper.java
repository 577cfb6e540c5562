/*
 * Static helpers that clear the files in a directory and that read the external storage state and
 * its root path.
 */
package com.welsaren.tanbei.widget;

import android.os.Environment;

import java.io.File;

public class FileHelper {
    public static boolean removeFile(File file) {

        if (file != null) {

            // Returns File.delete's result, so a failed delete gives false, and so does a null
            // file.
            return file.delete();

        }

        return false;

    }



    /**
     * Deletes only the direct children of dir, without recursing. A child directory is removed
     * only if it is already empty. dir itself is kept.
     */
    public static void removeDir(File dir) {

        // Any Throwable is swallowed, including the NullPointerException from a null dir, so a
        // failure gives no signal to the caller.
        try {

            if (dir.isDirectory()) {

                File[] files = dir.listFiles();

                if (files != null) {

                    for (File f : files) {

                        if (f.exists()) {

                            removeFile(f);

                        }

                    }

                }

            }

        } catch (Throwable t) {

        }

    }

    /**

     * 删除目录下的文件（不含目录本身）

     *

     * @param f

     *            待清理的目录对象

     */

    public static void deleteAll(File f) {

        removeDir(f);

    }
    public static boolean isSDCardAvaiable() {

        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    }

    public static String getSdCardDir() {

        File sdDir = Environment.getExternalStorageDirectory();//获取根目录

        return sdDir.getPath();

    }
}
