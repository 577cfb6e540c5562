/*
 * Adapter for the horizontal row of goods inside one goods group. Setting list replaces the whole
 * data set and refreshes every row. Each bind passes GoodsGroupViewHolder the shared clickListener
 * and a flag telling whether the row is the last one.
 */
package com.jalsalia.vswxk.main.ui.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity

class GoodsGroupAdapter : RecyclerView.Adapter<GoodsGroupViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    var list: List<GoodsListQueryEntity.GoodsListItemVo> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var clickListener: View.OnClickListener? = null

    private var inflater: LayoutInflater? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GoodsGroupViewHolder, position: Int) {
        holder.bindOneItem(list[position], position, position == list.size - 1, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsGroupViewHolder {
        if (inflater == null) {
            val context = parent.context
            // The inflater comes from the first parent's context, with the Activity's own inflater
            // preferred, and is reused for every later holder.
            inflater = if (context is Activity) context.layoutInflater else LayoutInflater.from(context)
        }
        return GoodsGroupViewHolder(parent, inflater!!)
    }
}
