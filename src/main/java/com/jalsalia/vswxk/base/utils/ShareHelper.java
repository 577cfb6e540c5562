// Saves share pictures as PNG in the app's cache and hands them out as content URIs of the SDK's
// FileProvider (AdsSdkProvider), readable by WeChat.
package com.jalsalia.vswxk.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.synerel.sdk.base.utils.TaskUtils;

import java.io.File;
import java.io.FileOutputStream;

import app.image.BitmapUtils2;
import app.share.AdShareHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ShareHelper {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".adssdk.fileprovider";
    }

    /**
     * Blocking; returns the picture's content URI (a file path before Android 7), "" on failure.
     */
    public static String savePhotoByProvider(Bitmap bitmap) {
        Context context = AdShareHelper.getContext();
        if (bitmap == null || context == null) {
            return "";
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String uri = BitmapUtils2.getFileUri(context, file.getAbsolutePath());
        if (uri.startsWith("content:")) {
            context.grantUriPermission("com.tencent.mm", Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    /**
     * Saves off the main thread; the callback runs on the main thread with the result of
     * savePhotoByProvider.
     */
    public static void asyncSavePhotoByProvider(Bitmap bitmap, Function1<String, Unit> callback) {
        TaskUtils.executeWithCallback(() -> savePhotoByProvider(bitmap), result -> {
            if (callback != null) {
                callback.invoke(result == null ? "" : (String) result);
            }
        });
    }
}
