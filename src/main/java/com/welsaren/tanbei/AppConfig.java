/*
 * Global static values shared across screens; MainActivity reads downLoadUrl to offer a version
 * update.
 */
package com.welsaren.tanbei;

import com.welsaren.tanbei.home.model.CategoryModel;

import java.util.ArrayList;

public class AppConfig {
    public static String downLoadUrl;
    public static String description;
    public static ArrayList<CategoryModel> bannerCategory;
}
