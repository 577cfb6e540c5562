/*
 * Small file helpers that delete a file, delete the direct children of a directory, and check and
 * locate external storage.
 */
package com.welsaren.tanbei.base.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    /**
     * 删除该文件本身
     * @param dir
     */
    public static boolean removeFile(File dir) {
        if(dir != null)
            return dir.delete();
        return false;
    }

	public static void removeDir(File dir){
		try {
			// Only the direct children are deleted and dir itself stays. Any error, including one
			// from a null dir, is swallowed.
			if (dir.isDirectory()) {
				File files[] = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.exists())
							removeFile(file);
					}
				}
			}
		} catch (Throwable t) {
		}

	}

    /**
     * 删除指定路径下所有文件
     * @param file
     */
    public static void deleteAll(File file) {
        removeDir(file);
    }

    /**
     * 外部存储设备是否可用
     */
    public static boolean isSDCardAvaiable(){
        // MEDIA_MOUNTED means storage is present with read and write access.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 获取外部存储设备根目录
     */
    public static String getSdCardDir(){
        File dir = Environment.getExternalStorageDirectory();
        return dir.getPath();
    }

}
