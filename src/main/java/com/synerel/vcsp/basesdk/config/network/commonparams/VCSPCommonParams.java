/*
 * Collects the parameters common to every request in a key-sorted map. The constructor seeds a
 * timestamp, the app name, version and key, and the client type. Subclasses add more through
 * addIfNotNull, and callers read the live map from getParamMap.
 */
package com.synerel.vcsp.basesdk.config.network.commonparams;

import android.text.TextUtils;

import com.synerel.vcsp.common.utils.VCSPCommonsConfig;

import java.util.TreeMap;

public abstract class VCSPCommonParams {
    private TreeMap<String, String> treeMap = new TreeMap<>();


    public VCSPCommonParams() {
        // The timestamp is in whole seconds, for example 12345 ms becomes "12".
        addIfNotNull("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        addIfNotNull("app_name", VCSPCommonsConfig.getAppName());
        addIfNotNull("app_version", VCSPCommonsConfig.getAppVersion());
        addIfNotNull("client_type", "android");
        addIfNotNull("vcspKey", VCSPCommonsConfig.getAppKey());

    }


    public void addIfNotNull(String key, String value) {
        // Empty or null keys and null values are skipped. An empty value is still stored, and a
        // repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(key) && value != null) {
            treeMap.put(key, value);
        }
    }


    public TreeMap<String, String> getParamMap() {
        return treeMap;
    }
}
