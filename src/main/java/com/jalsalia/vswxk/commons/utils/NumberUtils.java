// Number parsing helper of the SDK's image and album code.
package com.jalsalia.vswxk.commons.utils;

import android.text.TextUtils;

public class NumberUtils {
    /**
     * Trims before parsing; null, empty or unparsable input gives 0.
     */
    public static int stringToInteger(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        try {
            return Integer.parseInt(string.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Divides value by base while it reaches threshold and a larger unit is left, then formats it
     * with the given number of decimals followed by its unit, e.g. 1536 -> "1.50KB".
     */
    public static String formatByUnit(double value, double base, double threshold, int decimals, String... units) {
        int unit = 0;
        while (value >= threshold && unit < units.length - 1) {
            value /= base;
            unit++;
        }
        return String.format(java.util.Locale.US, "%." + decimals + "f", value) + units[unit];
    }
}
