/*
 * Shows a list of share entries (image material, article or video) with a footer row always last,
 * and lets the user pick one entry to share. setData and appendData fill a list that the adapter
 * reads by position. getItemViewType maps each entry's mediaType to a layout, onCreateViewHolder
 * inflates it, and onBindViewHolder sends the row to a bind method that runs the shared
 * bindBaseViewHolder and then adds images or a video thumbnail. The pick lives in the entry's
 * _isSelected flag plus mSelectedPosition and mSelectedView, which a click updates together, while
 * tags on the text field and image grid stop rebinding from rebuilding views for the same entry.
 */
package com.jalsalia.vswxk.main.ui.adapt

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.share.AdShareHelper
import com.synerel.common.api.LogServiceApi
import com.synerel.sdk.base.utils.ToastUtils
import com.synerel.sdk.customui.listener.OnMultiClickListener
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.base.ui.widget.XFlowLayout
import com.jalsalia.vswxk.base.utils.DeviceUtil
import com.jalsalia.vswxk.commons.image.ImageLoader
import com.jalsalia.vswxk.commons.image.compat.VipImageView
import com.jalsalia.vswxk.main.controller.MainController
import com.jalsalia.vswxk.main.model.entity.AdpShareContentModel
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity
import com.jalsalia.vswxk.pgc.controller.PgcController

class GoodsShareMaterialAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list object passed to setData; appendData adds into it, so the caller's list grows
     * too. Null until setData or appendData runs.
     */
    private var mMediaInfoList: MutableList<ShareInfoNewEntity.MediaInfo>? = null

    /**
     * Goods-level values (detail link, goods id, ad code) copied into each preview target when an
     * article's images are opened.
     */
    var mShareInfoNewEntity: ShareInfoNewEntity? = null

    /**
     * Article rows share the material layout; after the common bind, the first MAX_IMG_COUNT image
     * URLs go to the grid and the selling point block is always hidden.
     */
    private fun bindArticleViewHolder(holder: GoodsShareArticleViewHolder, position: Int) {
        val mediaInfo = mMediaInfoList?.get(position)
        bindBaseViewHolder(holder,position)
        mediaInfo?.articleInfo?.let { articleInfo ->
            val mImgList = articleInfo.images
                ?.map { it.url }
                ?.take(MAX_IMG_COUNT)
            bindImage(holder, position, mImgList)
        }
        holder.sellingPointContainer?.setVisibility(View.GONE)
    }

    /**
     * Binds what every entry type has: the selection state and its click, author avatar and name,
     * the copy button and the editable share text.
     */
    private fun bindBaseViewHolder(holder: GoodsShareBaseViewHolder, position: Int) {
        val mSelectedPosition2 = position
        val mediaInfo = mMediaInfoList?.get(mSelectedPosition2) ?: return
        holder.selectBtnContainer?.apply {
            isSelected = mediaInfo._isSelected
            // The view now showing the picked entry is the one a later pick clears.
            if (isSelected) {
                mSelectedView = this
            }
            val mSelectedPosition1 = mSelectedPosition2
            // With row 0 picked, a click on row 2 sets entry 0's flag false, entry 2's true and
            // mSelectedPosition to 2. A click on the row already picked returns early, so the log
            // is sent only on a real change.
            setOnClickListener { v ->
                if (mSelectedPosition1 == mSelectedPosition) {
                    return@setOnClickListener
                }
                // Clearing both the old entry's flag and the old view keeps the data and the
                // on-screen row in step without a notify call.
                mMediaInfoList?.get(mSelectedPosition)?._isSelected = false
                mSelectedView?.isSelected = false
                mediaInfo._isSelected = true
                isSelected = true
                mSelectedPosition = mSelectedPosition1
                mSelectedView = v
                LogServiceApi.sendLog("union_sdk_share_material_select", AdShareHelper.instance.buildCommonParams())
            }
            holder.selectBtn?.isSelected = isSelected
        }

        holder.avatar?.apply {
            // The avatar is requested resized to 30x30, and only when a URL exists.
            if (!mediaInfo.authorAvatar.isNullOrEmpty()) {
                ImageLoader.with(mediaInfo.authorAvatar)
                    .urlOptions()
                    .setUrlResize(30, 30)
                    .apply()
                    .into(
                        holder.avatar
                    )
            }
        }
        // With no author name, a fixed label is shown instead.
        if (!mediaInfo.authorName.isNullOrEmpty()) {
            holder.title?.setText(mediaInfo.authorName)
        } else {
            holder.title?.setText("素材推广")
        }

        holder.copyText?.apply {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to a
            // 12dp square first.
            val dCopyPic = ContextCompat.getDrawable(mContext, R.drawable.sharepage_copy_icon)
            if (dCopyPic != null) {
                dCopyPic.setBounds(0, 0, DeviceUtil.dip2px(12f), DeviceUtil.dip2px(12f))
                setCompoundDrawables(dCopyPic, null, null, null)
            }
            setOnClickListener(object : OnMultiClickListener() {
                // Copies the field's current text, including any edits the user made, not the
                // entry's original shareText.
                override fun onMultiClick(v: View) {
                    holder.tv?.text.toString().let { text ->
                        DeviceUtil.copyToClipboard(mContext, text)
                        ToastUtils.showShort("文案已复制，可前往粘贴")
                    }
                }
            })
        }

        holder.tv?.apply {
            // Filled once per entry, so text edited in the field survives rebinding the same entry;
            // a holder recycled for another entry shows that entry's text. The copy button copies
            // whatever the field holds.
            if (tag !== mediaInfo) {
                setText(mediaInfo.shareText)
                tag = mediaInfo
            }
        }
    }

    private fun bindImage(
        holder: GoodsShareBaseViewHolder,
        position: Int,
        images: Collection<String?>?
    ) {
        val mediaInfo = mMediaInfoList?.get(position) ?: return
        // Each tile is tagged with nothing; the container's tag alone marks which entry the grid
        // was built for.
        holder.imgContainer?.apply {
            // Images are added once per entry; a holder recycled for another entry drops the old ones.
            if (tag === mediaInfo) {
                return
            }
            tag = mediaInfo
            removeAllViews()
            // The tag is set before this check, so an entry with no images also stays empty on
            // later binds.
            if (images.isNullOrEmpty()) {
                return
            }
            // Posted so the container is laid out and its width known. A tile fits three per row
            // with two 5dp gaps: a 1000px width at 3x density gives (1000 - 2*15) / 3 = 323px.
            post {
                // 每行三张图，图间距 5dp
                val imgSize = (holder.imgContainer!!.width - DeviceUtil.dip2px(5f) * 2) / 3
                images.forEachIndexed { index, vipImage ->
                    if (vipImage?.isNotEmpty() != true) {
                        return@forEachIndexed
                    }
                    val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.single_vip_img_layout, null)
                    view.setOnClickListener {
                        jumpToBigImg(mediaInfo, index)
                        LogServiceApi.sendLog("union_sdk_share_material_image_click", AdShareHelper.instance.buildCommonParams())
                    }
                    addView(view, ViewGroup.LayoutParams(imgSize, imgSize))
                    // The cast requires the root of single_vip_img_layout to be a VipImageView;
                    // otherwise it throws ClassCastException.
                    ImageLoader.with(vipImage).loadOptions().apply().into(view as VipImageView)
                }
            }
        }
    }

    private fun bindMaterialViewHolder(holder: GoodsShareMaterialViewHolder, position: Int) {
        val mediaInfo = mMediaInfoList?.get(position)
        bindBaseViewHolder(holder, position)
        // Grid thumbnails come from each target item's picThumb, capped at MAX_IMG_COUNT.
        val imgList = mediaInfo?.materialShareContentInfo?.targetMaterialItems?.map { it.picThumb }?.take(MAX_IMG_COUNT)
        bindImage(holder, position, imgList)
        holder.sellingPoint?.run {
            // A null or empty selling point becomes "" and hides the text; the container then
            // copies the text view's visibility.
            text = if (!mediaInfo?.materialShareContentInfo?.sellingPoint.isNullOrEmpty()) mediaInfo?.materialShareContentInfo?.sellingPoint else ""
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.sellingPointContainer?.visibility = visibility
        }
    }

    /**
     * Adds to the common bind a thumbnail that opens the video player on click.
     */
    private fun bindVideoViewHolder(holder: GoodsShareVideoViewHolder, position: Int) {
        bindBaseViewHolder(holder, position)
        val mediaInfo = mMediaInfoList?.get(position) ?: return
        holder.videoThumbPic?.apply {
            setOnClickListener {
                // Starts playback with the video URL and thumbnail, tagged with SHARE_MATERIAL as
                // the source.
                MainController.startVideoActivityIntent(
                    mContext,
                    mediaInfo.videoInfo.url,
                    mediaInfo.videoInfo.image,
                    SHARE_MATERIAL
                )
                LogServiceApi.sendLog("union_sdk_share_material_video_click", AdShareHelper.instance.buildCommonParams())
            }
            if (!mediaInfo.videoInfo.image.isNullOrEmpty()){
                ImageLoader.with(mediaInfo.videoInfo.image).into(holder.videoThumbPic)
            }
        }
    }

    /**
     * Footer row; onBindViewHolder leaves it as inflated.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Opens the image preview at the tapped index. A material entry passes its own content object,
     * which the following lines change in place; an article entry gets a new one with a GOODS
     * target for every article image, filled from mShareInfoNewEntity.
     */
    private fun jumpToBigImg(mediaInfo: ShareInfoNewEntity.MediaInfo, position: Int) {
        val contentInfo = mediaInfo.materialShareContentInfo ?: AdpShareContentModel.AdpShareContentVO().apply {
            targetMaterialItems = arrayListOf()
            mediaInfo.articleInfo?.images?.forEach {
                targetMaterialItems.add(
                    AdpShareContentModel.ShareTargetMaterialVO().apply {
                        detailUrlApp = mShareInfoNewEntity?.detailUrl
                        mvalue = it.url
                        targetId = mShareInfoNewEntity?.goodsId
                        targetType = "GOODS"
                        adCode = mShareInfoNewEntity?._adCode
                    }
                )
            }
        }
        /**
         * The type is set to 6 on the object and also passed to the preview as an Int.
         */
        contentInfo.contentType = 6
        contentInfo._isFromShareMaterialTab = true
        /**
         * Capped at MAX_IMG_COUNT to match the grid, which shows no more tiles, so the tapped
         * index stays in range.
         */
        contentInfo.targetMaterialItems = contentInfo.targetMaterialItems.take(MAX_IMG_COUNT)
        contentInfo.shareText = ""
        PgcController.getInstance().startPreviewImageActivity(
            mContext, contentInfo,
            position, contentInfo.contentType.toInt(), ""
        )
    }

    open class GoodsShareArticleViewHolder(itemView: View) : GoodsShareBaseViewHolder(itemView) {

    }

    class GoodsShareVideoViewHolder(itemView: View) : GoodsShareBaseViewHolder(itemView) {

    }

    class GoodsShareMaterialViewHolder(itemView: View) : GoodsShareArticleViewHolder(itemView) {

    }

    /**
     * Looks up every view any entry layout may hold; each may be null, and the bind code reaches
     * them by safe calls so one class serves layouts lacking some views.
     */
    open class GoodsShareBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectBtn: TextView? = itemView.findViewById(R.id.selected_btn)
        val selectBtnContainer: ViewGroup? = itemView.findViewById(R.id.selected_btn_container)

        val avatar: VipImageView? = itemView.findViewById(R.id.icon)
        val title: TextView? = itemView.findViewById(R.id.title)
        val copyText: TextView? = itemView.findViewById(R.id.copy_text)

        val tv: EditText? = itemView.findViewById(R.id.tv)
        val scrollTvContainer: ScrollView? = itemView.findViewById(R.id.tv_container)
        val imgContainer: XFlowLayout? =
            itemView.findViewById(R.id.material_img_container)
        val sellingPointContainer: ViewGroup? = itemView.findViewById(R.id.selling_point_container)
        val sellingPoint: TextView? = itemView.findViewById(R.id.sellingPoint)

        val videoThumbPic: VipImageView? = itemView.findViewById(R.id.video_thumb_pic)

        init {
            // 5dp gaps both ways between tiles, the same 5dp subtracted twice when bindImage sizes
            // a tile.
            imgContainer?.run {
                setHMargin(DeviceUtil.dip2px(5f))
                setVMargin(DeviceUtil.dip2px(5f))
            }
        }
    }

    /**
     * 返回类型：1 图文 2 视频 3 文章 4 底部
     */
    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer, so entries occupy positions 0 to size-1 and each
        // reads the list at its own index.
        if (position == (itemCount -1)) {
            return TYPE_FOOTER
        }
        val mediaInfo = mMediaInfoList?.get(position)
        // A mediaType counts only if its payload is present as well; anything else falls to
        // super's type 0, which builds a plain GoodsShareBaseViewHolder.
        if ("materialShareContent" == mediaInfo?.mediaType && mediaInfo.materialShareContentInfo != null) {
            return TYPE_MATERIAL
        }

        if ("article" == mediaInfo?.mediaType && mediaInfo.articleInfo != null) {
            return TYPE_ARTICLE
        }

        if ("video" == mediaInfo?.mediaType && mediaInfo.videoInfo != null) {
            return TYPE_VIDEO
        }
        return super.getItemViewType(position)
    }

    /**
     * Index of the picked entry; setData resets it to 0 even for an empty list, in which case
     * getSelectedMedia returns null.
     */
    private var mSelectedPosition = 0
    /**
     * Selection container of the row showing the picked entry, cleared when another row is picked.
     */
    private var mSelectedView: View? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(mediaInfoList: MutableList<ShareInfoNewEntity.MediaInfo>?) {
        this.mMediaInfoList = mediaInfoList
        // Only the first entry's flag is set here; flags already on other entries stay as they
        // were.
        mediaInfoList?.firstOrNull()?._isSelected = true
        mSelectedPosition = 0
        notifyDataSetChanged()
    }

    /**
     * With no list yet, an empty one is started. For 5 entries plus 3 new ones, rows 5 to 7 are
     * inserted and the footer moves from 5 to 8.
     */
    fun appendData(mediaInfoList: List<ShareInfoNewEntity.MediaInfo>?){
        if (this.mMediaInfoList == null){
            this.mMediaInfoList = arrayListOf()
        }
        mediaInfoList?.also {
            // The new entries go in where the footer stood; the footer moves after them.
            val size = this.mMediaInfoList!!.size
            this.mMediaInfoList!!.addAll(it)
            notifyItemRangeInserted(size, it.size)
        }
    }

    fun getSelectedItemPosition(): Int = mSelectedPosition

    /**
     * Null when there is no list or the index is past its end.
     */
    fun getSelectedMedia(): ShareInfoNewEntity.MediaInfo? = mMediaInfoList?.getOrNull(mSelectedPosition)

    /**
     * True when the picked entry has a videoInfo, whatever its mediaType; false when nothing is
     * picked.
     */
    fun isSelectedOneIsVideo(): Boolean = getSelectedMedia()?.videoInfo != null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The material branch must come first: GoodsShareMaterialViewHolder extends
        // GoodsShareArticleViewHolder, so the article branch would match it too.
        when(holder) {
            is GoodsShareMaterialViewHolder -> {
                bindMaterialViewHolder(holder, position)
            }
            is GoodsShareArticleViewHolder -> {
                bindArticleViewHolder(holder, position)
            }
            is GoodsShareVideoViewHolder -> {
                bindVideoViewHolder(holder, position)
            }
            is FooterViewHolder -> {

            }
        }
    }

    /**
     * Article and plain rows reuse the material layout; only video and footer rows have their own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when(viewType) {
            TYPE_MATERIAL -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.holder_goods_share_material_layout, parent, false)
                holder = GoodsShareMaterialViewHolder(view)
            }
            TYPE_VIDEO -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.holder_goods_share_video_layout, parent, false)
                holder = GoodsShareVideoViewHolder(view)
            }
            TYPE_ARTICLE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.holder_goods_share_material_layout, parent, false)
                holder = GoodsShareArticleViewHolder(view)
            }
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.holder_goods_share_material_footer_layout, parent, false)
                holder = FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.holder_goods_share_material_layout, parent, false)
                holder = GoodsShareBaseViewHolder(view)
            }
        }
        // The first created row's container becomes mSelectedView, so a pick made before any
        // selected row is bound still has a view to clear.
        if (mSelectedView == null && holder is GoodsShareBaseViewHolder) {
            mSelectedView = holder.selectBtnContainer
        }

        // Every branch of the when assigns holder, so the assertion holds.
        return holder!!
    }

    override fun getItemCount(): Int {
        // One more than the entries for the footer; with no list there is just the footer.
        return (mMediaInfoList?.size ?: 0) + 1
    }

    /**
     * Hit test of raw screen coordinates against the text scroll area's on-screen box, edges
     * included: with location (100, 200) and size 300x150, x from 100 to 400 and y from 200 to 350
     * count as inside. False when the row has no such scroll view.
     */
    fun GoodsShareBaseViewHolder.isTouchNsv(x: Float, y: Float): Boolean {
        val scrollTvContainer = this.scrollTvContainer ?: return false
        val location = IntArray(2)
        scrollTvContainer.getLocationOnScreen(location)

        val navW = scrollTvContainer.measuredWidth
        val navH = scrollTvContainer.measuredHeight
        val navX1 = location[0]
        val navX2 = navX1 + navW
        val navY1 = location[1]
        val navY2 = navY1 + navH


        return x in navX1.toFloat()..navX2.toFloat() && y in navY1.toFloat()..navY2.toFloat()
    }

    companion object {
        /**
         * Source tag passed to the video player.
         */
        const val SHARE_MATERIAL = "share_material"

        /**
         * Cap on tiles per entry and on preview targets.
         */
        private const val MAX_IMG_COUNT = 6
        /**
         * View types, matching the list above getItemViewType; 0 from super means a plain base
         * row.
         */
        private const val TYPE_MATERIAL = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_ARTICLE = 3
        private const val TYPE_FOOTER = 4
    }
}
