/*
 * Receives the result of one OkHttp download call and streams the response body into the target
 * file in 2048-byte chunks, telling the listener about progress, completion or failure. A failed
 * call, a null response or a non-2xx status each produce onError; otherwise progress updates and
 * then onSuccess are reported, and both streams are closed afterwards.
 */
package com.synerel.sdk.base.utils;

import android.accounts.NetworkErrorException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 下载回调
 */
class FileDownloadCallback implements Callback {
    public final DownloadUtil downloadUtil;
    public final DownloadUtil.OnDownloadListener listener;
    public final File file;

    public FileDownloadCallback(DownloadUtil downloadUtil, DownloadUtil.OnDownloadListener listener, File file) {
        super();
        this.downloadUtil = downloadUtil;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.listener.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        byte[] buffer = new byte[2048];
        if (response != null && response.isSuccessful()) {
            long total;
            long sum;
            int progress;
            try {
                try {
                    inputStream = response.body().byteStream();
                    // contentLength is the advertised body size; the progress below is a
                    // percentage of it.
                    total = response.body().contentLength();
                    fileOutputStream = new FileOutputStream(this.file);
                    sum = 0;
                    // Starting at -1 makes the first chunk always report, since even 0% is one
                    // step above it.
                    progress = -1;

                    int len;
                    while (true) {
                        len = inputStream.read(buffer);
                        //返回-1表示已经到达流的末尾
                        if (len == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, len);
                        sum += len;
                        // Example: total 10000 and sum 2048 give (int)(0.2048 * 100) = 20; the
                        // listener fires only when the percentage rises by at least one point, or
                        // on reaching 100.
                        int progress2 = (int) ((sum * 1.0f / total) * 100);
                        if (progress2 - progress >= 1 || progress2 == 100) {
                            progress = progress2;
                            this.listener.onProgress(progress2);
                        }
                    }
                    fileOutputStream.flush();
                    // onSuccess runs inside the try, so an exception thrown by the listener itself
                    // is routed to onError.
                    this.listener.onSuccess(this.file);
                } catch (Exception e) {
                    this.listener.onError(e);
                }
            } finally {
                // Input, then output, is closed; a failure while closing is reported through
                // onError too, which can follow an earlier onSuccess.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException ex) {
                    this.listener.onError(ex);
                }
            }
        } else {
            if (response != null) {
                // The unsuccessful response is closed to release its connection before the error
                // is reported.
                response.close();
            }
            this.listener.onError(new NetworkErrorException());
        }
    }
}
