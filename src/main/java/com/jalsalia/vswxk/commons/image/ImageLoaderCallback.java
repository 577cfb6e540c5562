// Result callback of the SDK's Fresco image loader (ImageLoaderBuilder / FrescoDataSubscriberCompat).
package com.jalsalia.vswxk.commons.image;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {
    void onSuccess();

    void onFailure();

    /**
     * The loaded bitmap (null for a non-bitmap image) and the image size.
     */
    class CallbackData {
        private final Bitmap bitmap;
        private final int width;
        private final int height;

        public CallbackData(Bitmap bitmap, int width, int height) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
