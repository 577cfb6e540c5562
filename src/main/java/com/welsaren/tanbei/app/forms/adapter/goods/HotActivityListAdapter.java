/*
 * Adapter whose rows are all HotActivityItemHandle, whatever the view type, each bound to a
 * RecyclerItem holding an ActivityResp.
 */
package com.welsaren.tanbei.app.forms.adapter.goods;

import android.app.Activity;
import android.view.ViewGroup;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.goods.handle.HotActivityItemHandle;
import com.welsaren.tanbei.app.model.response.ActivityResp;

public class HotActivityListAdapter extends CommonRecyclerViewAdapter<RecyclerItem<ActivityResp>> {
    /**
     * Kept as an Activity because HotActivityItemHandle's constructor takes an Activity, not just
     * a Context.
     */
    private Activity activity;
    public HotActivityListAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType) {
        return new HotActivityItemHandle(activity, parent, R.layout.item_hot_activity_layout);
    }
}
