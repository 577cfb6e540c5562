package com.synerel.sdk.base.utils;

import com.synerel.vcsp.common.utils.VCSPMd5Util;

import java.nio.charset.StandardCharsets;

/**
 * MD5 of a text as 32 lower-case hex digits; the digest is VCSPMd5Util's.
 */
public class Md5Utils {

    private Md5Utils() {
    }

    public static String md5(String text) {
        return VCSPMd5Util.makeMd5Sum(text.getBytes(StandardCharsets.UTF_8));
    }
}
