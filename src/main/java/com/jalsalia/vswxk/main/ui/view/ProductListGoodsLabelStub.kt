/*
 * Builds a small product-list label view for one GoodsLabel, either as a downloaded icon or as
 * colored text on a rounded, translucent background. Construction inflates the layout, gives it
 * wrap-content margin params and then calls setData, which picks a branch from showStyle and
 * tagPic. The icon branch finishes later in the image loader callback and writes to rootView then,
 * so callers can hold rootView before the icon has been applied.
 */
package com.jalsalia.vswxk.main.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.base.utils.DeviceUtil
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback
import com.jalsalia.vswxk.commons.image.ImageLoader
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback
import com.jalsalia.vswxk.main.model.entity.GoodsLabel

/**
 * parentView only supplies layout context while inflating; the inflated view is never attached to
 * it here.
 */
class ProductListGoodsLabelStub(private val mContext: Context, private val mGoodsLabel: GoodsLabel, private var parentView: ViewGroup? = null) {
    companion object {
        private val DEFAULT_LABEL_FONT_COLOR = Color.parseColor("#000000")
        private const val DEFAULT_LABEL_FONT_SIZE = 10f
        /**
         * Read as a percentage of full opacity by the scaling below, and used whenever hyaline
         * cannot be converted.
         */
        private const val DEFAULT_LABEL_ALPHA = 10
    }

    var rootView: View? = null
        private set

    init {
        init()
    }

    private fun init() {
        rootView = if (parentView == null) {
            LayoutInflater.from(mContext).inflate(R.layout.product_list_goods_label_layout, null)
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.product_list_goods_label_layout, parentView!!, false)
        }
        rootView?.let {
            // Replaces whatever params inflation produced, so the label gets the same wrap-content
            // size and 3dp end margin whether or not parentView was given.
            val layoutParams = ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            layoutParams.marginEnd = DeviceUtil.dip2px(3f)
            it.layoutParams = layoutParams
        }
        setData()
    }

    fun setData() {
        //判断是文字还是图片的显示方式 showStyle:  1:图标， 0:文字
        if (mGoodsLabel.showStyle == 1 && !(mGoodsLabel.tagPic.isNullOrEmpty())) {
            // Nothing from the image shows until the download succeeds; onFailure does nothing, so
            // the inflated layout stays as it is.
            ImageLoader.with(mGoodsLabel.tagPic).loadOptions()
                    .setImageLoaderCallback(object : BaseBitmapImageLoaderCallback() {
                        override fun onFailure() {

                        }

                        override fun onSuccess(data: ImageLoaderCallback.CallbackData?) {
                            // Copies into a mutable ARGB_8888 bitmap; if data or its bitmap is
                            // null, newMap is null.
                            var newMap = data?.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                            var bitmapDrawable = BitmapDrawable(mContext.resources, newMap)
                            rootView?.let {
                                // Assumes the inflated root is itself a TextView, while the text
                                // branch looks the TextView up by id instead.
                                val textView = it as TextView
                                val layoutParams = textView.layoutParams
                                // Resizes the view to the icon's size given in dp, for example
                                // tagPicWidth 30 becomes dip2px(30f) pixels, and clears padding
                                // and text so only the bitmap background shows.
                                layoutParams.height = DeviceUtil.dip2px(mGoodsLabel.tagPicHeight.toFloat())
                                layoutParams.width = DeviceUtil.dip2px(mGoodsLabel.tagPicWidth.toFloat())
                                textView.layoutParams = layoutParams
                                textView.setPadding(0, 0, 0, 0)
                                textView.background = bitmapDrawable
                                textView.setText("")
                            }
                        }
                    }).apply().download()
        } else {
            var labelFontColor: Int = DEFAULT_LABEL_FONT_COLOR
            var labelFontSize: Float = DEFAULT_LABEL_FONT_SIZE
            var alpha: Int = DEFAULT_LABEL_ALPHA
            // Each field is converted on its own, so one bad value, such as an unparsable color
            // string, falls back to its default without touching the others.
            try {
                labelFontColor = Color.parseColor(mGoodsLabel.fontColor);
            } catch (ex: Exception) {
            }
            try {
                labelFontSize = mGoodsLabel.fontSize.toFloat()
            } catch (ex: Exception) {
            }

            try {
                // 透明度
                alpha = mGoodsLabel.hyaline.toInt()
            } catch (ex: Exception) {
            }

            rootView!!.let {
                val textView = it.findViewById<TextView>(R.id.product_list_label_tv)
                textView.includeFontPadding = false
                textView.gravity = Gravity.CENTER
                textView.text = mGoodsLabel.tagNameWxk
                textView.setTextColor(labelFontColor)
                // The unit is dp rather than sp, so the label size does not follow the user's font
                // scale setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize)
                //是否加粗，1：加粗：0：不加粗
                if (mGoodsLabel.bold == 1) {
                    // Labels that are not bold keep the typeface from the layout.
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
                // The fill reuses the font color, so the background is a rounded, faded tint of
                // the label's own text color.
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setCornerRadius(DeviceUtil.dip2px(4f).toFloat())
                var onceAlpha: Int = 255
                // Scales the percentage onto the drawable alpha. For example, 10 gives 10 / 100 *
                // 255 = 25.5, truncated to 25, and 50 gives 127.
                onceAlpha = (alpha / 100f * onceAlpha).toInt()
                gradientDrawable.alpha = onceAlpha
                gradientDrawable.setColor(labelFontColor)
                textView.background = gradientDrawable
            }
        }
    }
}
