/*
 * Provides one shared OkHttpClient and starts asynchronous GET downloads whose body
 * FileDownloadCallback writes to a file, reporting through OnDownloadListener.
 */
package com.synerel.sdk.base.utils;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadUtil {

    private OkHttpClient httpClient;

    private DownloadUtil() {}

    /**
     * The JVM creates the enum constant on first use of SINGLETON, building the single instance
     * and its client exactly once, thread-safely.
     */
    public enum SINGLETON {
        INSTANCE;

        private final DownloadUtil downloadUtil;

        SINGLETON() {
            downloadUtil = new DownloadUtil();
            downloadUtil.httpClient = new OkHttpClient();
        }
    }

    public interface OnDownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Exception e);
    }

    public static DownloadUtil getInstance() {
        return SINGLETON.INSTANCE.downloadUtil;
    }

    public void download(String url, final File file,
                                final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // Returns at once; the listener is called later on an OkHttp background thread, not on the
        // caller's thread.
        httpClient.newCall(request).enqueue(new FileDownloadCallback(this, listener, file));
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
