/*
 * Receives the image loader's result for one view and shows it there. The loaded bitmap becomes
 * either a circular crop or a private copy, falling back to the loader's cached file. Each outcome
 * reports through the shared ResultCallback with the caller's flag: status 1 when a bitmap was
 * shown, 0 otherwise. On failure the error image is set first where one was given. A finishing
 * activity is skipped without any report.
 */
package app.share.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public class FetchImageCallback extends BaseBitmapImageLoaderCallback {
    public final Context context;
    public final boolean round;
    public final String imagePath;
    public final com.jalsalia.vswxk.commons.image.compat.VipImageView imageView;
    public final ImageUtils2.ResultCallback callback;
    public final boolean notifyFlag;
    public final int errorResId;

    public FetchImageCallback(Context context, boolean round, String imagePath, com.jalsalia.vswxk.commons.image.compat.VipImageView imageView,
                              ImageUtils2.ResultCallback callback, boolean notifyFlag, int errorResId) {
        this.context = context;
        this.round = round;
        this.imagePath = imagePath;
        this.imageView = imageView;
        this.callback = callback;
        this.notifyFlag = notifyFlag;
        this.errorResId = errorResId;
    }

    @Override // com.jalsalia.vswxk.commons.image.ImageLoaderCallback
    public void onSuccess(ImageLoaderCallback.CallbackData callbackData) {
        try {
            // The context is cast to Activity, so a non-Activity context throws and ends in the
            // catch below with status 0. A finishing Activity returns here with no callback at
            // all.
            if (((Activity) this.context).isFinishing()) {
                return;
            }

            // The loader's bitmap is redrawn or copied rather than used directly. If that yields
            // null, the file the loader cached for this path is decoded instead.
            Bitmap bitmap = this.round ? ImageUtils2.cropToCircle(callbackData.getBitmap()) : ImageUtils2.copyBitmap(callbackData.getBitmap());
            if (bitmap == null) {
                bitmap = ImageUtils2.loadCachedBitmap(this.imagePath);
            }

            if (this.imageView != null && bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
                this.callback.onResult(this.notifyFlag, 1);
            } else {
                // An errorResId of 0 means no error image, so the view keeps whatever it already
                // showed.
                if (this.imageView != null && this.errorResId != 0) {
                    this.imageView.setImageResource(this.errorResId);
                }
                this.callback.onResult(this.notifyFlag, 0);
            }
        } catch (Throwable th) {
            // Any throw from the view, the bitmap helpers or the cast is reported as status 0.
            this.callback.onResult(this.notifyFlag, 0);
        }
    }

    @Override // com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback
    public void onFailure() {
        if (this.imageView != null && this.errorResId != 0) {
            this.imageView.setImageResource(this.errorResId);
        }
        this.callback.onResult(this.notifyFlag, 0);
    }
}
