package com.welsaren.tanbei.app.model.bean;

import com.welsaren.tanbei.app.model.CategoryModel;

import java.util.List;

/**
 * Process-wide start-up state filled from /commmon/startup: the home tab categories and a pending
 * update (download URL and its description). Values stay null until set.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * A non-empty value makes MainActivity show the update dialog.
     */
    private String downLoadUrl;
    private String description;
    private List<CategoryModel> bannerCategory;

    public static AppConfig getAppConfig() {
        return INSTANCE;
    }

    private AppConfig() {
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CategoryModel> getBannerCategory() {
        return bannerCategory;
    }

    public void setBannerCategory(List<CategoryModel> bannerCategory) {
        this.bannerCategory = bannerCategory;
    }
}
