/*
 * String emptiness tests that can treat the literal text "null" as empty, and a helper that puts
 * plain text on the system clipboard.
 */
package com.synerel.sdk.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符工具类
 *
 */
public class TextUtils2 {
    /**
     * 字符串"null"
     */
    private static final String NULL_STRING = "null";

    /**
     * 私有构造函数，不允许产生实例。
     */
    private TextUtils2() {
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries a fixed label; the text itself may be any string.
        ClipData clip = ClipData.newPlainText("wxk_text_label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 判断一个字符串是否为空
     *
     * @return 为空字符串(null、'')时返回true,否则返回false
     */
    public static boolean isEmpty(String value) {
        return isEmptyIgnoreNull(value, false);
    }

    /**
     * 判断一个字符串是否为空，isIgnoreNullStr为true时值等于"null"也返回true
     * */
    public static boolean isEmptyIgnoreNull(String value, boolean isIgnoreNullStr) {
        // The "null" match ignores case, so "NULL" also counts when the flag is set; a string of
        // spaces is not empty.
        return (value == null || value.length() == 0 || (isIgnoreNullStr && NULL_STRING.equalsIgnoreCase(value)));
    }

    /**
     * 判断一个字符串是否为空，为空或零时返回true
     *
     * @return 为空字符串(null、'')或"0"时返回true,否则返回false
     */
    public static boolean isEmptyOrZero(String value) {
        // Only exactly "0" counts; "00" or " 0" return false.
        return isEmpty(value) || value.equals("0");
    }

    /**
     * 判断一个字符串是否为空，值等于null时也返回true
     *
     * @return 为空字符串(null、"null")时返回true,否则返回false
     */
    public static boolean isNullOrNullString(String value) {
        // Unlike isEmpty, the empty string returns false here.
        return (value == null || NULL_STRING.equalsIgnoreCase(value));
    }
}
