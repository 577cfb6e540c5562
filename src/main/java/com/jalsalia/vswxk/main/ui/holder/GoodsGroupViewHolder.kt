/*
 * Binds one goods entry in a group's horizontal list. The row is sized to the shared item width
 * once, when it is created. Each bind tags the row and its image with the adapter position, so one
 * shared click listener can find the item. The brand logo area is shown or hidden by the image
 * load result, and the price tip is hidden when it has no text.
 */
package com.jalsalia.vswxk.main.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.synerel.sdk.base.utils.ViewSizeUtils
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback
import com.jalsalia.vswxk.commons.image.ImageLoader
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback
import com.jalsalia.vswxk.commons.image.compat.VipImageView
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity
import com.jalsalia.vswxk.main.ui.util.ViewUtils

class GoodsGroupViewHolder(parent: ViewGroup, inflater: LayoutInflater) : RecyclerView.ViewHolder(inflater.inflate(R.layout.mix_stream_goods_group_item_layout, parent, false)) {

    init {
        ViewSizeUtils.setViewSize(itemView, MixStreamGoodsGroupHolder.item_width, Int.MAX_VALUE)
    }

    fun bindOneItem(data: GoodsListQueryEntity.GoodsListItemVo, pos: Int, isLast: Boolean, clickListener: View.OnClickListener?) {
        // The group holder's onClick reads this position tag to pick the clicked entry from its
        // list.
        itemView.setTag(R.id.tag_position, pos)
        itemView.setOnClickListener(clickListener)

        // The last row gets 0 for this margin where other rows get the 9-unit scaled margin.
        ViewSizeUtils.setMargins(itemView, Int.MAX_VALUE, if (isLast) 0 else MixStreamGoodsGroupHolder.item_margin_left_9,
                Int.MAX_VALUE, Int.MAX_VALUE);
        val logo = itemView.findViewById<SimpleDraweeView>(R.id.logo)
        val tipTxt = itemView.findViewById<TextView>(R.id.tip_txt)
        val priceText = itemView.findViewById<TextView>(R.id.price_textView)

        val brand_logo_layout = itemView.findViewById<ViewGroup>(R.id.brand_logo_layout)
        val brand_logo: VipImageView = itemView.findViewById(R.id.brand_logo)


        // With no logo URL the layout is hidden at once. With a URL, its visibility stays
        // unchanged until the load callback sets it visible on success or gone on failure.
        if (!data.brandLogoFull.isNullOrEmpty()) {
            ImageLoader.with(data.brandLogoFull).loadOptions()
                    .setImageLoaderCallback(object : BaseBitmapImageLoaderCallback() {
                        override fun onFailure() {
                            brand_logo_layout.visibility = View.GONE;
                        }

                        override fun onSuccess(data: ImageLoaderCallback.CallbackData?) {
                            brand_logo_layout.visibility = View.VISIBLE;
                        }
                    })
                    .apply()
                    .into(brand_logo)
        } else {
            brand_logo_layout.visibility = View.GONE;
        }

        // The row and its image both carry the listener and the position tag, so a tap on either
        // leads to the same entry.
        logo.setOnClickListener(clickListener)
        logo.setTag(R.id.tag_position, pos)
        ImageLoader.with(data.smallImage).urlOptions().setUrlResize(logo).apply().into(logo)

        if (data.priceDescText.isNullOrEmpty()) {
            tipTxt.visibility = View.GONE
        } else {
            tipTxt.text = data.priceDescText
            tipTxt.visibility = View.VISIBLE
        }
        priceText.text = ViewUtils.getShareBtnText(data, 2, false)
    }

}
