package com.welsaren.tanbei.common.base.utils;

/**
 * Text helpers of the request layer: encrypt/encode give the MD5 hex of a password.
 */
public class StringUtils {

    public static String encrypt(String text) {
        return Md5Util.makeMD5(text);
    }

    public static String encode(String text) {
        return Md5Util.makeMD5(text);
    }
}
