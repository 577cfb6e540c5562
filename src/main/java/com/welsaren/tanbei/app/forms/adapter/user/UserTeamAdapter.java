/*
 * Adapter for a team member list built on CommonRecyclerViewAdapter, with two row kinds chosen by
 * view type. Type 1 rows show a member's level name and nickname. Every other type shows a
 * loading-failure layout stretched to fill the list. Each team row reads a TeamModel.User out of
 * the TeamItemModel it is bound to.
 */
package com.welsaren.tanbei.app.forms.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.TeamItemModel;
import com.welsaren.tanbei.app.model.TeamModel;

public class UserTeamAdapter extends CommonRecyclerViewAdapter<TeamItemModel> {

	private Context mContext;

	public UserTeamAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public RecyclerViewAdapterItem createItem(ViewGroup parent, int type) {
		// Any view type other than 1, including unexpected ones, falls back to the failure holder.
		switch (type) {
			case 1:
				return new TeamItemHolder(this.context, parent, R.layout.my_team_item_layout);
			default:
				return new LoadingFailHolder(this.context, parent, R.layout.loading_fail_layout);
		}
	}

	private class LoadingFailHolder extends RecyclerViewAdapterItem<TeamItemModel> {
		public LoadingFailHolder(Context context, ViewGroup parent, int layoutRes) {
			super(context, parent, layoutRes);
			// MATCH_PARENT in both directions makes the failure layout cover the whole list area.
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.itemView.setLayoutParams(param);
		}

		@Override
		public void bindData(TeamItemModel model, int position) {
		}
	}

	private class TeamItemHolder extends RecyclerViewAdapterItem<TeamItemModel> {

		/**
		 * These field initializers run after super(...) returns and before the constructor body.
		 */
		private TextView levelNameView = (TextView) getView(R.id.levelName);
		private TextView nickNameView = (TextView) getView(R.id.nickName);

		public TeamItemHolder(Context context, ViewGroup parent, int layoutRes) {
			super(context, parent, layoutRes);
		}

		@Override
		public void bindData(TeamItemModel model, int position) {
			if (model == null || model.getData() == null) {
				return;
			}
			// The item's data must be a TeamModel.User, otherwise this cast throws
			// ClassCastException.
			TeamModel.User dbItem = (TeamModel.User) model.getData();
			// Both branches set visibility, so a recycled row never keeps showing the previous
			// member's text. INVISIBLE keeps the row's layout fixed when a value is empty.
			if (!TextUtils.isEmpty(dbItem.levelName)) {
				levelNameView.setText(dbItem.levelName);
				levelNameView.setVisibility(View.VISIBLE);
			} else {
				levelNameView.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(dbItem.nickName)) {
				nickNameView.setText(dbItem.nickName);
				nickNameView.setVisibility(View.VISIBLE);
			} else {
				nickNameView.setVisibility(View.INVISIBLE);
			}
		}
	}

}
