package com.synerel.sdk.api.net;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Multipart part whose content is an InputStream value of a parameter map (see OkHttpUtils). The
 * stream is read once, when the body is written, and closed afterwards.
 */
public class InputStreamRequestBody extends RequestBody {

    private final InputStream inputStream;

    public InputStreamRequestBody(Object value) {
        this.inputStream = (InputStream) value;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(inputStream);
        try {
            sink.writeAll(source);
        } finally {
            source.close();
        }
    }
}
