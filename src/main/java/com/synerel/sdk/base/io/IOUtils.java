/*
 * Copies byte streams and character streams through a fixed buffer and turns an InputStream into a
 * String. inputStreamToString decodes through copyStreamToWriter, which wraps the stream in an
 * InputStreamReader and hands off to copyReader; copyStream is the byte-level counterpart. Both
 * copy loops log an IOException through LogUtils and rethrow it, and when closeStream is set they
 * close both ends with closeQuietly whatever the outcome.
 */
package com.synerel.sdk.base.io;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.sdk.base.utils.LogUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * IO Utilities
 *
 */
public class IOUtils {

    private static final String TAG = "IOUtils";

    /**
     * parse an input stream to string (auto close)
     */
    public static String inputStreamToString(InputStream in, String encoding) throws IOException {
        if (in == null) {
            throw new NullPointerException("in is null!");
        }

        try {

            if (encoding == null) {
                encoding = IOConstants.DEFAULT_CHARSET;
            }

            StringWriter writer = new StringWriter();
            // Passing true closes the caller's stream once decoding ends, even on failure; the
            // StringWriter holds the whole text in memory.
            copyStreamToWriter(in, writer, encoding, true);
            String json = writer.toString();
            return json;
        } catch (IOException e) {
            // An unknown encoding surfaces here as UnsupportedEncodingException, an IOException
            // subclass, so it is logged and rethrown as well.
            LogUtils.error(StringBuilderUtil.create("inputStreamToString Exception : ").append(e.getMessage()).toString());
            throw e;
        }
    }

    /**
     * parse an input stream to string with default encoding
     */
    public static String inputStreamToStringDefault(InputStream in) throws IOException {
        return inputStreamToString(in, IOConstants.DEFAULT_CHARSET);
    }

    /**
     * close a closeable object quietly(exception ignore)
     */
    public static void closeQuietly(Closeable i) {
        // Null is accepted so callers can close streams that were never opened.
        if (i == null) {
            return;
        }
        try {
            i.close();
        } catch (IOException e) {
            ;// nothing to do
        }
    }

    /**
     * byte stream copy
     */
    public static boolean copyStream(InputStream in, OutputStream out, boolean closeStream) throws IOException {

        if (in == null) {
            throw new NullPointerException("in is null!");
        }

        if (out == null) {
            throw new NullPointerException("out is null!");
        }

        try {
            byte[] temp = new byte[IOConstants.BUFFER_SIZE];
            // Reads at most BUFFER_SIZE (512) bytes per pass and writes exactly the count read, so
            // a short final read of 100 bytes writes only 100.
            for (;;) {
                int count = in.read(temp);
                if (-1 == count) {
                    // The method only ever returns true; failures leave through the rethrown
                    // IOException.
                    return true;
                }
                out.write(temp, 0, count);
            }

        } catch (IOException e) {
            LogUtils.error("writeTo Exception : " + e.getMessage());
            throw e;
        } finally {
            // Output is closed before input, and close errors are swallowed so they never replace
            // an exception thrown by the loop.
            if (closeStream) {
                closeQuietly(out);
                closeQuietly(in);
            }
        }
    }

    /**
     * input stream and writer copy
     */
    public static boolean copyStreamToWriter(InputStream in, Writer out, String encoding, boolean closeStream) throws IOException {

        if (encoding == null) {
            encoding = IOConstants.DEFAULT_CHARSET;
        }
        // The reader is built before copyReader's null checks, so a null stream fails here in the
        // InputStreamReader constructor, and an unsupported encoding throws
        // UnsupportedEncodingException at this point.
        Reader reader = new InputStreamReader(in, encoding);

        return copyReader(reader, out, closeStream);
    }

    /**
     * reader and writer copy
     */
    public static boolean copyReader(Reader in, Writer out, boolean closeStream) throws IOException {

        if (in == null) {
            throw new NullPointerException("in is null!");
        }

        if (out == null) {
            throw new NullPointerException("out is null!");
        }

        try {
            // Same loop as copyStream, counting chars instead of bytes.
            char[] temp = new char[IOConstants.BUFFER_SIZE];
            for (;;) {
                int count = in.read(temp);
                if (-1 == count) {
                    return true;
                }
                out.write(temp, 0, count);
            }
        } catch (IOException e) {
            LogUtils.error("writeTo Exception : " + e.getMessage());
            throw e;
        } finally {
            if (closeStream) {
                closeQuietly(out);
                closeQuietly(in);
            }
        }
    }

    /**
     * private constructor
     */
    private IOUtils() {
    }
}
