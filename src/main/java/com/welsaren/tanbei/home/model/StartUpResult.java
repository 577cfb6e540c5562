/*
 * Startup payload with a download URL, a time string, version info and a list of category entries.
 * AppVersion holds the version text, its description and URL, and an int forceUpdate flag.
 */
package com.welsaren.tanbei.home.model;

import java.util.ArrayList;

public class StartUpResult {
    public String downLoadUrl;
    public String time;
    public AppVersion appVersion;
    public ArrayList<CategoryModel> bannerCategory;

    public class AppVersion {
        public String description;
        public String url;
        public String version;
        public int forceUpdate;
    }
}
