/*
 * Image-load callback that sets a drawee view's aspect ratio to the loaded image's width over
 * height, leaving the view unchanged on failure or null data.
 */
package com.jalsalia.vswxk.base.utils

import com.facebook.drawee.view.SimpleDraweeView
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback

class FitAspectRatioCallback(private val draweeView: SimpleDraweeView) : BaseBitmapImageLoaderCallback() {

    override fun onSuccess(data: ImageLoaderCallback.CallbackData?) {
        if (data != null) {
            // E.g. an 800 by 600 image gives a ratio of about 1.33.
            val ratio: Float = data.width.toFloat() / data.height.toFloat()
            draweeView.aspectRatio = ratio
        }
    }

    override fun onFailure() {
    }
}
