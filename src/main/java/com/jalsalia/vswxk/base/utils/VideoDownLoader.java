/*
 * Downloads a video URL into the app's external Downloads directory under a hash-derived name,
 * then passes the saved file to AlbumSaver. downloadVideo shows the progress dialog and runs
 * downloadFileByOkhttp through TaskUtils. That method makes a blocking OkHttp call and streams a
 * successful body through saveFile. saveFile and checkFileExist build the same path from
 * getFileName, so a file saved once is found again by checkFileExist. Both failure branches
 * dismiss the dialog through TaskUtils with a failure toast, and success dismisses it through the
 * AdShareHelper handler with a saved toast.
 */
package com.jalsalia.vswxk.base.utils;

import android.content.Context;
import android.os.Environment;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.sdk.api.net.OkHttpUtils;
import com.synerel.sdk.base.utils.DownloadUtil;
import com.synerel.sdk.base.utils.Md5Utils;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.sdk.base.utils.ToastUtils;

import app.share.AdShareHelper;
import com.welsaren.tanbei.common.base.utils.glide.ProgressListener;
import com.welsaren.tanbei.common.base.utils.glide.ProgressResponseBody;
import app.ui.progress.ProgressDialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频下载
 */
public class VideoDownLoader {

    // Hash part of the name (middle 16 chars when available) plus the original extension
    private static String getFileName(String mediaId) {
        String suffix;
        try {
            // Takes hash chars 8 to 23; if the hash is shorter than 24 chars, the substring throws
            // and the whole hash is kept.
            suffix = Md5Utils.md5(mediaId).substring(8, 24);
        } catch (Exception e) {
            suffix = Md5Utils.md5(mediaId);
        }
        // Keeps the last "/" segment's text from its last ".", e.g. "v/clip.mp4" ends in ".mp4"; with no "."
        // in that segment nothing is appended.
        String name = mediaId.substring(mediaId.lastIndexOf("/") + 1);
        int dot = name.lastIndexOf(".");
        return StringBuilderUtil.startBuilder(suffix).append(dot < 0 ? "" : name.substring(dot)).toString();
    }

    public static File checkFileExist(String mediaId) {
        // Resolves the same path that saveFile writes to, so an already downloaded video is found
        // here. When present, it is handed to AlbumSaver again before being returned; null means
        // no stored copy.
        File file = new File(AdShareHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileName(mediaId));
        if (file.exists()) {
            new AlbumSaver(AdShareHelper.getContext()).saveVideoToDCIM(file.getAbsolutePath());
            return file;
        }
        return null;
    }

    /**
     * Replaces each response body with a ProgressResponseBody tagged with the request URL, so the
     * listener is fed as the body is read.
     */
    private Interceptor createInterceptor(final ProgressListener listener) {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .body(new ProgressResponseBody(request.url().toString(), response.body(), listener))
                    .build();
        };
    }

    public static void downloadFileByOkhttp(String video) {
        OkHttpClient.Builder builder = DownloadUtil.getInstance().getHttpClient().newBuilder();
        // Connect and read limits are six times the OkHttpUtils values, while write keeps its base
        // value; newBuilder keeps the download client's other settings.
        builder.connectTimeout(OkHttpUtils.connectTimeout * 6L, TimeUnit.SECONDS)
                .readTimeout(OkHttpUtils.readTimeout * 6L, TimeUnit.SECONDS)
                .writeTimeout(OkHttpUtils.writeTimeout, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request request = new Request.Builder().url(video).build();
        try {
            // execute blocks until the response arrives, which is why downloadVideo runs this
            // through TaskUtils rather than on the caller's thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // saveFile closes the body stream; an IOException while writing lands in the catch
                // below and shows the failure toast.
                saveFile(video, response.body().byteStream());
            } else {
                // Closing releases the unsuccessful response before the failure toast is
                // scheduled.
                response.close();
                TaskUtils.execute(() -> {
                    ProgressDialogManager.dismissDialog();
                    ToastUtils.showShort("视频下载失败");
                }, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            TaskUtils.execute(() -> {
                ProgressDialogManager.dismissDialog();
                ToastUtils.showShort("视频下载失败");
            }, true);
        }
    }

    public static void downloadVideo(Context context, String finalVideo) {
        ProgressDialogManager.showDialog(context);
        TaskUtils.execute(() -> downloadFileByOkhttp(finalVideo));
    }

    private static void saveFile(String video, InputStream input) throws IOException {
        File file = new File(AdShareHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileName(video));
        if (!file.exists()) {
            file.createNewFile();
        }
        // FileOutputStream truncates any existing file, so a repeat download overwrites it rather
        // than appending.
        FileOutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[2048];
            int len;
            while (-1 != (len = input.read(buffer))) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } finally {
            // The nested finally closes the input even if closing the output throws.
            try {
                output.close();
            } finally {
                input.close();
            }
        }
        // Reached only after the file is fully written and both streams are closed; dismissal,
        // album copy and toast go through the AdShareHelper handler.
        AdShareHelper.getHandler().post(() -> {
            ProgressDialogManager.dismissDialog();
            new AlbumSaver(AdShareHelper.getContext()).saveVideoToDCIM(file.getAbsolutePath());
            ToastUtils.showShort("视频已保存");
        });
    }
}
