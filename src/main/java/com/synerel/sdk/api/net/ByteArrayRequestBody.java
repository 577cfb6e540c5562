package com.synerel.sdk.api.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Multipart part whose content is a byte[] value of a parameter map (see OkHttpUtils).
 */
public class ByteArrayRequestBody extends RequestBody {

    private final byte[] bytes;

    public ByteArrayRequestBody(Object value) {
        this.bytes = (byte[]) value;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return bytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes);
    }
}
