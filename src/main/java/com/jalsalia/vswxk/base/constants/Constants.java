/*
 * Supplies the folder for saved pictures, the storage permission to request together with a
 * readable label and its group, and the accepted share type names.
 */
package com.jalsalia.vswxk.base.constants;

import android.Manifest;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Evaluated once at class load, giving a wxk folder inside the public pictures directory.
     */
    public static final String SAVE_IMG_DIR_PATH= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ File.separator +"wxk";

    public static Map<String, String> permissionGroupName = new HashMap<>();
    public static Map<String, String> getPermissionOfGroup = new HashMap<>();

    public static String[] storage_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static {
        // Only the storage permission is entered here: once with its label and once under its
        // permission group.
        permissionGroupName.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写手机存储");

        getPermissionOfGroup.put(Manifest.permission_group.STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * 分享的类型
     */
    public static String[] SHARE_TYPE_ARRAY = {
            "product","schedule","subject","activity","custom_list","share_content","others","coupon","redEnvelope","mtwm","top_sale"
    };
}
