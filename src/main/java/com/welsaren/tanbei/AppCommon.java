/*
 * Loads the native AppCommon library once and exposes its makeSign function.
 */
package com.welsaren.tanbei;

public class AppCommon {
    static {
        System.loadLibrary("AppCommon");
    }

   public static native  String makeSign();
}
