/*
 * Every completion increments the shared counter, so failures still finish the batch; a null or
 * failed bitmap is simply not queued. With a total of 3 and one failure, the third completion
 * reads 3 and hands over a queue of 2 bitmaps.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects downloaded bitmaps into a shared queue. The completion that brings the counter to total
 * passes the queue and the counter to shareImages.
 */
class ShareImageBatchCallback implements GlideUtils.ImageDownloadCallback {
    final GoodsShareActivity activity;
    final AtomicInteger counter;
    final Queue bitmaps;
    final int total;
    final boolean showResult;

    ShareImageBatchCallback (GoodsShareActivity activity, AtomicInteger counter, Queue bitmaps, int total, boolean showResult) {
        this.activity = activity;
        this.counter = counter;
        this.bitmaps = bitmaps;
        this.total = total;
        this.showResult = showResult;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.add(bitmap);
        }
        // addAndGet is atomic, so only the completion that sees the count equal total triggers the
        // share, even when callbacks arrive on different threads.
        if (counter.addAndGet(1) == total) {
            activity.shareImages(bitmaps, total, counter, showResult);
        }
    }

    @Override
    public void onFailure(Drawable errorDrawable, Exception e) {
        if (counter.addAndGet(1) == total) {
            activity.shareImages(bitmaps, total, counter, showResult);
        }
    }
}
