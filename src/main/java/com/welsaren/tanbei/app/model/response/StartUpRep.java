/*
 * Holds startup data: an app version record, banner categories, a time string and a download
 * address.
 */
package com.welsaren.tanbei.app.model.response;

import com.welsaren.tanbei.app.model.CategoryModel;

import java.util.List;

public class StartUpRep {
    public AppVersion appVersion;

    public List<CategoryModel> bannerCategory;
    public String time;
    public String downLoadUrl;

    /**
     * Non-static inner class, so each instance belongs to an enclosing StartUpRep; forceUpdate is
     * an int flag.
     */
    public class AppVersion {
        public String url;
        public String description;
        public String version;
        public int forceUpdate;
    }
}
