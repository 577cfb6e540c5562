/*
 * A drawee view that can fetch the decoded bitmap of the URL it is currently showing, apart from
 * its own display. getImgUrl reads that URL from the controller's caller context when that context
 * is a VipCallerContext carrying an AutoMultiImageUrl. getCacheBitmap uses the URL to run a
 * separate decode through Fresco's image pipeline and reports the bitmap, or null, to a listener
 * on the UI thread.
 */
package com.jalsalia.vswxk.commons.image.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalsalia.vswxk.commons.image.factory.AutoMultiImageUrl;
import com.jalsalia.vswxk.commons.image.factory.VipCallerContext;

public class VipImageView extends SimpleDraweeView {
    public VipImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public VipImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context, null);
    }

    public VipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initView(context, null);
    }

    public VipImageView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context,attrs,defStyle,defStyleAttr);
        initView(context, null);
    }

    public VipImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initView(context, hierarchy);
    }

    private void initView(Context context, GenericDraweeHierarchy hierarchy) {
    }

    /**
     * When the URL is null or empty, the listener gets null synchronously and no request is made.
     */
    public void getCacheBitmap(Context context,final OnLoadImageCacheListener cacheListener) {
        String imgUrl = getImgUrl();
        if(TextUtils.isEmpty(imgUrl)) {
            if (cacheListener != null) {
                cacheListener.loadFinish(null);
            }
            return;
        }

        // Progressive rendering is on, but BaseBitmapDataSubscriber reports only the finished
        // result, so the listener sees a single final bitmap.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).setProgressiveRenderingEnabled(true).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // The UI-thread immediate executor runs the listener on the main thread, directly if the
        // result already arrives there. The bitmap belongs to a pipeline reference that the base
        // subscriber releases after onNewResultImpl, so a listener that keeps it should copy it.
        // The bitmap is null when the decoded image is not a plain bitmap.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (cacheListener != null) {
                    cacheListener.loadFinish(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                if (cacheListener != null) {
                    cacheListener.loadFinish(null);
                }
            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    public static interface OnLoadImageCacheListener {
        void loadFinish(Bitmap bitmap);
    }

    public String getImgUrl() {

        // A missing or non-abstract controller gives an empty string. A usable controller without
        // a VipCallerContext holding a URL gives null. Callers must treat both results as no URL.
        if(!(getController() instanceof AbstractDraweeController)){
            return "";
        }
        try {
            Object callerContext = ((AbstractDraweeController)getController()).getCallerContext();
            if(callerContext instanceof VipCallerContext){
               AutoMultiImageUrl vipCallerContext = ((VipCallerContext)callerContext).autoMultiImageUrl;
               if(vipCallerContext!=null){
                   return vipCallerContext.getCurrentImageUrl();
               }
            }
        } catch (Throwable e) {
        }
        return null;
    }

}
