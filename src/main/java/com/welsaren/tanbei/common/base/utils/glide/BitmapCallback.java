/*
 * Links an OkHttp call to an ImageDownloadCallback: transport errors and non-2xx replies go to
 * onFailure with a null first argument, and a successful body is decoded and passed to onSuccess.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of GlideUtils.downloadImageAsync: decodes the body into a Bitmap and hands it to
 * the ImageDownloadCallback, as GlideUtils.downloadImage does synchronously.
 */
public class BitmapCallback implements Callback {
    private final GlideUtils.ImageDownloadCallback callback;

    public BitmapCallback(GlideUtils.ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(null, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The response is closed before failure is reported, so the connection is released
            // without the body ever being read.
            response.close();
            callback.onFailure(null, new IOException("Unexpected code " + response.code()));
            return;
        }
        // try-with-resources closes the stream, and with it the body, after decoding or on an
        // error.
        try (InputStream inputStream = response.body().byteStream()) {
            // BitmapFactory returns null for data it cannot decode, and that null is what reaches
            // onSuccess.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            callback.onSuccess(bitmap);
        } catch (IOException e) {
            callback.onFailure(null, e);
        }
    }
}
