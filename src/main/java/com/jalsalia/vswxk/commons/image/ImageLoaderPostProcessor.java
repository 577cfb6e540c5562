/*
 * Hook given a decoded Bitmap that also supplies a postprocessor cache key.
 */
package com.jalsalia.vswxk.commons.image;

import android.graphics.Bitmap;

public interface ImageLoaderPostProcessor {
    void process(Bitmap bitmap);
    String getPostprocessorCacheKey();
}
