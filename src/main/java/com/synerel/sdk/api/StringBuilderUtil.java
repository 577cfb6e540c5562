package com.synerel.sdk.api;

/**
 * Starts StringBuilder chains for log and text building. Every call returns a new builder, so
 * nested chains never share one.
 */
public class StringBuilderUtil {

    private StringBuilderUtil() {
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start == null ? "null" : start);
    }

    public static StringBuilder newBuilder(String start) {
        return startBuilder(start);
    }

    public static StringBuilder create(String start) {
        return startBuilder(start);
    }
}
