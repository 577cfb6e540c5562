/*
 * Builds a share-layout label view from one GoodsLabel: either a downloaded icon scaled to the
 * label's dp size, or text with an outline in the label's color. Construction inflates
 * share_label_layout against parentView without attaching it, then calls setData. In the icon
 * branch the bitmap arrives later in the image loader callback and replaces the view's background.
 * In the text branch a stroke-only GradientDrawable is kept sized to the view by a layout
 * listener.
 */
package com.jalsalia.vswxk.main.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.synerel.sdk.base.utils.DipUtil
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.base.utils.DeviceUtil
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback
import com.jalsalia.vswxk.commons.image.ImageLoader
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback
import com.jalsalia.vswxk.crop.BitmapUtils
import com.jalsalia.vswxk.main.model.entity.GoodsLabel

/**
 * parentView is nullable but has no default, so callers must pass it, even as null.
 */
class ShareGoodsLabelStub(private val mContext: Context, private val mGoodsLabel: GoodsLabel, private var parentView: ViewGroup?) {
    companion object {
        private val DEFAULT_LABEL_FONT_COLOR = Color.parseColor("#000000")
        private const val DEFAULT_LABEL_FONT_SIZE = 10f
    }

    var rootView: View? = null
        private set

    init {
        init()
    }

    private fun init() {
        // With a non-null parent the root gets layout params generated by that parent; with null
        // it gets none.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.share_label_layout, parentView, false)
        setData()
    }

    fun setData() {
        //判断是文字还是图片的显示方式 showStyle:  1:图标， 0:文字
        if (mGoodsLabel.showStyle == 1 && !(mGoodsLabel.tagPic.isNullOrEmpty())) {
            ImageLoader.with(mGoodsLabel.tagPic).loadOptions()
                    .setImageLoaderCallback(object : BaseBitmapImageLoaderCallback() {
                        override fun onFailure() {

                        }

                        override fun onSuccess(data: ImageLoaderCallback.CallbackData?) {
                            var newMap = data?.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                            // Unlike the product-list label, the layout params are left alone; the
                            // bitmap itself is passed for scaling to tagPicWidth by tagPicHeight
                            // converted from dp to pixels.
                            newMap = BitmapUtils.scaleBitmap(
                                    newMap,
                                    DeviceUtil.dip2px(mGoodsLabel.tagPicWidth.toFloat()).toFloat(),
                                    DeviceUtil.dip2px(mGoodsLabel.tagPicHeight.toFloat()).toFloat());
                            val bitmapDrawable = BitmapDrawable(mContext.resources, newMap)
                            rootView?.let {
                                // Assumes the inflated root is itself a TextView.
                                val textView = it as TextView
                                textView.setPadding(0, 0, 0, 0)
                                textView.background = bitmapDrawable
                                textView.setText("")
                            }
                        }
                    }).apply().download()
        } else {
            // Only the color comes from the label here; size is fixed at 10dp and there is no bold
            // or alpha handling.
            var labelFontColor: Int = DEFAULT_LABEL_FONT_COLOR

            try {
                labelFontColor = Color.parseColor(mGoodsLabel.fontColor);
            } catch (ex: Exception) {
            }

            rootView!!.let {
                val textView = it.findViewById<TextView>(R.id.share_label_tv)
                textView.includeFontPadding = false
                textView.gravity = Gravity.CENTER
                textView.text = mGoodsLabel.tagNameWxk
                textView.setTextColor(labelFontColor)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                // 3dp horizontal and 1dp vertical padding keep the text clear of the outline.
                DipUtil.dip2px(3f).let { dip2px ->
                    val verticalPadding = DipUtil.dip2px(1f)
                    textView.setPadding(dip2px, verticalPadding, dip2px, verticalPadding)
                }
                val gradientDrawable = GradientDrawable()
                // Stroke only, with no fill color, giving a 0.5dp outline in the text color.
                gradientDrawable.setStroke(DeviceUtil.dip2px(0.5f), labelFontColor)
                textView.background = gradientDrawable

                // Keep the stroke drawable sized to the label
                textView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    gradientDrawable.setSize(v.width,v.height)
                }
            }
        }
    }
}
