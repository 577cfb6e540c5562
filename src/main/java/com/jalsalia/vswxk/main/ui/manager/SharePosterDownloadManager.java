/*
 * Loads share-poster images by URL through the shared image loader, draws them into a view, and
 * reports each result through IDownloadCallBack.downFinish(position, nSuc). nSuc is 1 when an
 * image was set and 0 otherwise. Each download overload builds an ImageLoaderBuilder from the URL,
 * may set resize or view options, and registers a bitmap callback. The third overload first
 * decodes the loader's on-disk cache file and downloads only when that gives no live bitmap. Views
 * whose tag equals CIRCLE get a RoundedBitmapDrawable whose radius is the larger bitmap side;
 * other views get the bitmap as is.
 */
package com.jalsalia.vswxk.main.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.sdk.base.utils.ImageLoaderUtils;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderBuilder;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.commons.utils.VSLog;

import app.share.AdShareHelper;

import java.io.File;

public class SharePosterDownloadManager {
    /**
     * Compared with the view's tag using equals on this constant, so a null tag takes the
     * plain-bitmap branch.
     */
    public static final String CIRCLE = "circle";
    /**
     * Plain ImageView variant; view-based options are applied only when bActivity is true.
     * mContext must be an Activity: the cast in onSuccess throws otherwise, and the catch turns
     * that into a 0 report.
     */
    public static void download(final Context mContext, final int position, final ImageView imageView, final String url, boolean bActivity, final IDownloadCallBack callBack) {
            ImageLoaderBuilder imageLoaderBuilder = ImageLoader.with(url);
            if(bActivity) {
                ImageLoaderUtils.applyOptions(imageLoaderBuilder, imageView, false, 150, 100);
            }
            imageLoaderBuilder.loadOptions().setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                @Override
                public void onSuccess(ImageLoaderCallback.CallbackData data) {
                    try {
                        // When the activity is finishing, this returns without calling downFinish,
                        // so the caller gets no report for this position.
                        if(((Activity)mContext).isFinishing()) {
                            return;
                        }
                        Bitmap drawableHome = null;
                        if(data != null) {
                            // The view gets a mutable ARGB_8888 copy rather than the loader's
                            // bitmap; a null or recycled source yields null here and leads to a 0
                            // report.
                            drawableHome = copyBitmapFromOther(data.getBitmap());
                            if(imageView != null && drawableHome != null) {
                                ////////////////处理圆形图片
                                if(CIRCLE.equals(imageView.getTag())) {
                                    RoundedBitmapDrawable outerDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), drawableHome);
                                    // A radius at least as large as either side, e.g. 200 for a
                                    // 200x200 bitmap, makes the rounded corners meet, so a square
                                    // image shows as a circle.
                                    outerDrawable.setCornerRadius(Math.max(drawableHome.getWidth(), drawableHome.getHeight()));
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setImageDrawable(outerDrawable);
                                } else {
                                    imageView.setImageBitmap(drawableHome);
                                }
                                // 1 is reported only when an image was set; every other outcome
                                // below reports 0.
                                callBack.downFinish(position,1);
                            } else {
                                callBack.downFinish(position,0);
                            }
                        } else {
                            callBack.downFinish(position,0);
                        }
                    } catch (Exception e) {
                        // This catches any exception, including a non-Activity context or a null
                        // callBack dereference in the branches above, and reports 0.
                        VSLog.debug("justFetchImage subscribe");
                        callBack.downFinish(position,0);
                    }
                }
                @Override
                public void onFailure() {
                    // A load failure reports 0 for this slot.
                    callBack.downFinish(position,0);
                }
            }).apply().download();
    }

    /**
     * VipImageView variant that requests a square image. If copying the delivered bitmap gives
     * null, it decodes the loader's cache file for the same URL instead. Unlike the first
     * overload, it sets CENTER_CROP for both round and plain images and catches Throwable in the
     * callback, so errors also report 0.
     */
    public static void download(final Context mContext, final int position, final VipImageView simpleDraweeView, final String url, int width, final IDownloadCallBack callBack) {
            ImageLoaderBuilder imageLoaderBuilder = ImageLoader.with(url);
            // Both sides use width, so width 300 requests a 300x300 image.
            imageLoaderBuilder.urlOptions().setUrlResize(width,width,false);
            try{
            imageLoaderBuilder.loadOptions().setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                @Override
                public void onSuccess(ImageLoaderCallback.CallbackData data) {
                    try {
                        if(((Activity)mContext).isFinishing()) {
                            return;
                        }
                        // A null data makes this throw, and the Throwable catch below reports that
                        // as 0.
                        Bitmap drawableHome = copyBitmapFromOther(data.getBitmap());
                        if(drawableHome == null) {
                            // Fallback to the cached file, decoded at full size on the callback's
                            // thread.
                            drawableHome = getBitmapFromFile(url);
                        }
                        if(simpleDraweeView != null && drawableHome != null) {
                            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            //////////////处理圆形图片
                            if (CIRCLE.equals((String) simpleDraweeView.getTag())) {
                                RoundedBitmapDrawable outerDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), drawableHome);
                                outerDrawable.setCornerRadius(Math.max(drawableHome.getWidth(), drawableHome.getHeight()));
                                simpleDraweeView.setImageDrawable(outerDrawable);
                            } else {
                                simpleDraweeView.setImageBitmap(drawableHome);
                            }
                            callBack.downFinish(position,1);
                        } else {
                            callBack.downFinish(position,0);
                        }
                    } catch (Throwable e) {
                        callBack.downFinish(position,0);
                    }
                }
                @Override
                public void onFailure() {
                    callBack.downFinish(position,0);
                }
            }).apply().download();
            } catch (Exception se) {
                // This only covers exceptions while building or starting the request; failures
                // inside the asynchronous callback are handled there.
                VSLog.debug("justFetchImage subscribe");
                callBack.downFinish(position,0);
            }
    }

    /**
     * Cache-first variant. If the loader's cache file for url decodes to a live bitmap, it is set
     * and 1 is reported with no network request. Otherwise the image is downloaded, resized only
     * when both width and height are positive, with bDownLoadUrl passed as the resize option's
     * third argument.
     */
    public static void download(final Context mContext, final int position, final VipImageView simpleDraweeView, final String url,boolean bDownLoadUrl,int width,int height,final IDownloadCallBack callBack) {
            ImageLoaderBuilder imageLoaderBuilder = ImageLoader.with(url);
            // A zero or negative dimension leaves the URL without a resize option.
            if(width > 0 && height > 0) {
                imageLoaderBuilder.urlOptions().setUrlResize(width, height, bDownLoadUrl);
            }
            try {
                // This decodes from disk on the calling thread before any network work starts.
                Bitmap drawableHome = getBitmapFromFile(url);
                if(drawableHome != null && !drawableHome.isRecycled()) {
                    // The cache path does not check Activity.isFinishing; only the download
                    // callback does.
                    setBitmapToDraweeView(simpleDraweeView, drawableHome, callBack, position);
                    callBack.downFinish(position,1);
                } else {
                    imageLoaderBuilder.loadOptions().setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                        @Override
                        public void onSuccess(ImageLoaderCallback.CallbackData data) {
                            try {
                                if(((Activity)mContext).isFinishing()) {
                                    return;
                                }
                                // The loader's bitmap is used directly here, without
                                // copyBitmapFromOther.
                                Bitmap drawableHome = data.getBitmap();
                                if(simpleDraweeView != null && drawableHome !=null && !drawableHome.isRecycled()) {
                                    setBitmapToDraweeView(simpleDraweeView, drawableHome, callBack, position);
                                    callBack.downFinish(position,1);
                                } else {
                                    callBack.downFinish(position,0);
                                }
                            } catch (Throwable e) {
                                callBack.downFinish(position,0);
                            }
                        }
                        @Override
                        public void onFailure() {
                            callBack.downFinish(position,0);
                        }
                    }).apply().download();
                }
            } catch (Exception e) {
                // Exceptions on the cache path, such as a null view, and errors while starting the
                // download report 0.
                callBack.downFinish(position,0);
            }
    }

    /**
     * Returns a full-size decode of the loader's cache file for url, or null when no cache file
     * exists; BitmapFactory.decodeFile also returns null for a file it cannot decode.
     */
    public static Bitmap getBitmapFromFile(String url){
        ImageLoaderBuilder imageLoaderBuilder = ImageLoader.with(url);
        File file = imageLoaderBuilder.getCacheFile();
        if(file != null && file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }

    /**
     * Sets CENTER_CROP and then draws the image round or plain. Resources come from
     * AdShareHelper.getContext() rather than a caller's context, so no Activity is needed here.
     */
    private static void setBitmapToDraweeView(SimpleDraweeView
                                                      simpleDraweeView, Bitmap drawableHome, IDownloadCallBack callBack, int position) {
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //////////////处理圆形图片
        if (CIRCLE.equals(simpleDraweeView.getTag())) {
            RoundedBitmapDrawable outerDrawable = RoundedBitmapDrawableFactory.create(AdShareHelper.getContext().getResources(), drawableHome);
            outerDrawable.setCornerRadius(Math.max(drawableHome.getWidth(), drawableHome.getHeight()));
            simpleDraweeView.setImageDrawable(outerDrawable);
        } else {
            simpleDraweeView.setImageBitmap(drawableHome);
        }

    }

    /**
     * Returns a mutable ARGB_8888 copy, or null when the source is null or recycled; Bitmap.copy
     * itself can also return null.
     */
    public static Bitmap copyBitmapFromOther(Bitmap drawableHome) {
        if(drawableHome != null && !drawableHome.isRecycled()) {
            return drawableHome.copy(Bitmap.Config.ARGB_8888, true);
        }
        return null;
    }

    /**
     * position echoes the caller's slot index; nSuc is 1 when an image was set and 0 otherwise.
     */
    public interface IDownloadCallBack {
        void downFinish(int position,int nSuc);
    }

}
