/*
 * Base for view holders of mixed-stream items, typed by an AbsMixStreamItem subtype. Subclasses
 * inflate their layout in onCreateView, set it up in initView and fill it for each item in
 * onBindView, and doExpose does nothing unless overridden. The View extensions keep found child
 * views in a view tag so that later lookups can reuse them.
 */
package com.jalsalia.vswxk.main.ui.holder

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.synerel.wxk.sdk.adssdk.R
import com.jalsalia.vswxk.main.model.entity.AbsMixStreamItem

abstract class AbsMixStreamViewHolder<T : AbsMixStreamItem>(var context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    var entranceInfo: String? = null
    var adCode: String? = null

    abstract fun onBindView(data: T, position: Int, itemView: View)
    open fun doExpose() {
    }

    abstract fun onCreateView(parent: ViewGroup, inflater: LayoutInflater): View;
    internal abstract fun initView(itemView: View)

    fun View.cacheViews(ids: IntArray): SparseArray<View> {
        val views = SparseArray<View>()
        for (id in ids) {
            val view = this.findViewById<View>(id)
            // Ids that match no child are left out, so a later lookup for them gives null.
            if (view != null) {
                views.put(id, view)
            }
        }
        this.setTag(R.id.tag_cache_views, views)
        return views
    }

    fun View.getCacheViews(): SparseArray<View>? {
        val pandoraKeyMaps = this.getTag(R.id.tag_cache_views)
        // Gives null when cacheViews never set the tag on this view, or when the tag holds another
        // type.
        return if (pandoraKeyMaps is SparseArray<*>) pandoraKeyMaps as SparseArray<View> else null
    }

    fun <T : View> SparseArray<View>?.findViewById(@IdRes id: Int): T? = this?.get(id) as? T?

}
