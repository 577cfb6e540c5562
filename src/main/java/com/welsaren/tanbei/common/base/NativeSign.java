/*
 * Loads the NativeSign library on first use; makeSign runs in native code.
 */
package com.welsaren.tanbei.common.base;

public class NativeSign {
    static {
        System.loadLibrary("NativeSign");//加载so库
    }

    public static native String makeSign(Object obj,String strInput1,String strInput2);

}
