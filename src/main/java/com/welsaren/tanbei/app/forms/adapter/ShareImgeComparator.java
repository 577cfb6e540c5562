/*
 * Orders the selected-position strings by integer value through the adapter's parseIntOrDefault,
 * so "3" comes before "12" and strings that do not parse count as 0.
 */
package com.welsaren.tanbei.app.forms.adapter;

import java.util.Comparator;

class ShareImgeComparator implements Comparator<String> {
    final ShareImgeAdapter adapter;

    ShareImgeComparator(ShareImgeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(String o1, String o2) {
        int result = 0;
        try {
            result = adapter.parseIntOrDefault(o1, 0) - adapter.parseIntOrDefault(o2, 0);
        } catch (Exception e) {
            if (o1 != null && o2 != null) {
                result = o1.compareTo(o2);
            }
        }
        return result;
    }
}
