/*
 * Wraps a body so that every read through source() also reports progress, because the counting
 * source sits between the original source and the buffer that callers read. Type and length are
 * passed straight through from the wrapped body.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports the bytes read so far to a ProgressListener under the request
 * URL.
 */
public class ProgressResponseBody extends ResponseBody {
    private final String url;
    private final ResponseBody responseBody;
    private final ProgressListener listener;
    /**
     * Built on the first source() call, after which the same buffer is returned, so the bytes are
     * counted once.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Running total for this wrapped source only, added to on each read.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream, adds nothing, and sets done. Example:
                // reads of 8192, 8192 and 1616 bytes followed by -1 report totals of 8192, 16384,
                // 18000 and 18000 with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // The length is passed as the body reports it, which is -1 when the length is
                    // unknown.
                    listener.update(url, totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
