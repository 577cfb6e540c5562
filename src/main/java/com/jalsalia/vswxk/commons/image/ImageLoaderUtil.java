/*
 * Wraps the Fresco image pipeline. It loads images into DraweeViews, probes the bitmap memory
 * cache and the main disk cache, and fetches encoded or decoded images without a view. Many entry
 * points turn an AutoMultiImageUrl into a Uri, mapping an empty string to Uri.EMPTY, and attach a
 * VipCallerContext built from that same object. Asynchronous decoded-image results are delivered
 * on the UI-thread executor through dispatchSubscriberEx, which forwards them to the caller's
 * DataSubscriber and then releases the result once the source has finished. Synchronous lookups
 * block on waitForFinalResult instead. Fresco has to be initialized first, for example by
 * initFresco, which builds the disk-cache and progressive-JPEG configuration once. The deprecated
 * overloads forward to the ImageLoader builder chain, and two nested classes supply memory-trim
 * registration and bitmap memory-cache limits.
 */
package com.jalsalia.vswxk.commons.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.factory.AutoMultiImageUrl;
import com.jalsalia.vswxk.commons.image.factory.FixUrlEnum;
import com.jalsalia.vswxk.commons.image.factory.VipCallerContext;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * All members are static, so the process-wide state lives in mImagePipelineConfig and the
 * reference maps below.
 */
public class ImageLoaderUtil {
    private static final boolean dbg = false;
    /**
     * Built on the first call to getImagePipelineConfig and returned unchanged after that.
     * initFresco is synchronized, so the lazy build runs under the class lock when it is reached
     * through initFresco.
     */
    private static ImagePipelineConfig mImagePipelineConfig;

    /**
     * Byte limits for the main disk cache: 250 * 1024 * 1024 = 262,144,000 bytes normally. The two
     * below, 31,457,280 and 10,485,760 bytes, apply when the device reports low or very low free
     * disk space.
     */
    public static final int MAX_DISK_CACHE_SIZE = 250 * 1024 * 1024; //default 250M
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * 1024 * 1024; //low disk space 30M
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * 1024 * 1024; //very low disk space 10M
    /**
     * Subdirectory of context.getCacheDir() where getImagePipelineConfig places the main disk
     * cache, so clearing the app cache also removes it.
     */
    public static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /**
     * This executor runs a callback inline when already on the main thread and otherwise posts it
     * to the main looper. Every asynchronous subscription here uses it, so caller DataSubscribers
     * always run on the UI thread.
     */
    public static final Executor uiExecutor = UiThreadImmediateExecutorService.getInstance();

    /**
     * Binds draweeView to the image and starts a separate decoded fetch of the same request so the
     * optional subscriber also receives the result. Nothing happens when the URL object is null or
     * has no available URL. The view's current controller is handed to the builder so Fresco can
     * reuse it instead of building a fresh one for every rebind.
     */
    public static void loadImageInnerEx(DraweeView draweeView, AutoMultiImageUrl autoMultiImageUrl,
                                            boolean isOnlyFromRam, boolean isOnlyFromCache,
                                            boolean isReuseOld, ResizeOptions resizeOptions,
                                            Postprocessor postprocessor, ControllerListener<ImageInfo> controllerListener,
                                            DataSubscriber subscriber) {
        if (autoMultiImageUrl != null && autoMultiImageUrl.hasAvailableUrl()) {

            String outUrl = autoMultiImageUrl.getImageUrl();
            // Uri.parse throws on null, so a null or empty resolved URL becomes Uri.EMPTY instead.
            Uri imageUrl = TextUtils.isEmpty(outUrl)? Uri.EMPTY: Uri.parse(outUrl);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(imageUrl)
                    .setProgressiveRenderingEnabled(progressive(isOnlyFromRam, outUrl))
                    .setResizeOptions(resizeOptions)
                    .setLowestPermittedRequestLevel(isOnlyFromCache ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE : ImageRequest.RequestLevel.FULL_FETCH)
                    .setPostprocessor(postprocessor)
                    .build();
            final VipCallerContext callerContext = new VipCallerContext.Builder().setAutoMultiImageUrl(autoMultiImageUrl).build();
            // setRetainImageOnFailure(isReuseOld) keeps the previously shown image on the view if
            // this request fails. The listener receives the controller's own image events,
            // separately from the subscriber.
            PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setRetainImageOnFailure(isReuseOld)
                                .setOldController(draweeView.getController())
                                .setControllerListener(controllerListener)
                                .setCallerContext(callerContext).build();
            draweeView.setController(draweeController);
            // Marks the view under the R.id.net_work_image key. No method in this class reads that
            // tag back.
            draweeView.setTag(R.id.net_work_image, true);
            // Passes the controller's caller context so both fetches carry the same
            // VipCallerContext. The DataSource created in subscribeEx is separate from the
            // controller's and is closed by dispatchSubscriberEx once it finishes.
            subscribeEx(imageRequest, draweeView, autoMultiImageUrl, subscriber, draweeController.getCallerContext());
        }
    }

    /**
     * Blocks the calling thread until the image has been looked up in memory and disk and decoded,
     * and never goes to the network. It returns a reference the caller must close, or null when
     * there is no available URL, on a miss, or on any failure.
     */
    public static CloseableReference<CloseableImage> getCachedImageEx(AutoMultiImageUrl autoMultiImageUrl) {
        CloseableReference<CloseableImage> reference = null;
        if (autoMultiImageUrl.hasAvailableUrl()) {
            String outUrl = autoMultiImageUrl.getImageUrl();
            final Uri imageUrl = TextUtils.isEmpty(outUrl)? Uri.EMPTY: Uri.parse(outUrl);
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUrl);
            // The jpg-suffix test uses getOriginImageUrl rather than the resolved outUrl used for
            // the request source.
            imageRequestBuilder.setProgressiveRenderingEnabled(progressive(true, autoMultiImageUrl.getOriginImageUrl()));
            final VipCallerContext callerContext = new VipCallerContext.Builder().setAutoMultiImageUrl(autoMultiImageUrl).build();
            // The DISK_CACHE level lets the pipeline consult the bitmap cache, the encoded memory
            // cache and the disk cache, stopping short of a network fetch.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder.build(), callerContext, ImageRequest.RequestLevel.DISK_CACHE);
            try {
                // waitForFinalResult returns the reference obtained from dataSource.getResult(),
                // which is the caller's own clone. It therefore stays valid after the data source
                // is closed below.
                reference = waitForFinalResult(dataSource);
                return reference;
            } catch (Throwable e) {
                // Every failure becomes null, including a failure cause rethrown by
                // waitForFinalResult and interruption of its wait.
                return null;
            } finally {
                // Closing the source releases only the source's own hold on the image, not the
                // clone handed back to the caller.
                dataSource.close();
            }
        } else {
            return null;
        }
    }

    public static CloseableReference<CloseableImage> getCachedImageEx(String imageUrl, FixUrlEnum fixUrlEnum, int sizeId){
        // Builds the URL object from the raw string, FixUrlEnum and sizeId, then uses the
        // cache-only lookup above.
        return getCachedImageEx(new AutoMultiImageUrl.Builder(imageUrl, fixUrlEnum, sizeId).build());
    }

    @Deprecated
    public static CloseableReference<CloseableImage> getCachedImageEx(Context context, String imageUrl) {
        Uri uri = TextUtils.isEmpty(imageUrl) ? Uri.EMPTY : Uri.parse(imageUrl);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder.build(), null, ImageRequest.RequestLevel.DISK_CACHE);
        try {
            return waitForFinalResult(dataSource);
        } catch (Throwable e) {
            return null;
        } finally {
            dataSource.close();
        }
    }

    /**
     * Two-tier lookup. It first tries the decoded bitmap memory cache, where createBitmap copies
     * the bitmap, and on a miss decodes the cached encoded file from the main disk cache with
     * BitmapFactory. It returns null when neither holds the image or decoding fails. Either way
     * the returned bitmap belongs to the caller and is not tied to a pipeline reference.
     */
    public static Bitmap getCachedImage(Context context, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId) {
        // getMemoryCacheEx gives a reference or null, and createBitmap copies the bitmap and
        // closes that reference, so nothing is left open on this path.
        Bitmap mBitmap = createBitmap(getMemoryCacheEx(imageUrl, fixUrlEnum, sizeId));
        if (mBitmap != null) {
            return mBitmap;
        }

        // The disk path requires the same URL, FixUrlEnum and sizeId to resolve to the cache key
        // that was used when the image was stored.
        File file = getCachedFile(imageUrl,fixUrlEnum,sizeId);
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            FileInputStream fs = null;
            Bitmap photoBmp = null;
            try {
                BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                // Both flags only take effect on older Android releases. From Lollipop on,
                // BitmapFactory ignores inPurgeable and inInputShareable.
                bfOptions.inInputShareable = Build.VERSION.SDK_INT < 19;
                bfOptions.inPurgeable = true;
                fs = new FileInputStream(path);
                FileDescriptor fd = fs.getFD();
                // Decodes at full size, with no sampling from the options, so a large cached image
                // yields a large bitmap.
                photoBmp = BitmapFactory.decodeFileDescriptor(fd, null, bfOptions);

            } catch (Throwable e) {
            } finally {
                // The stream is closed whether decoding returned, returned null or threw.
                close(fs);
            }
            // photoBmp is still null if decoding failed or threw, because the empty catch swallows
            // the error.
            return photoBmp;
        }else{
            return null;
        }
    }


    // Holds the references behind returned streams so they stay open
    private static ConcurrentHashMap<Object, CloseableReference<? extends Closeable>> sRefMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Object, CopyOnWriteArrayList<CloseableReference<? extends Closeable>>> sInstanceRefMap = new ConcurrentHashMap<>();

    /**
     * Wraps a pooled byte buffer reference in an InputStream and takes ownership of it. The
     * reference stays in sRefMap until the stream is closed, so a caller must close the stream to
     * return the buffer to its pool. A null reference, or one whose buffer is null, returns null
     * and is not stored in the map.
     */
    public static InputStream createInputStream(CloseableReference<PooledByteBuffer> closeableReference) {
        InputStream input = null;
        if (closeableReference != null) {
            PooledByteBuffer buffer = closeableReference.get();
            if (buffer != null) {
                // The anonymous FilterInputStream keeps Object identity for equals and hashCode,
                // so each stream is its own key in sRefMap.
                input = new FilterInputStream(new PooledByteBufferInputStream(buffer)) {
                    @Override
                    public void close() throws IOException {
                        try {
                            super.close();
                        } finally {
                            // Runs in finally so the reference is released even if closing the
                            // inner stream throws. A second close finds no entry, and closeSafely
                            // does nothing with null, so repeated closes are harmless.
                            CloseableReference.closeSafely(sRefMap.remove(this));
                        }
                    }
                };
                // The map holds the reference from this point until close, which keeps the
                // underlying buffer valid while the stream is read.
                sRefMap.put(input, closeableReference);
            }
        }
        return input;
    }

    /**
     * Null-tolerant close that swallows any exception, used where a failed close must not mask the
     * result.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                /* ignored */
            }
        }
    }
    /**
     * Returns a copy of the bitmap backing a decoded image and closes the reference, so the cache
     * can free its own. Images that are not a CloseableBitmap give null, and so does a null
     * reference.
     */
    public static Bitmap createBitmap(CloseableReference<CloseableImage> closeableReference) {
        Bitmap bitmap = null;
        if (closeableReference != null) {
            CloseableImage closeableImage = closeableReference.get();
            if (closeableImage instanceof CloseableBitmap) {
                bitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                if (bitmap != null) {
                    // The copy keeps the same config and is immutable because the second argument
                    // is false. It is a separate bitmap, so it stays valid after the cache's
                    // reference is closed and the pooled bitmap is reused.
                    bitmap = bitmap.copy(bitmap.getConfig(), false);
                } else {
                    return null;
                }
            }
            // Closing drops this method's share of the decoded image, so the cache can evict or
            // recycle it once no other holder remains.
            CloseableReference.closeSafely(closeableReference);
        }
        return bitmap;
    }
    @Deprecated
    public static CloseableReference<PooledByteBuffer> getCachedFileEx(String imageUrl) {
        AutoMultiImageUrl autoMultiImageUrl = new AutoMultiImageUrl.Builder(imageUrl).build();
        // The resolved URL is parsed directly here, without the empty-string fallback used
        // elsewhere.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(autoMultiImageUrl.getImageUrl()));
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequestBuilder.build(), null);
        try {
            CloseableReference<PooledByteBuffer> closeableReference = waitForFinalResult(dataSource);
            return closeableReference;
        } catch (Throwable e1) {

            return null;
        } finally {
            dataSource.close();
        }
    }

    /**
     * Convenience overload that builds the AutoMultiImageUrl from its three parts.
     */
    public static File getCachedFile(String imageUrl, FixUrlEnum fixUrlEnum, int sizeId) {
        return getCachedFile(new AutoMultiImageUrl.Builder(imageUrl, fixUrlEnum, sizeId).build());
    }

    /**
     * Finds the file that backs the encoded entry in the main disk cache, or returns null when the
     * URL object is null, has no available URL, or has no entry. It does not go through a
     * DataSource. getResource does the disk-cache lookup synchronously on the calling thread.
     */
    public static File getCachedFile(AutoMultiImageUrl autoMultiImageUrl) {
        File file = null;
        if (autoMultiImageUrl != null) {
            if (autoMultiImageUrl.hasAvailableUrl()) {
                String outUrl = autoMultiImageUrl.getImageUrl();
                final Uri imageUrl = TextUtils.isEmpty(outUrl) ? Uri.EMPTY : Uri.parse(outUrl);
                // The key comes from a bare request on the resolved URI with a null caller
                // context. It matches entries stored by any request whose encoded cache key is
                // derived from the same URI.
                CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(ImageRequestBuilder.newBuilderWithSource(imageUrl).build(), null);
                BinaryResource binaryResource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
                if (binaryResource != null) {
                    // The cast holds for the file-backed storage that Fresco's main disk cache
                    // uses by default.
                    file = ((FileBinaryResource) binaryResource).getFile();
                }
            }
        }
        return file;
    }

    /**
     * Starts an asynchronous disk-cache check but reads getResult immediately without waiting. The
     * answer is therefore true only if the check has already completed with a hit, and a lookup
     * still in progress reads as false. hasCachedFileExSync waits for the real answer.
     */
    public static boolean hasCachedFileEx(AutoMultiImageUrl autoMultiImageUrl) {
        boolean result = false;
        if (autoMultiImageUrl.hasAvailableUrl()) {
            String outUrl = autoMultiImageUrl.getImageUrl();
            final Uri imageUrl = TextUtils.isEmpty(outUrl) ? Uri.EMPTY : Uri.parse(outUrl);
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUrl);
            imageRequestBuilder.setProgressiveRenderingEnabled(progressive(true, autoMultiImageUrl.getOriginImageUrl()));
            imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.DEFAULT);
            DataSource<Boolean> dataSource = Fresco.getImagePipeline().isInDiskCache(imageRequestBuilder.build());
            // A null result means the check has not finished yet, so result stays false.
            if (dataSource.getResult() != null) {
                result = dataSource.getResult();
            }
            // Closing the source abandons the check if it is still running. Nothing subscribes to
            // it afterwards.
            dataSource.close();
            return result;
        }
        return result;
    }

    public static boolean hasCachedFileEx(String imageUrl,FixUrlEnum fixUrlEnum,int sizeId) {
        return  hasCachedFileEx(new AutoMultiImageUrl.Builder(imageUrl,fixUrlEnum,sizeId).build());
    }


    /**
     * Blocks the calling thread on the disk-cache lookup through isInDiskCacheSync and returns its
     * answer, or false when there is no available URL.
     */
    public static boolean hasCachedFileExSync(AutoMultiImageUrl autoMultiImageUrl) {
        boolean result = false;
        if (autoMultiImageUrl.hasAvailableUrl()) {
            String outUrl = autoMultiImageUrl.getImageUrl();
            final Uri imageUrl = TextUtils.isEmpty(outUrl) ? Uri.EMPTY : Uri.parse(outUrl);
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUrl);
            imageRequestBuilder.setProgressiveRenderingEnabled(progressive(true, autoMultiImageUrl.getOriginImageUrl()));
            imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.DEFAULT);
            result = Fresco.getImagePipeline().isInDiskCacheSync(imageRequestBuilder.build());
            return result;
        }
        return result;
    }

    /**
     * Fetches a decoded image without a view and reports it to subscriber on the UI thread. With
     * isSearchMemory true, only the bitmap memory cache is consulted. Otherwise a full decoded
     * fetch runs. Results are released right after each final callback, so a subscriber that needs
     * the image later must copy it or take its own reference during the callback.
     */
    public static void justFetchImageEx(AutoMultiImageUrl autoMultiImageUrl, boolean isSearchMemory, ResizeOptions resizeOptions, Postprocessor postprocessor, DataSubscriber subscriber) {
        if (autoMultiImageUrl != null) {
            if (autoMultiImageUrl.hasAvailableUrl()) {
                String outUrl = autoMultiImageUrl.getImageUrl();
                final Uri imageUrl = TextUtils.isEmpty(outUrl) ? Uri.EMPTY : Uri.parse(outUrl);
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUrl);
                ImageRequest imageRequest = imageRequestBuilder.setResizeOptions(resizeOptions)
                        .setPostprocessor(postprocessor)
                        .setLowestPermittedRequestLevel(isSearchMemory ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE : ImageRequest.RequestLevel.FULL_FETCH).build();
                try {
                    final VipCallerContext callerContext = new VipCallerContext.Builder().setAutoMultiImageUrl(autoMultiImageUrl).build();
                    if (isSearchMemory) {
                        // The memory-only branch wraps the subscriber through getDataSubscriberEx.
                        // The else branch builds the same adapter inline, so both end in
                        // dispatchSubscriberEx.
                        DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = getDataSubscriberEx(subscriber);
                        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, callerContext);
                        dataSource.subscribe(dataSubscriber, uiExecutor);
                    } else {
                        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, callerContext);
                        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

                            @Override
                            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                dispatchSubscriberEx(subscriber, dataSource,true);
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                dispatchSubscriberEx(subscriber, dataSource,false);
                            }

                        }, uiExecutor);
                    }
                } catch (Exception e) {
                }


            }
        }
    }

    /**
     * Blocking encoded fetch returned as an InputStream, or null on a miss, failure or unavailable
     * URL. With isSearchMemory true, the request may not go past the encoded memory cache. The
     * caller must close the stream, since that is what releases the pooled buffer.
     */
    public static InputStream justFetchImageExSynce(AutoMultiImageUrl autoMultiImageUrl, boolean isSearchMemory, ResizeOptions resizeOptions, Postprocessor postprocessor) {
        InputStream inputStream = null;
        if (autoMultiImageUrl != null && autoMultiImageUrl.hasAvailableUrl()) {
            String outUrl = autoMultiImageUrl.getImageUrl();
            final Uri imageUrl = TextUtils.isEmpty(outUrl) ? Uri.EMPTY : Uri.parse(outUrl);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                    .setResizeOptions(resizeOptions)
                    .setPostprocessor(postprocessor)
                    .setLowestPermittedRequestLevel(isSearchMemory ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE : ImageRequest.RequestLevel.FULL_FETCH).build();
            DataSource<CloseableReference<PooledByteBuffer>> dataSource = null;
            try {
                final VipCallerContext callerContext = new VipCallerContext.Builder().setAutoMultiImageUrl(autoMultiImageUrl).build();
                dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, callerContext);
                // The reference from waitForFinalResult is this method's clone and goes straight
                // into createInputStream, which then owns it. If the wait throws, no stream is
                // created and null is returned.
                inputStream = createInputStream(waitForFinalResult(dataSource));
            } catch (Throwable e) {
            } finally {
                // Closes the data source only after the stream has taken its own reference, so the
                // stream's bytes stay valid.
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }
        return inputStream;
    }

    /**
     * Asynchronous encoded fetch delivered on the UI thread. Intermediate results also reach
     * dataSubscriber. Only when the source reports finished does the finally step close the
     * reference that getResult returns.
     */
    public static void justFetchEncodedImageEx(AutoMultiImageUrl autoMultiImageUrl, ResizeOptions resizeOptions,
                                               DataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber) {
        if (autoMultiImageUrl != null && autoMultiImageUrl.hasAvailableUrl()) {
            String outUrl = autoMultiImageUrl.getImageUrl();
            final Uri imageUrl = TextUtils.isEmpty(outUrl) ? Uri.EMPTY : Uri.parse(outUrl);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                    .setResizeOptions(resizeOptions)
                    .build();
            try {
                final VipCallerContext callerContext = new VipCallerContext.Builder().setAutoMultiImageUrl(autoMultiImageUrl).build();
                DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, callerContext);
                dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Captured before the callback runs, so the release decision uses the
                        // state the result was delivered with.
                        boolean finish = dataSource.isFinished();
                        try {
                            if (dataSubscriber != null) {
                                dataSubscriber.onNewResult(dataSource);
                            }
                        } finally {
                            if (finish) {
                                CloseableReference.closeSafely(dataSource.getResult());
                            }
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Only failures are forwarded. BaseDataSubscriber leaves cancellation and
                        // progress callbacks empty, so dataSubscriber never hears about them.
                        if (dataSubscriber != null) {
                            dataSubscriber.onFailure(dataSource);
                        }
                    }
                }, uiExecutor);
            } catch (Exception e) {
            }
        }
    }

    @Deprecated
    public static void justFetchImage(Context context, AutoMultiImageUrl autoMultiImageUrl, boolean isSearchMemory, DataSubscriber dataSubscriber) {
        // context is not read. The call forwards with no ResizeOptions.
        justFetchImage(context, autoMultiImageUrl, isSearchMemory, null, dataSubscriber);
    }

    @Deprecated
    public static void justFetchImage(Context context, AutoMultiImageUrl autoMultiImageUrl, boolean isSearchMemory, ResizeOptions resizeOptions, DataSubscriber dataSubscriber) {
        // Forwards to justFetchImageEx with no postprocessor, ignoring context.
        justFetchImageEx(autoMultiImageUrl, isSearchMemory, resizeOptions, null, dataSubscriber);
    }

    @Deprecated
    public static void justFetchImage(Context context, String imageUrl, boolean isSearchMemory, DataSubscriber dataSubscriber) {
        // Goes through the ImageLoader builder instead of the pipeline calls above, with
        // isSearchMemory passed to setOnlyFromCache.
        ImageLoader.with(imageUrl)
                .loadOptions()
                .setOnlyFromCache(isSearchMemory)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .download();
    }

    @Deprecated
    public static void justFetchImageEx(Context context, AutoMultiImageUrl autoMultiImageUrl, boolean isSearchMemory, DataSubscriber dataSubscriber) {
        // Delegates to the five-argument deprecated overload with null ResizeOptions.
        justFetchImageEx(context, autoMultiImageUrl, isSearchMemory, null, dataSubscriber);
    }

    @Deprecated
    public static void justFetchImageEx(Context context, AutoMultiImageUrl autoMultiImageUrl, boolean isSearchMemory, ResizeOptions resizeOptions, DataSubscriber dataSubscriber) {
        justFetchImageEx(autoMultiImageUrl, isSearchMemory, resizeOptions, null, dataSubscriber);
    }

    @Deprecated
    public static void justFetchImageEx(Context context, String imageUrl, boolean isSearchMemory, DataSubscriber dataSubscriber) {
        // Same ImageLoader chain as the deprecated justFetchImage string overload.
        ImageLoader.with(imageUrl)
                .loadOptions()
                .setOnlyFromCache(isSearchMemory)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .download();
    }


    /**
     * Starts a decoded fetch for the same request a controller is showing and routes its callbacks
     * through dispatchSubscriberEx on the UI thread. Exceptions while starting it are swallowed,
     * and the subscriber is then never called.
     */
    private static void subscribeEx(ImageRequest imageRequest,
                                    DraweeView draweeView,
                                    AutoMultiImageUrl autoMultiImageUrl,
                                    final DataSubscriber subscriber, Object callerContext) {
        BaseDataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dispatchSubscriberEx(subscriber, dataSource, true);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dispatchSubscriberEx(subscriber, dataSource, false);
            }
        };
        try {
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, callerContext);
            dataSource.subscribe(dataSubscriber, uiExecutor);
        } catch (Exception e) {
        }
    }

    /**
     * Adapts a raw DataSubscriber to the decoded-image type. Both success and failure go through
     * dispatchSubscriberEx, so the release rules there apply.
     */
    private static DataSubscriber<CloseableReference<CloseableImage>> getDataSubscriberEx(DataSubscriber dataSubscriber) {
        BaseDataSubscriber<CloseableReference<CloseableImage>> mDataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dispatchSubscriberEx(dataSubscriber, dataSource, false);
            }

            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dispatchSubscriberEx(dataSubscriber, dataSource, true);
            }
        };
        return mDataSubscriber;
    }

    /**
     * Single release point for decoded fetches. The caller's subscriber is invoked first. If the
     * source has finished, the clone from getResult and the data source itself are then closed,
     * even if the callback throws. Intermediate progressive results are forwarded without closing
     * anything. With a null subscriber, a finished source is just released.
     */
    private static void dispatchSubscriberEx(DataSubscriber<CloseableReference<CloseableImage>> subscriber,
                                             DataSource<CloseableReference<CloseableImage>> dataSource,
                                             boolean isSuccess) {

        // Read before the callback so the finally block acts on the state the callback was
        // delivered for.
        boolean finish = dataSource.isFinished();
        if (subscriber == null) {
            if (finish) {
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
            }
            return;
        }
        try {
            if (isSuccess) {
                subscriber.onNewResult(dataSource);
            } else {
                subscriber.onFailure(dataSource);
            }
        } finally {
            if (finish) {
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
            }
        }
    }

    /**
     * Blurs the image with IterativeBoxBlurPostProcessor(iterations, blurRadius) and loads it
     * through ImageLoader. It returns true once loading has been handed off, and false when the
     * URL has no available form. Null ResizeOptions become a requested size of 0 by 0.
     */
    @Deprecated
    public static boolean loadBlurImage(DraweeView draweeView, String imageUrl, ResizeOptions resizeOptions, int iterations, int blurRadius, FixUrlEnum  fixUrlEnum, int sizeId, BaseControllerListener<ImageInfo> listener, DataSubscriber dataSubscriber) {

        // This URL object is built only to check hasAvailableUrl. The load itself passes the raw
        // string and its parts to ImageLoader.
        AutoMultiImageUrl autoMultiImageUrl = new AutoMultiImageUrl.Builder(imageUrl, fixUrlEnum, sizeId).build();
        if (autoMultiImageUrl != null) {
            if (autoMultiImageUrl.hasAvailableUrl()) {

                IterativeBoxBlurPostProcessor mPostprocessor = new IterativeBoxBlurPostProcessor(iterations, blurRadius);

                ImageLoader.with(imageUrl)
                        .urlOptions()
                        .setFixUrlEnum(fixUrlEnum)
                        .setSufferType(sizeId)
                        .apply()
                        .frescoOption()
                        .setControllerListener(listener)
                        .setDataSubscriber(dataSubscriber)
                        .setPostprocessor(mPostprocessor)
                        .apply()
                        .loadOptions()
                        .setLoadResize(null != resizeOptions ? resizeOptions.width : 0, null != resizeOptions ? resizeOptions.height : 0)
                        .apply()
                        .into(draweeView);
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean loadImageWithGrayBlur(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId, BaseBitmapDataSubscriber dataSubscriber) {
        AutoMultiImageUrl autoMultiImageUrl = new AutoMultiImageUrl.Builder(imageUrl, fixUrlEnum, sizeId).build();
        if (autoMultiImageUrl != null) {
            if (autoMultiImageUrl.hasAvailableUrl()) {
                // MULTIPLY darkens every colour channel by the fixed grey. The filter is set on
                // the view itself, so it stays for later images loaded into the same view until it
                // is cleared.
                draweeView.setColorFilter(Color.parseColor("#FF666666"), android.graphics.PorterDuff.Mode.MULTIPLY);
                // Three blur iterations with a radius of 3, following the (iterations, blurRadius)
                // order used in loadBlurImage.
                IterativeBoxBlurPostProcessor mPostprocessor = new IterativeBoxBlurPostProcessor(3, 3);
                ImageLoader.with(imageUrl)
                        .urlOptions()
                        .setFixUrlEnum(fixUrlEnum)
                        .setSufferType(sizeId)
                        .apply()
                        .frescoOption()

                        .setDataSubscriber(dataSubscriber)
                        .setPostprocessor(mPostprocessor)
                        .apply()

                        .into(draweeView);
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean loadImageWithGrayBlurEx(DraweeView draweeView, String imageUrl, int grayColor, FixUrlEnum fixUrlEnum, int sizeId, BaseBitmapDataSubscriber dataSubscriber) {
        AutoMultiImageUrl autoMultiImageUrl = new AutoMultiImageUrl.Builder(imageUrl, fixUrlEnum, sizeId).build();
        if (autoMultiImageUrl != null) {
            if (autoMultiImageUrl.hasAvailableUrl()) {
                // Same as loadImageWithGrayBlur, except the caller chooses the multiplied colour.
                draweeView.setColorFilter(grayColor, android.graphics.PorterDuff.Mode.MULTIPLY);
                IterativeBoxBlurPostProcessor mPostprocessor = new IterativeBoxBlurPostProcessor(3, 3);
                ImageLoader.with(imageUrl)
                        .urlOptions()
                        .setFixUrlEnum(fixUrlEnum)
                        .setSufferType(sizeId)
                        .apply()
                        .frescoOption()

                        .setDataSubscriber(dataSubscriber)
                        .setPostprocessor(mPostprocessor)
                        .apply()

                        .into(draweeView);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when isCache is set and url ends with the lowercase suffix "jpg". For
     * example, "x/p.jpg" gives true, while "x/p.JPG", "x/p.jpeg" and "x/p.jpg?w=1" all give false,
     * as does a null url.
     */
    private static boolean progressive(boolean isCache, String url) {

        if(!isCache) {
            return false;
        }

        if(url == null){
            return false;
        }

        if(url.endsWith("jpg")) {
            return true;
        }

        return false;
    }

    /**
     * Ignores every argument and always returns false.
     */
    public static boolean shouldDelay(int flags, View view, ViewGroup parent){
        return false;
    }


    /**
     * create jpeg config
     */
    public static SimpleProgressiveJpegConfig newSimpleProgressiveJpegConfig() {
        // Progressive decoding produces an image at scans 2, 4, 6, 8 and 10. The good-enough scan
        // number is LIST.size(), which is 5, so from scan 5 the pipeline treats the partial image
        // as good enough. That value is a count, not one of the listed scans.
        final List<Integer> LIST = Arrays.asList(2, 4, 6, 8, 10);
        return new SimpleProgressiveJpegConfig(new SimpleProgressiveJpegConfig.DynamicValueConfig() {
            @Override
            public List<Integer> getScansToDecode() {
                return LIST;
            }

            @Override
            public int getGoodEnoughScanNumber() {
                return LIST.size();
            }
        });
    }

    @Deprecated
    public static void loadImageAnim(DraweeView draweeView,
                              String imageUrl,
                              FixUrlEnum fixUrlEnum, int sizeId) {
        // Loads via ImageLoader with only the URL options set.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .into(draweeView);
    }

    @Deprecated
    public static void loadImageProgressive(DraweeView draweeView, String imageUrl, int loward_sizeType, boolean isOnlyFromRam) {
        // loward_sizeType goes to setSufferType, and isOnlyFromRam goes to setOnlyFromCache. No
        // FixUrlEnum is set.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setSufferType(loward_sizeType)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isOnlyFromRam)
                .apply()
                .into(draweeView);

    }
    @Deprecated
    public static void loadImageProgressive(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sufferType, boolean isSearchMemory) {
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sufferType)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isSearchMemory)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImageProgressive(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sufferType, int imagetype, boolean isSearchMemory) {
        // Also passes imagetype to setImageNameType.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sufferType)
                .setImageNameType(imagetype)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isSearchMemory)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImageProgressive(DraweeView draweeView, String string, FixUrlEnum fixUrlEnum, int sufferWidth,
                                            Postprocessor sharpenPostprocessor) {
        // sufferWidth is passed to setSufferType, and sharpenPostprocessor runs on the decoded
        // image.
        ImageLoader.with(string)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sufferWidth)
                .apply()
                .frescoOption()
                .setPostprocessor(sharpenPostprocessor)
                .apply()
                .into(draweeView);
    }

    /**
     * Non-blocking probe of the bitmap memory cache. A bitmap-cache fetch resolves on the calling
     * thread, so getResult just after the call already holds the result on a hit. It returns a
     * reference the caller must close, or null on a miss or unavailable URL.
     */
    public static CloseableReference<CloseableImage> getMemoryCacheEx(AutoMultiImageUrl autoMultiImageUrl) {
        if (autoMultiImageUrl != null && autoMultiImageUrl.hasAvailableUrl()) {
            String outUrl = autoMultiImageUrl.getImageUrl();
            final Uri imageUrl = TextUtils.isEmpty(outUrl)? Uri.EMPTY: Uri.parse(outUrl);
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(imageUrl);
            VipCallerContext callerContext = new VipCallerContext.Builder().setAutoMultiImageUrl(autoMultiImageUrl).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequestBuilder.build(),callerContext);
            CloseableReference<CloseableImage> closeableReference = dataSource.getResult();
            // Closing the source drops only its own hold. The clone taken by getResult above stays
            // with the caller.
            dataSource.close();
            return closeableReference;
        } else {
            return null;
        }
    }

    public static CloseableReference<CloseableImage> getMemoryCacheEx(String imageUrl, @NonNull FixUrlEnum fixUrlEnum, int sizeId) {
        // fixUrlEnum is marked @NonNull for callers. The value is passed into the
        // AutoMultiImageUrl builder.
        return getMemoryCacheEx(new AutoMultiImageUrl.Builder(imageUrl, fixUrlEnum, sizeId).build());
    }


    @Deprecated
    public static void loadImageProgressive(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sufferWidth) {
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sufferWidth)
                .apply()
                .into(draweeView);
    }



    @Deprecated
    public static void loadImage(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId) {
        // Plain URL-options load. The numbered loadImage overloads below differ only in which
        // ImageLoader options they add.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView simpleDraweeView, String iamgeUrl, FixUrlEnum suffixName, int sizeId, int imageNameType) {
        ImageLoader.with(iamgeUrl)
                .urlOptions()
                .setFixUrlEnum(suffixName)
                .setSufferType(sizeId)
                .setImageNameType(imageNameType)
                .apply()
                .into(simpleDraweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId, boolean isLowheight) {
        // isLowheight is the flag given to setOnlyFromCache.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId, boolean isLowheight, boolean isSearchMemory) {
        // Only isLowheight reaches setOnlyFromCache. isSearchMemory is not passed to the chain.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId, boolean isLowheight, boolean isSearchMemory, BaseControllerListener<ImageInfo> baseControllerListener) {

        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .frescoOption()
                .setControllerListener(baseControllerListener)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId, boolean isLowheight, BaseControllerListener<ImageInfo> baseControllerListener) {
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .frescoOption()
                .setControllerListener(baseControllerListener)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId, BaseControllerListener<ImageInfo> baseControllerListener) {
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .frescoOption()
                .setControllerListener(baseControllerListener)
                .apply()
                .into(draweeView);
    }

    @Deprecated
    public static void loadImageFitRatio(SimpleDraweeView simpleDraweeView, String iamgeUrl) {
        BaseControllerListener<ImageInfo> baseControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null && imageInfo.getHeight() != 0 && imageInfo.getWidth() != 0) {
                    simpleDraweeView.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
                }
            }
        };
        ImageLoader.with(iamgeUrl)
                .frescoOption()
                .setControllerListener(baseControllerListener)
                .apply()
                .into(simpleDraweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView simpleDraweeView, String iamgeUrl, FixUrlEnum suffixName, int sizeId, ResizeOptions mResizeOptions) {
        // Null ResizeOptions become a requested size of 0 by 0.
        ImageLoader.with(iamgeUrl)
                .urlOptions()
                .setFixUrlEnum(suffixName)
                .setSufferType(sizeId)
                .apply()
                .loadOptions()
                .setLoadResize(null != mResizeOptions ? mResizeOptions.width : 0, null != mResizeOptions ? mResizeOptions.height : 0)
                .apply()
                .into(simpleDraweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView simpleDraweeView, String iamgeUrl, FixUrlEnum suffixName, int sizeId,
                                 int imageNameType, boolean isLowheight, BaseControllerListener<ImageInfo> baseControllerListener) {
        ImageLoader.with(iamgeUrl)
                .urlOptions()
                .setFixUrlEnum(suffixName)
                .setSufferType(sizeId)
                .setImageNameType(imageNameType)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .frescoOption()
                .setControllerListener(baseControllerListener)
                .apply()
                .into(simpleDraweeView);
    }
    @Deprecated
    public static void loadImage(DraweeView simpleDraweeView, String imageUrl, FixUrlEnum fixUrlEnum, int sizeId,
                                 boolean isLowheight, boolean isSearchMemory, BaseControllerListener<ImageInfo> baseControllerListener,
                                 DataSubscriber dataSubscriber) {
        // Combines URL, cache-only, controller-listener and subscriber options. isSearchMemory is
        // not passed to the chain.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sizeId)
                .apply()
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .frescoOption()
                .setControllerListener(baseControllerListener)
                .setDataSubscriber(dataSubscriber)
                .apply()
                .into(simpleDraweeView);
    }
    @Deprecated
    public static boolean hasDiskCacheEx(Context context, String uri) {
        return hasDiskCacheEx(uri, ImageRequest.CacheChoice.DEFAULT);
    }

    @Deprecated
    public static boolean hasDiskCacheEx(String url) {
        return hasDiskCacheEx(url, ImageRequest.CacheChoice.DEFAULT);
    }

    @Deprecated
    private static boolean hasDiskCacheEx(String url, ImageRequest.CacheChoice cacheChoice) {
        boolean result = false;
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        imageRequestBuilder.setCacheChoice(cacheChoice);
        DataSource<Boolean> dataSource = Fresco
                .getImagePipeline()
                .isInDiskCache(imageRequestBuilder.build());

        if (dataSource.getResult() != null) {
            result = dataSource.getResult();
        }
        dataSource.close();
        return result;
    }

    @Deprecated
    public static boolean hasMemoryCacheEx(String url) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        imageRequestBuilder.setProgressiveRenderingEnabled(progressive(true, url));
        return Fresco.getImagePipeline().isInBitmapMemoryCache(imageRequestBuilder.build());
    }

    @Deprecated
    public static void loadImageByCallBackEx(DraweeView draweeView, String imageUrl, FixUrlEnum fixUrlEnum, int
            sufferWidth, DataSubscriber dataSubscriber) {
        // sufferWidth goes to setSufferType here.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setFixUrlEnum(fixUrlEnum)
                .setSufferType(sufferWidth)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImageByCallBackEx(DraweeView draweeView, String imageUrl, boolean isLowheight, DataSubscriber dataSubscriber) {
        // isLowheight goes to setOnlyFromCache.
        ImageLoader.with(imageUrl)
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImageByCallBackEx(DraweeView draweeView, String imageUrl, int sufferWidth, DataSubscriber dataSubscriber) {
        // sufferWidth is handed to setImageNameType, not setSufferType.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setImageNameType(sufferWidth)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .into(draweeView);
    }
    @Deprecated
    public static void loadImageByCallBack(DraweeView draweeView, String imageUrl, int sufferWidth, DataSubscriber dataSubscriber) {
        // Same chain as the three-argument-plus-view loadImageByCallBackEx, with sufferWidth
        // passed to setImageNameType.
        ImageLoader.with(imageUrl)
                .urlOptions()
                .setImageNameType(sufferWidth)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .into(draweeView);
    }

    @Deprecated
    public static void loadImageByCallBack(DraweeView draweeView, String imageUrl, boolean isLowheight, DataSubscriber dataSubscriber) {
        // Identical chain to the boolean loadImageByCallBackEx overload.
        ImageLoader.with(imageUrl)
                .loadOptions()
                .setOnlyFromCache(isLowheight)
                .apply()
                .frescoOption()
                .setDataSubscriber(dataSubscriber)
                .apply()
                .into(draweeView);
    }

    /**
     * Builds the configuration once. The disk cache lives in cacheDir/imagepipeline_cache with the
     * three size limits declared above, and progressive JPEGs use newSimpleProgressiveJpegConfig.
     * Later calls return the first result and ignore their context.
     */
    private static ImagePipelineConfig getImagePipelineConfig(Context context) {

        if (mImagePipelineConfig == null) {
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context.getApplicationContext())
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .build();
            mImagePipelineConfig = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                    .setProgressiveJpegConfig(newSimpleProgressiveJpegConfig())//need require progressive
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();
        }
        return mImagePipelineConfig;
    }

    /**
     * Returns a density scale. If the system property density is set and higher than the display's
     * densityDpi, it calls block(propertyDpi, displayDpi) and returns propertyDpi / 160. For
     * example, property 480 against display 420 calls block(480, 420) and returns 3.0. Otherwise
     * it returns dm.density, for example 2.625 for 420 dpi.
     */
    public static float readDensity(Context context, Function2<Integer, Integer, Unit> block) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int densityDpi = readDensityProp();
        // -1 means the property was absent or unreadable, so the display metrics are used
        // unchanged.
        if (densityDpi != -1 && densityDpi > dm.densityDpi) {
            if (block != null) {
                try {
                    block.invoke(densityDpi, dm.densityDpi);
                } catch (Exception e) {
                    // An exception from block is logged and not rethrown, so the method still
                    // returns the property-based density.
                    Log.w("ImageLoaderUtil", e);
                }
            }
            return densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        }
        return dm.density;
    }

    // Reads the system-wide lcd density property via reflection, -1 if unavailable
    private static int readDensityProp(){
        try {
            // SystemProperties is a hidden platform class, which is why it is reached by
            // reflection. Any lookup or invoke failure ends in the catch and yields -1.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver is null. The -1 passed as the default comes back
            // when the property is not set.
            Object result = method.invoke(null, "ro.sf.lcd_density", -1);
            if (result instanceof Integer) {
                return ((Integer) result).intValue();
            }
        } catch (Exception e) {
            Log.w("ImageLoaderUtil", e);
        }
        return -1;
    }

    /**
     * Synchronized so concurrent callers cannot both initialize. It returns early only when the
     * pipeline is initialized and the drawee supplier exists. After a partial earlier
     * initialization, initialize is therefore attempted again, and any exception from it is
     * swallowed.
     */
    public static synchronized void initFresco(Context context) {
        if (Fresco.hasBeenInitialized()
                && Fresco.getDraweeControllerBuilderSupplier() != null) {
            return;
        }
        try {
            Fresco.initialize(context, getImagePipelineConfig(context));
        } catch (Exception e) {
            /* ignored */
        }
        Fresco.getDraweeControllerBuilderSupplier();
    }

    public static void cleanFrescoCacheSize(){
        // Deletes every entry in the main disk cache, not only the entries written through this
        // class.
        Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
    }

    public static long getFrescoCacheSize(){
        // Reports the size that the main disk cache currently tracks.
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    /**
     * Singleton MemoryTrimmableRegistry that keeps registered trimmables in a list and trims them
     * all through the static trim. The list is created inside the first getInstance call. Before
     * that, trim does nothing, and the register methods would find no list.
     */
    public static class VipMemoryTrimmableManager implements MemoryTrimmableRegistry {
        private static VipMemoryTrimmableManager sInstance;
        private static CopyOnWriteArrayList<MemoryTrimmable> sMemoryTrimmable;

        private VipMemoryTrimmableManager() {
        }

        public synchronized static VipMemoryTrimmableManager getInstance() {
            if (sInstance == null) {
                sInstance = new VipMemoryTrimmableManager();
                // Created together with the instance, so the list exists whenever sInstance does.
                sMemoryTrimmable = new CopyOnWriteArrayList<>();
            }
            return sInstance;
        }

        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            // CopyOnWriteArrayList accepts duplicates, so a trimmable registered twice is trimmed
            // twice per trim call until it is removed.
            sMemoryTrimmable.add(trimmable);
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            sMemoryTrimmable.remove(trimmable);
        }

        /**
         * Locks on the class. The loop walks a snapshot of the copy-on-write list, so
         * registrations made during a trim affect only later trims. An exception from one
         * trimmable ends the pass, and any trimmables after it are skipped.
         */
        public static synchronized void trim(MemoryTrimType trimType) {
            if (sMemoryTrimmable != null) {
                try {
                    for (MemoryTrimmable mTrimmable : sMemoryTrimmable) {
                        if (mTrimmable != null) {
                            mTrimmable.trim(trimType);
                        }
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Supplies bitmap memory-cache limits scaled by the app's memory class. For a memory class of
     * 256 MB, for example, the cache gets 32 MB and its eviction queue 11,184,810 bytes.
     */
    public static class VipBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        private final ActivityManager mActivityManager;
        /**
         * At most 256 cached bitmaps. There is no per-entry size limit and no eviction-queue entry
         * limit.
         */
        private static final int MAX_CACHE_ENTRIES = 256;
        private static final int MAX_CACHE_ENTRY_SIZE = Integer.MAX_VALUE;
        private static final int MAX_EVICTION_QUEUE_ENTRIES = Integer.MAX_VALUE;

        public VipBitmapMemoryCacheParamsSupplier(Context context) {
            this.mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        private int getMaxCacheSize() {
            // getMemoryClass is in megabytes and ByteConstants.MB converts it to bytes. For
            // example, 256 gives 268,435,456.
            int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
            // Tiers: under 32 MB gives a 4 MB cache, under 64 MB gives 6 MB, and above that an
            // eighth of the memory class (8 MB before Honeycomb). For example, 48 MB yields 6 MB.
            if (maxMemory < 32 * ByteConstants.MB) {
                return 4 * ByteConstants.MB;
            } else if (maxMemory < 64 * ByteConstants.MB) {
                return 6 * ByteConstants.MB;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    return 8 * ByteConstants.MB;
                } else {
                    return maxMemory / 8;
                }
            }
        }

        @Override
        public MemoryCacheParams get() {
            int maxCacheSize = getMaxCacheSize();
            // The eviction queue is a third of the cache size. For example, 33,554,432 / 3 =
            // 11,184,810 with integer division.
            int evictionQueueSize = maxCacheSize / 3;
            return new MemoryCacheParams(
                    maxCacheSize,
                    MAX_CACHE_ENTRIES,
                    evictionQueueSize,
                    MAX_EVICTION_QUEUE_ENTRIES,
                    MAX_CACHE_ENTRY_SIZE);
        }
    }

    // Blocks the calling thread until the data source finishes, fails or is cancelled
    @Nullable
    private static <T> T waitForFinalResult(
            final DataSource<T> dataSource) throws Throwable {
        // Counted down exactly once, by whichever final callback arrives first: a finished result,
        // a failure or a cancellation. The wait below has no timeout, so a source that never
        // reaches a final state blocks the caller indefinitely.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final ValueHolder<T> resultHolder = new ValueHolder<T>();
        final ValueHolder<Throwable> exceptionHolder = new ValueHolder<Throwable>();
        dataSource.subscribe(
                new DataSubscriber<T>() {
                    @Override
                    public void onNewResult(DataSource<T> dataSource) {
                        // Intermediate results, such as early progressive scans, are skipped, and
                        // only a finished result releases the waiting thread.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        try {
                            // getResult yields a clone that this method hands to its caller, who
                            // then owns it and must close it.
                            resultHolder.value = dataSource.getResult();
                        } finally {
                            countDownLatch.countDown();
                        }
                    }

                    @Override
                    public void onFailure(DataSource<T> dataSource) {
                        try {
                            exceptionHolder.value = dataSource.getFailureCause();
                        } finally {
                            countDownLatch.countDown();
                        }
                    }

                    @Override
                    public void onCancellation(DataSource<T> dataSource) {
                        // On cancellation neither holder is set, so the method returns null.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onProgressUpdate(DataSource<T> dataSource) {
                    }
                },
                new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                });
        // countDown happens-before await returns, so the holder values written on the callback
        // thread are visible here. An interrupt raises InterruptedException to the caller.
        countDownLatch.await();
        Throwable fail = exceptionHolder.value;
        // A recorded failure is rethrown. A failure whose cause is null falls through and returns
        // the empty result, which is null.
        if (fail != null) {
            throw fail;
        } else {
            return resultHolder.value;
        }
    }

    /**
     * Mutable box that lets the anonymous subscriber pass a value back to the waiting thread,
     * since captured locals must be effectively final. The private constructor is still reachable
     * from the enclosing class, which is the only place shown creating one.
     */
    public static class ValueHolder<T> {

        @Nullable
        public T value = null;

        private ValueHolder() { }
    }
}
