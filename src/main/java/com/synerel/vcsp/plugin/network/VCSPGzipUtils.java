/*
 * Wraps an OkHttp RequestBody so that its bytes are gzip-compressed as they are written, while the
 * content type is passed through from the original body.
 */
package com.synerel.vcsp.plugin.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * <p>
 * <li><b>class name:</b> VCSPGzipUtils</li>
 * <li><b>description</b> : gzip工具</li>
 */
public class VCSPGzipUtils {


    public static RequestBody gzipRequestBody(final RequestBody body) {
        return new RequestBody() {

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, since the compressed size is known only after
                // writing.
                return -1;
            }

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer and also closes the sink that was
                // passed in.
                gzipSink.close();
            }
        };
    }

}
