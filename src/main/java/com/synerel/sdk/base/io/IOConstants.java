/*
 * Shared defaults for the io helpers: charset name, copy-buffer length and a timeout in
 * milliseconds.
 */
package com.synerel.sdk.base.io;

public interface IOConstants {

    static final String DEFAULT_CHARSET = "UTF-8";

    static final int BUFFER_SIZE = 512;

    static final int TIMEOUT_MS = 15000;
}
