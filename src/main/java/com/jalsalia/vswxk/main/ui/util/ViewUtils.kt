/*
 * Holds stateless helpers for a goods list UI. They build styled price and share-button text from
 * spans, toggle allowance, coupon, label and brand views, find visible RecyclerView positions,
 * resolve image Uris to file paths, and shrink images by sampling and JPEG quality loops. The span
 * builders rely on createImageSpan and createSpecifyDistance for icons and fixed-width gaps.
 * Uploads run through getUploadFileDataCompress or getUploadFileData, then getSmallBitmap, then
 * compressImageToFile, which writes into a Compress folder under the app's external pictures
 * directory. The only mutable field is refPosition, a soft-cached IntArray that findMin and
 * findMax reuse across calls.
 */
package com.jalsalia.vswxk.main.ui.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.synerel.sdk.api.ApiParams
import com.synerel.sdk.api.LegacyApiCallback
import com.synerel.sdk.base.utils.TextUtils2
import com.synerel.sdk.base.utils.ToastUtils
import com.synerel.sdk.customui.listener.OnMultiClickListener
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.base.utils.DeviceUtil
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback
import com.jalsalia.vswxk.commons.image.ImageLoader
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback
import com.jalsalia.vswxk.commons.image.compat.VipImageView
import com.jalsalia.vswxk.commons.utils.VSLog
import com.jalsalia.vswxk.main.model.entity.GoodsDetailModel
import com.jalsalia.vswxk.main.model.entity.GoodsLabel
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity
import com.jalsalia.vswxk.main.model.entity.ProductDetail
import com.jalsalia.vswxk.main.ui.view.ProductListGoodsLabelStub
import com.jalsalia.vswxk.main.ui.view.bestseller.CenterImageSpan
import app.share.AdShareHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference

object ViewUtils {

    /**
     * Byte threshold of 32 * 1024 = 32768. compressImageToFile uses it as the target JPEG size,
     * and getUploadFileDataCompress resamples any file longer than this.
     */
    const val NEED_CPOMPRESS: Int = 32 * 1024

    /**
     * Scratch array shared by findMin and findMax. The garbage collector may clear the soft
     * reference, in which case the next call allocates a new array and caches it again.
     */
    private var refPosition: SoftReference<IntArray>? = null

    /**
     * Encodes the bitmap as JPEG at quality 100, then 90, 80 and so on until the bytes fit
     * NEED_CPOMPRESS or quality reaches 20, and writes the last attempt to a new .jpg in the
     * Compress folder. Example: if 100, 90 and 80 are too large but 70 fits, four encodes run and
     * the quality-70 bytes are saved. At most nine encodes happen (100 down to 20). On IOException
     * a toast is shown and the File is still returned, possibly empty or missing.
     */
    @JvmStatic
    fun compressImageToFile(bitmap: Bitmap, needCompress : Boolean): File {

        val path:File = File("${AdShareHelper.getContext().getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES)}" + "/Compress");
        // getExternalFilesDir creates the pictures directory itself, so mkdir only has to add the
        // single Compress level.
        if (!path.exists()) {
            path.mkdir();
        }
        var f =  File(path, "avater" + ApiParams.uptimeMillis() + ".jpg");
        // A leftover file with the same name is removed so that createNewFile starts from an empty
        // file.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            var baos : ByteArrayOutputStream = ByteArrayOutputStream();
            var index = 100;
            while (true) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, index, baos);
                // The size check comes after each encode, so the quality-20 output is kept even
                // when it is still above the limit.
                if (baos.toByteArray().size <= NEED_CPOMPRESS || index <= 20 ) {
                    break;
                }
                VSLog.debug("testCompress want compress")
                // reset empties the buffer, so the next encode replaces the previous attempt
                // instead of being appended to it.
                baos.reset()
                index -=10

            }
            var fos : FileOutputStream = FileOutputStream(f);
            try {
                fos.write(baos.toByteArray());
                VSLog.debug("testCompress afterCompress+filesize:" + f.length().toInt()/1024 + "kb")
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (e: IOException) {
            e.printStackTrace();
            ToastUtils.showShort("请重试:" + e.message);
        }
        return f;
    }

    @JvmStatic
    fun getHttpUrl(originUrl :String) : String {
        if (!TextUtils2.isEmpty(originUrl)) {
            if (!originUrl.startsWith("http")) {
                return "https:" + originUrl;
            }
            return originUrl;
        }
        return "";
    }

    @JvmOverloads
    @JvmStatic
    fun getShareBtnText(entity: GoodsListQueryEntity.GoodsListItemVo, @ShareBtnType type: Int, isNeedDrawable: Boolean = true) : CharSequence {

        val commission = entity.commission
        if (commission.isNullOrEmpty()) {
            return ""
        }
        val textSize1 = if (type == IS_ONE_ROW_ONE_AND_HAS_ALLOWANCE) 12 else 14
        val textSize2 = if (type == IS_ONE_ROW_ONE_AND_HAS_ALLOWANCE) 10 else 12
        val drawable = ContextCompat.getDrawable(AdShareHelper.getContext(), R.drawable.itemlist_icon_share)!!
        val allBuilder = SpannableStringBuilder()
        if (isNeedDrawable) {
            allBuilder.append(createImageSpan(drawable, textSize2, textSize2))
            allBuilder.append(createSpecifyDistance(2))
        }
        val firstBuilder = SpannableStringBuilder("赚")
        firstBuilder.setSpan(AbsoluteSizeSpan(textSize2, true), 0, firstBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val secondBuilder = SpannableStringBuilder("¥")
        secondBuilder.setSpan(AbsoluteSizeSpan(textSize2, true), 0, secondBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val thirdBuilder = SpannableStringBuilder()

        // Example: "12.50" gives pointIndex 2, firstNumber "12" at textSize1 and ".50" at
        // textSize2. "12" has no dot and keeps a single size. "12." leaves secondNumber empty, so
        // the dot is dropped from the label.
        val pointIndex = commission.indexOf('.')
        var firstNumber: CharSequence?
        var secondNumber: CharSequence?
        if (pointIndex == -1) {
            firstNumber = commission
            secondNumber = null
        } else {
            firstNumber = commission.subSequence(0, pointIndex)
            secondNumber = commission.subSequence(pointIndex + 1, commission.length)
        }
        // The setSpan calls act on thirdBuilder, so their offsets count from the start of the
        // number text, not from the start of the final label.
        thirdBuilder.append(firstNumber).setSpan(AbsoluteSizeSpan(textSize1, true), 0, firstNumber.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!secondNumber.isNullOrEmpty()) {

            thirdBuilder.append('.').setSpan(AbsoluteSizeSpan(textSize2, true), firstNumber.length, firstNumber.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            thirdBuilder.append(secondNumber).setSpan(AbsoluteSizeSpan(textSize2, true), firstNumber.length + 1, thirdBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The prefix builder absorbs the gap, the currency sign and the number, and is then
        // appended after the optional icon.
        firstBuilder.append(createSpecifyDistance(2)).append(secondBuilder).append(thirdBuilder)
        allBuilder.append(firstBuilder)

        // Both allowance branches require a non-empty allowanceAmt and allowanceEndTime > 0;
        // otherwise the plain label is returned. BEST_SELLER appends the allowance line below the
        // label. BOTTOM builds the allowance line first and returns it with the label appended
        // underneath.
        if (type == BEST_SELLER) {
            val allowanceAmt = entity.allowanceAmt
            if (!TextUtils.isEmpty(allowanceAmt) && entity.allowanceEndTime > 0) {
                val textBuilder = SpannableStringBuilder("\n已补贴" + entity.allowanceAmt);
                // The allowance line is fixed at 10dp and uses the c_afffffff color, whatever the
                // type's sizes are.
                textBuilder.setSpan(AbsoluteSizeSpan(10, true), 0, textBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(AdShareHelper.getContext(), R.color.c_afffffff)), 0, textBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                allBuilder.append(textBuilder)

            }
        }else if (type == BOTTOM) {
            val allowanceAmt = entity.allowanceAmt
            if (!TextUtils.isEmpty(allowanceAmt) && entity.allowanceEndTime > 0) {
                val textBuilder = SpannableStringBuilder("已补贴" + entity.allowanceAmt + '\n');
                textBuilder.setSpan(AbsoluteSizeSpan(10, true), 0, textBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(AdShareHelper.getContext(), R.color.c_afffffff)), 0, textBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                textBuilder.append(allBuilder);
                return textBuilder
            }
        }
        return allBuilder;
    }

    @JvmStatic
    fun getUploadFileDataCompress(path: String?) : File {
        val f = File(path!!)
        val size = f.length().toInt()
        VSLog.debug("testCompress beforeCompress+filesize:" + size/1024 + "kb")
        var file : File
        var minzoom = 1
        var isNeedCompress : Boolean = size > NEED_CPOMPRESS;
        if (isNeedCompress) {
            minzoom = 2;
        } else {
            return f
        }
        val small = getSmallBitmap(path, minzoom);
        file = compressImageToFile(small, isNeedCompress);
        return file;
    }

    @JvmOverloads
    @JvmStatic
    fun setAllowanceStyleAndShareBtnBg(isOneRowOne: Boolean, shareBtnLayout : ViewGroup, good: GoodsListQueryEntity.GoodsListItemVo? = null,
                                       productDetail : ProductDetail? = null, commissionView : View? = null) {
        val allowanceText = shareBtnLayout.findViewById<TextView>(R.id.allowance_text)
        val triangle = shareBtnLayout.findViewById<View>(R.id.triangle)
        val shareBtn = shareBtnLayout.findViewById<TextView>(R.id.share_btn)

        // All styling after this block reads allowanceText's visibility as set here. A layout
        // without allowance_text therefore always gets the default background and 12dp padding.
        if (allowanceText != null) {
            val result = if (!productDetail?.rebate?.allowanceAmt.isNullOrEmpty() && (productDetail?.rebate?.allowanceEndTime != null)
                    && (productDetail?.rebate?.allowanceEndTime!! > 0)) {

                "已补贴" +  (productDetail?.rebate?.allowanceAmt)
            } else if (!good?.allowanceAmt.isNullOrEmpty() && good != null && good.allowanceEndTime > 0) {
                "已补贴" + good.allowanceAmt
            }else {
                ""
            }
            allowanceText.text = if (result.isNullOrEmpty()) "" else result
            allowanceText.visibility = if (allowanceText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!isOneRowOne && allowanceText.visibility == View.VISIBLE) {
                triangle?.visibility = View.VISIBLE
            }else {
                triangle?.visibility = View.GONE
            }
        }

        // The alternate background is used only for the one-row layout while the allowance is
        // visible; every other case uses the default share background.
        val resId: Int = if (isOneRowOne && allowanceText != null && allowanceText.visibility == View.VISIBLE) {
            R.drawable.new_shape_pro_list_item_btn_share_bg
        } else {
            R.drawable.shape_pro_list_item_btn_share_bg
        }
        shareBtn?.setBackgroundResource(resId)
        if (isOneRowOne && allowanceText != null && allowanceText.visibility == View.VISIBLE ) {
            allowanceText.setPadding(DeviceUtil.dip2px(3f), 0, DeviceUtil.dip2px(29f), 0)
            shareBtn?.setPadding(DeviceUtil.dip2px(3f), 0, DeviceUtil.dip2px(3f), 0)
            // Only good can rebuild the button text, at the smaller one-row sizes. When only
            // productDetail is given, the existing text stays.
            if (good != null && shareBtn != null) {
                shareBtn.text = getShareBtnText(good, IS_ONE_ROW_ONE_AND_HAS_ALLOWANCE)
            }
        } else {
            shareBtn?.setPadding(DeviceUtil.dip2px(12f), 0, DeviceUtil.dip2px(12f), 0)
        }
    }

    /**
     * Decodes the file, encodes it at quality 100, then re-encodes at 80, 70 and so on while the
     * output has more than maxkb bytes. The loop ends once options reaches 10, so qualities 100,
     * 80, 70, 60, 50, 40, 30 and 20 are the most that are tried. The final bytes are decoded back
     * into a new Bitmap. A file that fails to decode throws at the non-null image declaration.
     */
    fun compressImage(path: String?, maxkb : Int): Bitmap? {
        val image : Bitmap = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)

        // Logs the decoded pixel buffer size in whole MiB; integer division rounds a 3.9 MiB
        // bitmap down to 3.
        VSLog.debug("isNeedCompress 图片大小" + image.getByteCount() / 1024 / 1024)
        // 循环判断如果压缩后图片是否大于maxkb，大于继续压缩
        var options = 80
        while (baos.toByteArray().size > maxkb && options != 10) {
            baos.reset()
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            VSLog.debug("isNeedCompress size:" + baos.toByteArray().size);
            options -= 10
        }

        val isBm = ByteArrayInputStream(baos.toByteArray())

        return BitmapFactory.decodeStream(isBm, null, null)
    }

    /**
     * Shows the ratio after a fixed prefix and with a trailing percent sign, so "10" ends in
     * "10%". An empty ratio hides the view, and a null TextView makes the call do nothing.
     */
    fun setCommissionRatio(productEntity: GoodsListQueryEntity.GoodsListItemVo, commission: TextView?) {
        if (!TextUtils.isEmpty(productEntity.commissionRatio)) {
            commission?.text = "佣金" + productEntity.commissionRatio + '%'
            commission?.visibility = View.VISIBLE
        } else {
            commission?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun createImageSpan(drawable: Drawable?, imgDpWidth : Int, imgDpHeight : Int) : SpannableStringBuilder {
        val sb = SpannableStringBuilder(" ")
        assert(drawable != null)
        drawable!!.setBounds(0, 0, DeviceUtil.dip2px(imgDpWidth.toFloat()), DeviceUtil.dip2px(imgDpHeight.toFloat()))
        val span = CenterImageSpan(drawable)
        sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    @JvmStatic
    fun createSpecifyDistance(dp: Int) : CharSequence {
        val sb = SpannableStringBuilder(" ")
        sb.setSpan(object: ReplacementSpan() {
            override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            }
            override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
                return DeviceUtil.dip2px(dp.toFloat())
            }
        }, 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * 得到最大的
     */
    private fun findMax(lm: StaggeredGridLayoutManager): Int {
        // The cached array is reused only when its length equals the current spanCount; otherwise
        // the layout manager allocates a new one, which replaces the cache. The method returns the
        // largest last-visible position across spans, or -1 when there are none. Example: [7, 9,
        // 8] gives 9.
        var mLastPositions: IntArray? = refPosition?.get()
        val lastPositions: IntArray? = if (mLastPositions != null && mLastPositions.size == lm.spanCount) {
            lm.findLastVisibleItemPositions(mLastPositions)
        } else {
            mLastPositions = lm.findLastVisibleItemPositions(null)
            refPosition = SoftReference(mLastPositions)
            mLastPositions
        }

        var max = -1
        if (lastPositions != null && lastPositions.isNotEmpty()) {
            max = lastPositions[0]
            for (i in 1 until lastPositions.size) {
                if (max < lastPositions[i]) {
                    max = lastPositions[i]
                }
            }
        }
        return max
    }

    /**
     * 得到最小的值
     */
    private fun findMin(lm: StaggeredGridLayoutManager): Int {
        // Uses the same cache rule as findMax: reuse only at a matching spanCount, otherwise
        // allocate and re-cache. Returns the smallest first-visible position across spans, so [3,
        // 1, 2] gives 1, and -1 when the array is null or empty.
        var mFirstPositions: IntArray? = refPosition?.get()
        val firstPositions: IntArray? = if (mFirstPositions != null && mFirstPositions.size == lm.spanCount) {
            lm.findFirstVisibleItemPositions(mFirstPositions)
        } else {
            mFirstPositions = lm.findFirstVisibleItemPositions(null)
            refPosition = SoftReference(mFirstPositions)
            mFirstPositions
        }

        // min starts at the first element, so including that element again in the loop below
        // cannot change the result.
        var min = if (firstPositions != null && firstPositions.isNotEmpty()) firstPositions[0] else -1
        if (firstPositions != null && firstPositions.isNotEmpty()) {

            for (value in firstPositions) {
                if (min > value) {
                    min = value
                }
            }
        }
        return min
    }

    @JvmStatic
    fun getCompressimage(srcPath: String?) : Bitmap? {
        val newOpts = BitmapFactory.Options()
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true
        // With inJustDecodeBounds set, the decoder returns null and only fills outWidth and
        // outHeight, so no pixel memory is used yet.
        var bitmap = BitmapFactory.decodeFile(srcPath, newOpts)//此时返回bm为空

        newOpts.inJustDecodeBounds = false
        val width = newOpts.outWidth
        val height = newOpts.outHeight
        val hh = 800f //这里设置高度为800f
        val ww = 480f //这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var be = 1
        //如果宽度大的话根据宽度固定大小缩放
        if (width > height && width > ww) {
            be = (newOpts.outWidth / ww).toInt()
        } else if (width < height && height > hh) {//如果高度高的话根据高度固定大小缩放
            be = (newOpts.outHeight / hh).toInt()
        }
        // Keeps inSampleSize at least 1 before the real decode.
        if (be <= 0) be = 1
        newOpts.inSampleSize = be //设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts)
        return compressImage(bitmap!!)//压缩好比例大小后再进行质量压缩
    }

    @JvmStatic
    fun getImageFromPhoto(data: Intent, fragmentActivity: Context): String? {
        //获得图片的uri
        val uri = data.data
        //获取到真实的图片路径
       return getPath(fragmentActivity, uri)
    }

    @JvmStatic
    fun getPath(activity: Context, uri: Uri?): String? {
        var result : String? = null;
        if (uri == null) {
            return null
        }
        val scheme = uri.scheme
        if (scheme == null || ContentResolver.SCHEME_FILE == scheme) {
            result = uri.path

        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            var c :Cursor ?= null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)
                    && DocumentsContract.getDocumentId(uri).contains(':')) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val id = split[1]
                val column = arrayOf(MediaStore.Images.Media.DATA)
                val sel = BaseColumns._ID + "=?"
                // The id is bound as a selection argument rather than concatenated into the
                // selection text.
                c = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, arrayOf(id), null)
                val colIndex = c!!.getColumnIndex(column[0])
                if (c.moveToFirst()) {
                    result = c.getString(colIndex)
                }
                // This cursor is closed right away; the shared close block below then finds it
                // closed and skips it.
                c.close()
            } else {
                try {
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    c = activity.contentResolver.query(uri, proj, null, null, null)
                    if (c != null) {
                        val column_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        if (c.moveToFirst()) {
                            result = c.getString(column_index)//获取全路径
                        }
                    }
                } catch (e: Exception) {
                    VSLog.error(e.message);
                }


                try {
                    // Reached when the query threw, returned no cursor or row, or held a null DATA
                    // value.
                    if (TextUtils.isEmpty(result)) {//result 有可能为null
                        val fileName = uri.toString()
                        // lastPathFragment keeps its leading slash, for example "/42"; File(dir,
                        // "/42") still resolves to a child of dir.
                        val lastPathFragment = fileName.substring(fileName.lastIndexOf("/"))
                        val picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val f = File(picDir, lastPathFragment)
                        if (f.exists()) {//先检测picDir里面有没有这张图片
                            result = f.absolutePath
                        } else {//如果没有存在picDir中
                            val picDir2 = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            result = File(picDir2, lastPathFragment).absolutePath
                        }

                    }
                } catch (ex: Exception) {
                    VSLog.error(ex.message)
                }
            }
            // Closes the cursor from the query branch, which is not closed inside its own try.
            c?.let {
                if (!it.isClosed) {
                    it.close()
                }
            }
        }
        return result
    }

    @JvmStatic
    fun getRvFirstVisibleItem(recyclerView: RecyclerView): Int {
        val lm = recyclerView.layoutManager ?: return -1
        var firstVisibleItem = -1
        try {
            if (lm is GridLayoutManager) {
                firstVisibleItem = lm.findFirstVisibleItemPosition()
            } else if (lm is StaggeredGridLayoutManager) {
                firstVisibleItem = findMin(lm)
            } else if (lm is LinearLayoutManager) {
                firstVisibleItem = lm.findFirstVisibleItemPosition()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return firstVisibleItem
    }

    /**
     * RecyclerView最后一个可见Item的位置
     */
    @JvmStatic
    fun getRvLastVisibleItem(recyclerView: RecyclerView): Int {
        // Mirrors getRvFirstVisibleItem, using findMax for staggered grids; -1 again means no
        // layout manager, an unhandled type or an exception.
        var lastVisibleItem = -1
        val lm = recyclerView.layoutManager ?: return -1
        try {
            if (lm is GridLayoutManager) {
                lastVisibleItem = lm.findLastVisibleItemPosition()
            } else if (lm is StaggeredGridLayoutManager) {
                lastVisibleItem = findMax(lm)
            } else if (lm is LinearLayoutManager) {
                lastVisibleItem = lm.findLastVisibleItemPosition()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return lastVisibleItem
    }

    @JvmStatic
    fun getShareInfoForShare(_productUrl: String, _productId: String, _schemeCode: String, callback: LegacyApiCallback?) {
    }

    @JvmStatic
    fun getVipPriceTextStyle1(entity: GoodsListQueryEntity.GoodsListItemVo): CharSequence {
        val baseColor = ContextCompat.getColor(AdShareHelper.getContext(), R.color.c_ff3b58)
        val allBuilder = SpannableStringBuilder()

        val priceTag = entity.priceTag
        if (!TextUtils.isEmpty(priceTag)) {
            val vipPriceBuilder = SpannableString(priceTag)
            vipPriceBuilder.setSpan(AbsoluteSizeSpan(12, true), 0, priceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(ForegroundColorSpan(baseColor), 0, priceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, priceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            allBuilder.append(vipPriceBuilder)
            allBuilder.append(createSpecifyDistance(4))
        }

        val vipPrice = entity.vipPrice
        if (!TextUtils.isEmpty(vipPrice)) {
            val vipPriceBuilder = SpannableString("¥${vipPrice}")
            vipPriceBuilder.setSpan(ForegroundColorSpan(baseColor), 0, vipPriceBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, vipPriceBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(AbsoluteSizeSpan(12, true),   0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // (length - 1) + 1 equals length, so this 18dp span runs from just after the currency
            // sign to the end.
            vipPriceBuilder.setSpan(AbsoluteSizeSpan(18, true), 1, (vipPriceBuilder.length - 1) + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            val pointIndex = vipPrice.indexOf('.')
            if (pointIndex != -1) {
                vipPriceBuilder.setSpan(AbsoluteSizeSpan(12, true), pointIndex+1, vipPriceBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            allBuilder.append(vipPriceBuilder)
        }
        return allBuilder
    }

    @JvmOverloads
    @JvmStatic
    fun getVipPriceTextStyle3(entity: GoodsListQueryEntity.GoodsListItemVo, textColor: Int = ContextCompat.getColor(AdShareHelper.getContext(), R.color.c_ff3b58)): CharSequence {
        val allBuilder = SpannableStringBuilder()

        val priceTag = entity.priceTag
        if (!TextUtils.isEmpty(priceTag)) {
            val vipPriceBuilder = SpannableString(priceTag)
            vipPriceBuilder.setSpan(AbsoluteSizeSpan(10, true), 0, priceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(ForegroundColorSpan(textColor), 0, priceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, priceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            allBuilder.append(vipPriceBuilder)
            allBuilder.append(createSpecifyDistance(2))
        }

        val vipPriceBuilder = SpannableString("¥")
        vipPriceBuilder.setSpan(AbsoluteSizeSpan(10, true), 0, vipPriceBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        vipPriceBuilder.setSpan(ForegroundColorSpan(textColor), 0, vipPriceBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        vipPriceBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, vipPriceBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        allBuilder.append(vipPriceBuilder)
        allBuilder.append(createSpecifyDistance(1))

        val vipPrice = entity.vipPrice
        if (!TextUtils.isEmpty(vipPrice)) {
            val vipPriceBuilder = SpannableString("$vipPrice")
            vipPriceBuilder.setSpan(ForegroundColorSpan(textColor), 0, vipPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vipPriceBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, vipPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            vipPriceBuilder.setSpan(AbsoluteSizeSpan(10, true),   0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            vipPriceBuilder.setSpan(AbsoluteSizeSpan(14, true), 0, (vipPriceBuilder.length) , Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            val pointIndex = vipPrice.indexOf('.')
            if (pointIndex != -1) {
                vipPriceBuilder.setSpan(AbsoluteSizeSpan(10, true), pointIndex, vipPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            allBuilder.append(vipPriceBuilder)
        }
        return allBuilder
    }

    @JvmStatic
    fun getWxMiniUrl(productMiniUrl: String?, shareInfoUrl: String?): String? {
        return if (TextUtils.isEmpty(shareInfoUrl)) {
            ""

        } else {
            shareInfoUrl
        }
    }

    /**
     * 小数部分全为0时去掉小数部分，否则原样返回
     */
    @JvmStatic
    fun intNumber(num: String?) : String {
        if (num.isNullOrEmpty()) {
            return ""
        }
        // Example: "12.00" becomes "12" and "12.50" is returned unchanged. "12." becomes "12"
        // because its empty fraction has no non-zero digit.
        val dotIndex = num.indexOf('.')
        if (dotIndex != -1) {
            val v = num.substring(dotIndex + 1, num.length)
            for (i in 0 until v.length) {
                if (v[i] != '0') {
                    return num
                }
            }
            return num.substring(0, dotIndex)
        } else {
            return num
        }
    }

    /**
     * 是否加载更多
     */
    @JvmStatic
    fun isRvLoadMore(recyclerView: RecyclerView? , runnable: Runnable?) {
        // Runs the callback once the last visible position reaches the final adapter index: with
        // 20 items, last visible 19 triggers it. Position 0 or -1 never triggers, so a list
        // showing only its first item, or with an unsupported layout manager, does not load more.
        val adapter = recyclerView?.adapter
        if ((runnable != null) && (recyclerView != null) && (recyclerView.adapter != null)) {
            val totalItemCount = adapter!!.itemCount
            val lastVisibleItem = ViewUtils.getRvLastVisibleItem(recyclerView)
            if (lastVisibleItem > 0) {
                if (lastVisibleItem >= totalItemCount - 1) {
                    runnable.run()
                }
            }
        }
    }

    @JvmStatic
    fun removeSelfInParent(view : View?) {
        val parent = view?.parent
        if (view != null && view.parent != null) {
            try {
                (parent as ViewGroup).removeView(view)
            }catch (e: Throwable) {
            }
        }
    }
    
    @JvmStatic
    fun setImageWidth(image: VipImageView?, _width: Int) {
        if (image != null) {
            val params = image.layoutParams as LinearLayout.LayoutParams
            params.width = _width
            image.layoutParams = params
        }
    }

    @JvmStatic
    fun setImageWidth(image: VipImageView?, _width: Int, _height: Int) {
        if (image != null) {
            val params = image.layoutParams as LinearLayout.LayoutParams
            params.width = _width
            params.height = _height
            image.layoutParams = params
        }
    }

    @JvmOverloads
    @JvmStatic
    fun setLabel(labelList: List<GoodsLabel>?, labelContainer: ViewGroup?,
                 addedChildCount: IntArray, maxLabel: Int = ViewUtils.ONE_ROW_ONE_COL_MAX_LABEL_COUNT, containerHeight: Int = DeviceUtil.dip2px(15f), onClickListener: OnLabelClickListener? = null) {

        if (labelList.isNullOrEmpty() || labelContainer == null) {
            labelContainer?.visibility = View.GONE
            return
        }
        if (labelContainer.childCount > 0) {
            labelContainer.removeAllViews()
        }
        if (containerHeight != LinearLayout.LayoutParams.WRAP_CONTENT) {
            val params = labelContainer.layoutParams
            params.height = containerHeight
            labelContainer.layoutParams = params
        }

        var index = 0
        for (label in labelList ) {
            if (label.tagNameWxk.isNullOrEmpty() && label.tagPic.isNullOrEmpty()) {
                continue
            }
            label._index = index
            index++
            val goodsLabelStub = ProductListGoodsLabelStub(AdShareHelper.getContext(), label, null)
            val labelTextView: TextView = goodsLabelStub.rootView as TextView
            val spaceIndex = label.tagNameWxk?.indexOf(' ') ?: -1
            // For names with a space, except showStyle 1, the first space is replaced by a 2dp
            // gap: "A B" shows A, the gap, then B.
            if (spaceIndex != -1 && label.showStyle != 1) {
                val firstSpan: CharSequence = label.tagNameWxk.substring(0, spaceIndex)
                val secondPan: CharSequence = label.tagNameWxk.substring(spaceIndex + 1)
                val stringBuilder = SpannableStringBuilder(firstSpan)
                stringBuilder.append(createSpecifyDistance(2)).append(secondPan)
                labelTextView.text = stringBuilder
            }
            // A click listener is attached only when canClick is the string "1" and a listener was
            // passed; the label object is handed back with the clicked view.
            if ("1" == label.canClick && onClickListener != null){
                labelTextView.setOnClickListener(object: OnMultiClickListener() {
                    override fun onMultiClick(v: View) {
                        onClickListener.onClick(v, label)
                    }
                })
            }
            labelContainer.addView(labelTextView)
            addedChildCount[0]++
            if (addedChildCount[0] >= maxLabel) {
                break
            }
        }
        labelContainer.visibility = View.VISIBLE
    }

    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun setTextViewDrawableOnTouchListener(tv: TextView, @Orientation orientation: Int, callback: OnTouchCallback) {
        tv.setOnTouchListener { _, event ->
            if (event.action != MotionEvent.ACTION_DOWN) {
                return@setOnTouchListener false
            }
            val drawable = tv.compoundDrawables[orientation]
            if (drawable != null) {
                val bounds = drawable.bounds
                // 判断按下位置是否落在对应方向的图标范围内
                if (orientation == LEFT && event.x < bounds.width() && event.y >= bounds.top && event.y <= bounds.bottom
                        || TOP == orientation && event.y < bounds.height() && event.x >= bounds.left && event.x <= bounds.right
                        || RIGHT == orientation && event.x > tv.width - bounds.width() && event.y >= bounds.top && event.y <= bounds.bottom
                        || BOTTOM == orientation && event.y >= tv.height - bounds.height() && event.x >= bounds.left && event.x <= bounds.right) {
                    callback.callback()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * Shows the market price after the currency sign, or empty text when there is none. The view's
     * visibility is never changed here.
     */
    fun setOldPrice(productEntity: GoodsListQueryEntity.GoodsListItemVo, oldPrice: TextView?) {
        if (oldPrice == null) {
            return
        }

        val showPrice : CharSequence = if (!TextUtils.isEmpty(productEntity.marketPrice)) {
            "¥" + productEntity.marketPrice
        } else {
            ""
        }
        oldPrice.text = showPrice
    }

    fun showBrandLogo(productEntity: GoodsListQueryEntity.GoodsListItemVo,
                      brandLogoImg: VipImageView?,
                      brandLogoLayout: ViewGroup?) {
        if (productEntity.brandLogoFull.isNullOrEmpty() || brandLogoLayout == null || brandLogoImg == null) {
            brandLogoLayout?.visibility = View.GONE
        } else {
            val arrowRightTv = brandLogoLayout.findViewById<View>(R.id.arrow_right_tv)
            ImageLoader.with(productEntity.brandLogoFull).loadOptions().setImageLoaderCallback(object: BaseBitmapImageLoaderCallback() {
                override fun onFailure() {
                    brandLogoLayout.visibility = View.GONE
                }

                override fun onSuccess(data: ImageLoaderCallback.CallbackData?) {
                    brandLogoLayout.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(productEntity.brandStoreH5Url)) {
                        arrowRightTv?.visibility = View.VISIBLE
                        brandLogoLayout.setOnClickListener {
                            println("xyz brandLogoLayout setOnClickListener")
                        }
                    }else {
                        arrowRightTv?.visibility = View.GONE
                    }
                }
            }).apply().into(brandLogoImg)
        }
    }

    /**
     * Source-retained lint annotation restricting arguments to LEFT, TOP, RIGHT and BOTTOM, which
     * also index TextView.compoundDrawables.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LEFT, TOP, RIGHT, BOTTOM)
    annotation class Orientation

    /**
     * Source-retained marker for getShareBtnText's type argument; lint checks the values, but
     * nothing checks them at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(IS_ONE_ROW_ONE_AND_HAS_ALLOWANCE, ALLOWANCE, BEST_SELLER, BOTTOM, COMMON)
    annotation class ShareBtnType

    const val LEFT = 0
    const val TOP = 1
    const val RIGHT = 2
    const val BOTTOM = 3

    /**
     * Share button types compared in getShareBtnText, which also compares the type against BOTTOM
     * from the orientation constants above.
     */
    const val COMMON = 2
    const val ALLOWANCE = 3
    const val BEST_SELLER = 1
    const val IS_ONE_ROW_ONE_AND_HAS_ALLOWANCE = 4

    const val IMG_SIZE_BYSIZE = 4 //压缩的尺寸
    /**
     * 1024 * 1024 * 4 = 4,194,304 bytes.
     */
    const val IMG_SIZE = 1024 * 1024 * IMG_SIZE_BYSIZE

    /**
     * Default cap on labels for setLabel, counted through the shared addedChildCount[0].
     */
    const val ONE_ROW_ONE_COL_MAX_LABEL_COUNT = 3

    /**
     * Invoked by setTextViewDrawableOnTouchListener when a press lands on the chosen compound
     * drawable.
     */
    interface OnTouchCallback {
        fun callback()
    }

    /**
     * Receives the clicked label view together with the GoodsLabel it was built from.
     */
    interface OnLabelClickListener {
        fun onClick(v: View, label: GoodsLabel)
    }

    /**
     * Expects options filled by a bounds-only decode. When either side exceeds its target, it
     * returns the smaller of the rounded height and width ratios, otherwise 1. Example: 3000 high
     * by 4000 wide against 1000x1000 gives round(3.0) = 3 and round(4.0) = 4, so 3. It returns 0
     * when one side is far below its target: height 1400 against 1000 with width 400 against 1000
     * gives round(0.4) = 0.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var heightRatio: Int
        var widthRatio: Int
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        return inSampleSize
    }

    /**
     * Encodes at quality 100, then at 90, 80 and so on while the output exceeds 1024 KB and
     * options is above 20. That makes 30 the lowest quality tried. The integer KB division lets up
     * to 1,049,599 bytes pass. The final bytes are decoded back into a new Bitmap.
     */
    fun compressImage(image: Bitmap): Bitmap? {
        val baos = ByteArrayOutputStream()
        var options = 90
        //100不压缩
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
        while (baos.toByteArray().size / 1024 > 1024 && options > 20) {
            //重置baos
            baos.reset()
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())
        var bitmap: Bitmap? = null
        bitmap = BitmapFactory.decodeStream(isBm, null, null)
        return bitmap
    }

    fun getFileUri(uri: Uri, fragmentActivity: Context): Uri {
        // Converts a file Uri into a MediaStore images content Uri by looking up the row whose
        // DATA equals the decoded path. Other schemes, and paths with no matching row, return the
        // input unchanged. When several rows match, the last row's id wins. A null cursor throws
        // at the !!.
        var retUri = uri
        if ("file" == uri.scheme) {
            val filename = uri.encodedPath
            if (filename != null) {
                val path = Uri.decode(filename)
                val cr = fragmentActivity.contentResolver
                val buff = StringBuffer()
                buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=")
                    .append("?")
                    .append(")")
                val cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.ImageColumns._ID),
                    buff.toString(), arrayOf(path), null
                )
                var index = 0
                cur!!.moveToFirst()
                while (!cur.isAfterLast) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                    index = cur.getInt(index)
                    cur.moveToNext()
                }
                cur.close()
                // An id of 0 means no row was read. Otherwise the Uri is built from the external
                // images media path with the id appended, so id 42 ends in "/media/42".
                if (index != 0) {
                    val uriTemp = Uri
                        .parse("content://media/external/images/media/$index")
                    if (uriTemp != null) {
                        retUri = uriTemp
                    }
                }
            }
        }
        return retUri
    }

    @JvmStatic
    fun getSmallBitmap(filePath: String?, sacle : Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inSampleSize = sacle
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * Starts with a lossless PNG encode and, while the result has more than maxkb bytes, switches
     * to JPEG at quality 100, 90 and so on down to 20. It recycles the decoded bitmap before
     * returning the last bytes.
     */
    fun bitmap2Bytes(path: String?, maxkb : Int): ByteArray {
        val bm = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        var options = 100
        // 循环判断如果压缩后图片是否大于maxkb，大于继续压缩
        while (baos.toByteArray().size > maxkb && options != 10) {
            baos.reset()
            // 这里压缩options%，把压缩后的数据存放到baos中
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        if (!bm.isRecycled) {
            bm.recycle()
        }
        return baos.toByteArray()
    }

    /**
     * Decodes the file at full size to measure its RGB_565 pixel bytes in whole MiB. If that
     * exceeds maxb, it decodes again with a sample size of at least 2 and writes the result
     * through compressImageToFile; otherwise it returns the original file. Example: 4000x3000 is
     * 24,000,000 bytes, which is 22 MiB; with maxb 5, zoom is 22 / 5 = 4.
     */
    fun getUploadFileData(path: String?, maxb : Int, pos: Int): File {

        val small = getSmallBitmap(path, 1)
        val srcMB = small.byteCount/1024/1024
        val baos = ByteArrayOutputStream()
        // This quality-100 encode is used only for the byte count in the log line below.
        small.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        VSLog.debug("isNeedCompress" + "图片大小" + srcMB + ",baotoByteArray" + baos.toByteArray().size)
        // The measuring bitmap is recycled before the second decode so both pixel buffers are not
        // held at once.
        if (!small.isRecycled) {
            small.recycle()
        }

        var file : File
        if (srcMB > maxb) {
            var zoom = (srcMB/maxb)
            if (zoom < 2) {
                zoom = 2
            }
            VSLog.debug("isNeedCompress" + " yes")
            //进行压缩
            file = compressImageToFile(getSmallBitmap(path, zoom), true);
        } else {
            file = File(path);
        }
        return file;
    }

    /**
     * Checks the format only: 15 digits, or 17 digits followed by a digit or X/x. There is no
     * checksum or date check, and Regex.matches requires the whole string to match.
     */
    fun isIdCardNum(idCard: String): Boolean {
        val str =
            "^\\d{15}$|^\\d{17}[0-9Xx]$"
        // 判断号码的长度 15位或18位  
        val pattern = Regex(str) // 正则匹配，返回是否符合  
        if (!pattern.matches(idCard)) {
            VSLog.verbose("Format Error!")
            return false
        }
        return true
    }

    /**
     * Shows goodsActDesc, or hides the view when the result or its description is null or empty; a
     * null TextView is ignored.
     */
    fun setActivityInfo(goodsActInfoResult: GoodsDetailModel.GoodsActInfoResult?, tv: TextView?) {
        if (tv != null) {
            tv.text = if (!goodsActInfoResult?.goodsActDesc.isNullOrEmpty()) goodsActInfoResult?.goodsActDesc else ""
            tv.visibility = if (tv.text.isNullOrEmpty()) View.GONE else View.VISIBLE;
        }
    }


    /**
     * Strips a known coupon prefix and chooses its icon. The one-character prefix maps to
     * coupon_icon_normal; the two three-character prefixes map to coupon_icon_hide and
     * coupon_icon_special. Other text keeps its full wording with no icon. A visible description
     * increments the shared addedChildCount[0], the same counter setLabel checks against its cap,
     * so call order decides how many labels fit.
     */
    fun setCoupon(entity: GoodsListQueryEntity.GoodsListItemVo, addedChildCount: IntArray, couponIcon: ImageView?, pmsCouponDesc: TextView?) {

        //领券
        val couponText = entity.pmsCouponDesc
        if (!TextUtils.isEmpty(couponText)) {
            try {
                var couponIconRes = 0
                var tempStr = couponText
                if (tempStr.startsWith("券")) {
                    couponIconRes = R.drawable.coupon_icon_normal
                    // The trim predicate it <= ' ' removes spaces and control characters at both
                    // ends, so a prefix followed by " 20 off" leaves "20 off".
                    tempStr = tempStr.substring(1).trim { it <= ' ' }

                } else if (tempStr.startsWith("福利券")) {
                    couponIconRes = R.drawable.coupon_icon_hide
                    tempStr = tempStr.substring(3).trim { it <= ' ' }

                } else if (tempStr.startsWith("专属券")) {
                    couponIconRes = R.drawable.coupon_icon_special
                    tempStr = tempStr.substring(3).trim { it <= ' ' }
                }
                if (couponIconRes != 0) {
                    couponIcon?.setImageResource(couponIconRes)
                    couponIcon?.visibility = View.VISIBLE
                } else {
                    couponIcon?.visibility = View.GONE
                }
                pmsCouponDesc?.text = tempStr
                pmsCouponDesc?.visibility = View.VISIBLE

            } catch (e: Exception) {
                couponIcon?.visibility = View.GONE
                pmsCouponDesc?.visibility = View.GONE
            }
        } else {
            couponIcon?.visibility = View.GONE
            pmsCouponDesc?.visibility = View.GONE
        }
        if (pmsCouponDesc?.visibility == View.VISIBLE) {
            addedChildCount[0]++
        }

    }

}
