/*
 * Requests runtime permissions for an activity and checks whether one is granted. A request for
 * read storage alone is widened to read plus write storage before it goes to ActivityCompat. The
 * check treats any device below API 23 as granted, because permissions there are granted at
 * install time.
 */
package com.welsaren.tanbei.common.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 */
public class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] permissionAll = permissions;
        //合并授权
        if (permissions.length == 1 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
            //只申请读存储权限时，读写存储权限合并一起申请
            permissionAll = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // The outcome reaches the activity's onRequestPermissionsResult with this same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissionAll, requestCode);
    }

    /**
     * 判断是否获取权限，Android23以下版本直接返回true
     */
    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
