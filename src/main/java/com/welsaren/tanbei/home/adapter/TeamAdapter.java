/*
 * Lists team members, each row showing a level name and a nickname, and shows a full-size
 * loading-failure placeholder for any other row type. The view type chosen in initAdapterItem
 * decides which holder binds the TeamItemModel. Member rows expect its data to be a
 * TeamModel.User.
 */
package com.welsaren.tanbei.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.home.model.OrderItemModel;
import com.welsaren.tanbei.home.model.TeamItemModel;
import com.welsaren.tanbei.home.model.TeamModel;

public class TeamAdapter extends CommonRecyclerViewAdapter<TeamItemModel> {
    private Context context;

    public TeamAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerViewAdapterItem initAdapterItem(ViewGroup parent, int viewType) {
        // Only OrderItemModel.ITEM_TYPE_ORDER yields a member row; every other view type falls
        // through to the failure layout.
        if (viewType == OrderItemModel.ITEM_TYPE_ORDER) {
            return new TeamVieHolder(mContext, parent, R.layout.my_team_item_layout);
        } else {
            return new LodingFailHolder(mContext, parent, R.layout.loading_fail_layout);
        }
    }

    private class TeamVieHolder extends RecyclerViewAdapterItem<TeamItemModel> {
        private TextView levelName = (TextView) getView(R.id.levelName);
        private TextView nickName = (TextView) getView(R.id.nickName);

        public TeamVieHolder(Context context, ViewGroup parent, int type) {
            super(context, parent, type);
        }

        @Override
        public void setData(TeamItemModel layer, int position) {
            // Rows with no model or no data keep whatever text they showed before.
            if (layer != null && layer.getData() != null) {
                // The cast throws ClassCastException if the data is of any other type.
                TeamModel.User data = (TeamModel.User) layer.getData();

                if (!TextUtils.isEmpty(data.levelName)) {
                    levelName.setText(data.levelName);
                    levelName.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same when a field is
                    // empty.
                    levelName.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(data.nickName)) {
                    nickName.setText(data.nickName);
                    nickName.setVisibility(View.VISIBLE);
                } else {
                    nickName.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private class LodingFailHolder extends RecyclerViewAdapterItem<TeamItemModel> {
        public LodingFailHolder(Context context, ViewGroup parent, int type) {
            super(context, parent, type);
            // Stretches the placeholder to fill the list in both directions, so the failure view
            // covers the whole area.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Nothing to bind; the layout is static.
         */
        @Override
        public void setData(TeamItemModel layer, int position) {

        }
    }
}
