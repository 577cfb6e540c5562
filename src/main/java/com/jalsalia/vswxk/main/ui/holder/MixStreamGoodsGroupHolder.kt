/*
 * Shows a goods group in the mixed stream: a header image, a title, an optional subtitle and a
 * horizontal RecyclerView of goods fed by GoodsGroupAdapter. initView runs from the secondary
 * constructor or from onCreateView and sets up scaling, the layout manager and the adapter.
 * onBindView depends on that setup, because it stores the item and position and then casts the
 * adapter to fill its list. The holder is the click listener for the header, the more button and
 * every goods row, and it hands a tapped goods entry to groupCallback.
 */
package com.jalsalia.vswxk.main.ui.holder

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.synerel.sdk.base.utils.ScaleUtils
import com.synerel.sdk.base.utils.ViewSizeUtils
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.commons.image.ImageLoader
import com.jalsalia.vswxk.main.model.entity.MixStreamGoodsGroupItem
import kotlin.math.roundToInt

class MixStreamGoodsGroupHolder(context: Context, view: View) : AbsMixStreamViewHolder<MixStreamGoodsGroupItem>(context, view), View.OnClickListener {


    private var data: MixStreamGoodsGroupItem? = null

    companion object {


        /**
         * Each size is scale times a design value, rounded. All of them are computed once, when
         * the companion is first used, from the screen width at that moment.
         */
        val scale = ScaleUtils.getScale(351)
        val priceTagSize = (scale * 11).roundToInt()
        val priceSize = (scale * 14).roundToInt()
        val rmbSize = (scale * 10).roundToInt()
        val decimalSize = (scale * 10).roundToInt()
        /**
         * Three items share the screen width minus 18 and 43 scaled units. For example, a
         * 1080-pixel screen with scale 3 gives (1080 - 54 - 129) / 3 = 299.
         */
        val item_width = ((ViewSizeUtils.getScreenWidth() - scale * 18 - scale * 43) / 3).roundToInt()
        val item_margin_left_9 = (scale * 9).roundToInt()

    }

    /**
     * Adapter position of the group, set on each bind and sent as ads_id.
     */
    private var pos: Int = 0
    var groupCallback: GoodsGroupCallback? = null
    override fun doExpose() {

        val item = data?.commonGoodsListItems
        val obj = JsonObject()
        obj.addProperty("ad_code", adCode)
        obj.addProperty("ads_id", pos.toString())
        // The group code and rule id fall back to empty strings when the item or its goods list is
        // missing.
        obj.addProperty("group_code", item?.goodsListId ?: "")
        obj.addProperty("rule_id", data?.__ruleId ?: "")
    }

    private fun moreClickCp(click: Int, goodsId: String? = null) {
        try {
            val item = data?.commonGoodsListItems

            val obj = JsonObject()
            obj.addProperty("ad_code", adCode)
            obj.addProperty("ads_id", pos.toString())
            obj.addProperty("group_code", item?.goodsListId ?: "")
            obj.addProperty("rule_id", data?.__ruleId ?: "")
            obj.addProperty("click", click.toString())
            // goodsId is added only when it is non-empty, so clicks on the whole group leave it
            // out.
            if (!goodsId.isNullOrEmpty()) {
                obj.addProperty("goodsId", goodsId)
            }
        } catch (err: Exception) {
            Log.e("MixStreamGoodsGroupHolder", "shareClickCp", err)
        }
    }

    constructor(context: Context, parent: ViewGroup?, inflater: LayoutInflater) : this(context, inflater.inflate(R.layout.mix_stream_goods_group_layout, parent, false)) {
        initView(itemView)
    }

    override fun onCreateView(parent: ViewGroup, inflater: LayoutInflater): View {
        val itemView = inflater.inflate(R.layout.mix_stream_goods_group_layout, parent, false);
        initView(itemView)
        return itemView
    }

    override fun initView(itemView: View) {
        // Clears the bound item, so a row click before the first bind finds no data and returns
        // early.
        data = null;
        ScaleUtils.scaleView(itemView, 351, false)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = GoodsGroupAdapter()
    }

    override fun onBindView(data: MixStreamGoodsGroupItem, position: Int, itemView: View) {
        pos = position;
        this.data = data
        val btnMore = itemView.findViewById<View>(R.id.btn_more)
        btnMore.setOnClickListener(this)
        // The more button is hidden on every bind, but it keeps the holder as its listener.
        btnMore.visibility = View.GONE
        val text1 = itemView.findViewById<TextView>(R.id.text1)
        val text2 = itemView.findViewById<TextView>(R.id.text2)
        val header = itemView.findViewById<SimpleDraweeView>(R.id.header)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        val commonItem = data.commonGoodsListItems;
        text1.text = commonItem?.title
        if (commonItem?.subTitle.isNullOrEmpty()) {
            text2.visibility = View.GONE
        } else {
            text2.text = data.commonGoodsListItems?.subTitle
            text2.visibility = View.VISIBLE
        }
        (recyclerView.adapter as? GoodsGroupAdapter)?.apply {
            clickListener = this@MixStreamGoodsGroupHolder
            // When the group has no goods list holder, the adapter keeps whatever list it showed
            // before.
            if (commonItem != null) list = commonItem.list
        }
        ImageLoader.with(commonItem?.bigImage).into(header)
        header.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_more -> {
                System.out.println("btn_more header click")
            }

            R.id.header -> {
                System.out.println("btn_more header click")
            }

            else -> {
                System.out.println("else click")
                // Goods rows are recognized by the position tag set in GoodsGroupViewHolder. A
                // view without the tag, a missing group or list, or a null entry ends the click
                // with no callback.
                val pos = v.getTag(R.id.tag_position) as? Int ?: return;
                val commonItem = data?.commonGoodsListItems ?: return
                val list = commonItem.list ?: return
                val item = list[pos] ?: return
                groupCallback?.onItemClick(item)
            }
        }
    }

}
