/*
 * Wraps a Fresco DataSubscriber and an ImageLoaderCallback into one subscriber, passing each
 * pipeline event to the wrapped subscriber first and then to the callback. It also sets the
 * DraweeView's image_load_finish tag to true when the load ends by final result, failure or
 * cancellation, but not for intermediate results. For a BaseBitmapImageLoaderCallback it reads the
 * decoded image from the finished data source and passes the bitmap and its size; other callbacks
 * only get onSuccess.
 */
package com.jalsalia.vswxk.commons.image.compat;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;

public class FrescoDataSubscriberCompat implements DataSubscriber {

    private DataSubscriber dataSubscriber;
    private ImageLoaderCallback imageLoaderCallback;
    private DraweeView draweeView;

    public FrescoDataSubscriberCompat(DraweeView draweeView,DataSubscriber dataSubscriber, ImageLoaderCallback imageLoaderCallback) {
        this.draweeView = draweeView;
        this.dataSubscriber = dataSubscriber;
        this.imageLoaderCallback = imageLoaderCallback;
    }

    @Override
    public void onNewResult(DataSource dataSource) {
        // For the final result the tag is set before either delegate runs, so a delegate already
        // sees the load as finished.
        if(draweeView!=null && dataSource.isFinished()) {
            draweeView.setTag(R.id.image_load_finish,true);
        }
        if (dataSubscriber != null) {
            dataSubscriber.onNewResult(dataSource);
        }
        if (imageLoaderCallback != null) {
            // Intermediate progressive results reach only the wrapped subscriber, so the callback
            // fires once, on the final result.
            if (!dataSource.isFinished()) {
                return;
            }
            if (imageLoaderCallback instanceof BaseBitmapImageLoaderCallback) {
                // The reference returned by getResult is owned by this method, and the finally
                // block closes it.
                CloseableReference<CloseableImage> result = (CloseableReference<CloseableImage>) dataSource.getResult();
                // The no-argument onSuccess runs before the image is read, so it still fires if
                // reading the bitmap later throws.
                imageLoaderCallback.onSuccess();
                ImageLoaderCallback.CallbackData callbackData;
                // With no result the callback gets a null bitmap and a size of 0 by 0. An image
                // that is not a CloseableBitmap, such as an animated one, gives a null bitmap but
                // its real width and height.
                Bitmap bitmap = null;
                int width = 0;
                int height = 0;
                try {
                    if (result != null && result.get() != null) {
                        CloseableImage closeableImage = result.get();
                        if (closeableImage instanceof CloseableBitmap) {
                            bitmap = ((CloseableBitmap) result.get()).getUnderlyingBitmap();
                        }
                        width = closeableImage.getWidth();
                        height = closeableImage.getHeight();
                    }
                    callbackData = new ImageLoaderCallback.CallbackData(bitmap, width, height);
                    ((BaseBitmapImageLoaderCallback) imageLoaderCallback).onSuccess(callbackData);
                } finally {
                    // Because the reference is closed here, the bitmap in callbackData is held by
                    // it only while onSuccess(callbackData) runs.
                    CloseableReference.closeSafely(result);
                }
            } else {
                try {
                    imageLoaderCallback.onSuccess();
                } finally {
                    // In this branch the data source is closed after the callback returns, even if
                    // the callback throws.
                    dataSource.close();
                }
            }
        }
    }

    @Override
    public void onFailure(DataSource dataSource) {
        if(draweeView!=null) {
            draweeView.setTag(R.id.image_load_finish,true);
        }
        if (dataSubscriber != null) {
            dataSubscriber.onFailure(dataSource);
        }
        if (imageLoaderCallback != null) {
            imageLoaderCallback.onFailure();
        }
    }

    @Override
    public void onProgressUpdate(DataSource dataSource) {
        if (dataSubscriber != null) {
            dataSubscriber.onProgressUpdate(dataSource);
        }
    }

    @Override
    public void onCancellation(DataSource dataSource) {
        // Cancellation counts as finished for the tag but is passed only to dataSubscriber, not to
        // imageLoaderCallback.
        if(draweeView!=null) {
            draweeView.setTag(R.id.image_load_finish,true);
        }
        if (dataSubscriber != null) {
            dataSubscriber.onCancellation(dataSource);
        }
    }
}
