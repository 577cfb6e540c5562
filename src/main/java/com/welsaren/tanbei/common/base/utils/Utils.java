/*
 * Static helpers for emptiness checks, the app version string, delimited joining of list items,
 * taking the last six characters, and deep-copying a list by Java serialization.
 */
package com.welsaren.tanbei.common.base.utils;

import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.welsaren.tanbei.common.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class Utils {
    private final static String midKey = "statistics_MID";

    public static boolean isEmpty(Object obj) {
        // The value counts as empty when it is null, the same reference as the literal "", or
        // equal to "". A non-String object is empty only if its equals accepts "".
        return obj == null || obj == "" || obj.equals("");
    }

    private static String appVersion;

    public static String getAppVersion() {
        ContextWrapper app = BaseApplication.getApplication();
        try {
            // Reads versionName for the application's own package. A failed lookup or an empty
            // name falls through to "Unknown".
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (info != null && !Utils.isEmpty(info.versionName)) {
                return info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Unknown";
    }

    public static boolean isNotEmpty(Object obj) {
        return !(obj == null || obj == "" || obj.equals(""));
    }

    public static <T> String join(List<T> list, IListItemPropertyGetter<T> getter) {
        return join(list, getter, ",");
    }

    public static <T> String join(List<T> list, IListItemPropertyGetter<T> getter, String separator) {
        // A null list yields "". A null item or an empty property adds no text, yet its slot still
        // gets a separator.
        if (list == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (item != null) {
                String str = getter.getProperty(item);
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                }
            }
            // For items "a", null and "c" with separator ";", the result is "a;;c". A null or
            // empty separator falls back to ",".
            if (i != list.size() - 1) {
                sb.append(TextUtils.isEmpty(separator) ? "," : separator);
            }
        }
        return sb.toString();
    }

    public static String lastSixChars(String orderCode) {
        // A null, empty or up-to-six-character value is returned as is. "ORD123456789" gives
        // "456789".
        return TextUtils.isEmpty(orderCode) || orderCode.length() <= 6 ? orderCode :
                orderCode.substring(orderCode.length() - 6, orderCode.length());
    }

    /**
     * Writes the whole list to a byte buffer and reads it back, so the list and every element must
     * be Serializable. Otherwise writeObject throws NotSerializableException, which is an
     * IOException.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }


    /**
     * Maps a list item to the text that join places between separators.
     */
    public interface IListItemPropertyGetter<T> {
        String getProperty(T row);
    }
}
