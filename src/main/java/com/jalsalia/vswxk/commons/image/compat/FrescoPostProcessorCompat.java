/*
 * Presents a Fresco Postprocessor and an ImageLoaderPostProcessor as one BasePostprocessor. When
 * the Fresco postprocessor is given, it decides both the cache key and the output bitmap. The
 * ImageLoaderPostProcessor runs on the bitmap in the in-place process step.
 */
package com.jalsalia.vswxk.commons.image.compat;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.jalsalia.vswxk.commons.image.ImageLoaderPostProcessor;

public class FrescoPostProcessorCompat extends BasePostprocessor {

    private ImageLoaderPostProcessor imageLoaderPostProcessor;

    private Postprocessor postprocessor;

    public FrescoPostProcessorCompat(Postprocessor postprocessor,ImageLoaderPostProcessor imageLoaderPostProcessor){
        this.postprocessor = postprocessor;
        this.imageLoaderPostProcessor = imageLoaderPostProcessor;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Key order is the Fresco postprocessor's key, then the string key wrapped in a
        // SimpleCacheKey, then the base default.
        if(postprocessor!=null){
            return  postprocessor.getPostprocessorCacheKey();
        }else if(imageLoaderPostProcessor!=null){
            return new SimpleCacheKey(imageLoaderPostProcessor.getPostprocessorCacheKey());
        }else{
            return super.getPostprocessorCacheKey();
        }
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        // A given Fresco postprocessor builds the output itself, so the in-place process below,
        // and the ImageLoaderPostProcessor with it, is reached only through the base path.
        if(postprocessor!=null){
            return postprocessor.process(sourceBitmap,bitmapFactory);
        }else{
            return super.process(sourceBitmap, bitmapFactory);
        }
    }

    @Override
    public void process(Bitmap bitmap) {
        super.process(bitmap);
        if(imageLoaderPostProcessor!=null){
            imageLoaderPostProcessor.process(bitmap);
        }
    }
}
