package com.welsaren.tanbei.app.forms.activity.goods;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.tanbei.app.forms.view.ShareUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance per image, all sharing one counter. Whichever download finishes last, by success or
 * failure, closes the progress dialog (on the main thread: the downloads run on a worker).
 */
class ShareImageDownloadCallback implements GlideUtils.ImageDownloadCallback {
    final GoodsShareActivity activity;
    final AtomicInteger counter;
    final int total;
    ShareImageDownloadCallback(GoodsShareActivity activity, AtomicInteger counter, int total) {
        this.activity = activity;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Success and failure both count, so the counter reaches total even when some images fail.
        int done = counter.addAndGet(1);
        if (bitmap != null) {
            ShareUtils.saveBitmap(activity, bitmap);
        }
        // Which toast appears depends on whether the last completion was a success.
        if (done == total) {
            activity.runOnUiThread(ProgressDialogManager::dismiss);
            ToastUtils.showShort("图片保存成功");
        }
    }

    @Override
    public void onFailure(Drawable errorDrawable, Exception e) {
        int done = counter.addAndGet(1);
        if (done == total) {
            activity.runOnUiThread(ProgressDialogManager::dismiss);
            // A failure message is shown only for a single image. In a batch, a failure that
            // finishes last shows nothing.
            if (total == 1) {
                ToastUtils.showShort("图片保存异常");
            }
        }
    }
}
