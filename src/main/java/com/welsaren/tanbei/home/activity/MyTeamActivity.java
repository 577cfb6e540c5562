/*
 * Shows the user's team members as a paged list with two tabs for direct and indirect invites, a
 * member total, and an optional referrer line. A TeamPresenter loads the pages. Selecting a tab
 * sets its param to "1" or "2" and forces a refresh, pull-to-refresh reloads the current tab, and
 * scrolling calls loadMore. Results arrive in onGetTeamListSuccess and onGetTeamListFail, which
 * stop the spinner, reset the scroll listener, and then update the rows and the total text.
 */
package com.welsaren.tanbei.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.home.adapter.TeamAdapter;
import com.welsaren.tanbei.home.interfaces.ITeamView;
import com.welsaren.tanbei.home.model.TeamItemModel;
import com.welsaren.tanbei.home.model.TeamModel;
import com.welsaren.tanbei.home.presenter.TeamPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseActivity implements ITeamView{
    private TabLayout indicator;
    private TextView total_container;
    private String level;
    private RecyclerView recyclerview;
    private TeamPresenter teamPresenter;
    private TeamAdapter teamAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewScrollListener loadListener;
    private String[] titles;
    private String invitationWeChat;
    private TextView my_tuijian;

    @Override
    protected int provideLayoutResId() {
        return R.layout.my_team_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.title);
        my_tuijian = (TextView) findViewById(R.id.my_tuijian);
        title.setText("我的团队");
        findViewById(R.id.back_btn).setOnClickListener((v) -> {
            finish();
        });

        invitationWeChat = getIntent().getStringExtra("invitationWeChat");
        // The referrer line appears only when the intent extra is non-empty; otherwise it is
        // removed from the layout.
        if(!TextUtils.isEmpty(invitationWeChat)){
            my_tuijian.setText("我的推荐人："+ invitationWeChat);
            my_tuijian.setVisibility(View.VISIBLE);
        } else {
            my_tuijian.setVisibility(View.GONE);
        }

        level = "1";//一级
        indicator = (TabLayout) findViewById(R.id.indicator);
        total_container = (TextView) findViewById(R.id.total_container);


        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Rows are separated by 1dp converted to pixels, with no gap above the first row.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AndroidUtils.dip2px(getApplicationContext(), 1));
        spaceItemDecoration.setNeedSpaceTop(false);
        recyclerview.addItemDecoration(spaceItemDecoration);
        // The callback reads teamPresenter when it fires, and the presenter is assigned on the
        // next statement, well before any scroll can happen.
        loadListener = new RecyclerViewScrollListener(recyclerview, () -> {
            teamPresenter.loadMore();
        });
        teamPresenter = new TeamPresenter(this, this);
        teamPresenter.loadData();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置样式刷新显示的位置
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Rows are not cleared here; a refreshed page is not a load-more, so the success
            // callback replaces the rows through updateData.
            teamPresenter.refresh();
        });

        titles = new String[]{"直邀","间邀"};


        // Tabs are added in title order, so position 0 is the direct tab and position 1 the
        // indirect one, matching the mapping in onTabSelected.
        for(int i =0; i< titles.length; i++){
            indicator.addTab(indicator.newTab().setText(titles[i]));
        }
        indicator.setVisibility(View.VISIBLE);

        indicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to "1" and any other position to "2". The presenter is given the
                // new param before the refresh, so the first page of the selected tab replaces the
                // old rows.
                String l = tab.getPosition() == 0? "1" : "2";
                teamPresenter.setParam(l);
                teamPresenter.refresh(Boolean.TRUE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        teamAdapter = new TeamAdapter(getApplicationContext());
        teamAdapter.useLoadMore();//开启加载更多
        recyclerview.setAdapter(teamAdapter);
        recyclerview.addOnScrollListener(loadListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * A null or empty list marks the last page; on a first page it also clears the rows. A
     * load-more page is appended, and any other page replaces the rows.
     */
    @Override
    public void onGetTeamListSuccess(ArrayList<TeamModel.User> users, int totalAmount) {
        loadListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (users == null || users.size() <= 0) {
            teamPresenter.setLast(true);
            if (!teamPresenter.isLoadMore()) {
                teamAdapter.updateData(new ArrayList<>());
            }
        } else {
            if(teamPresenter != null && teamPresenter.isLoadMore()){
                teamAdapter.addAll(AppUtils.conver2TeamItem(users));
            } else {
                teamAdapter.updateData(AppUtils.conver2TeamItem(users));
            }
        }

        // Once the last page is reached, further scroll loading is disabled; otherwise it is
        // re-enabled for the next page.
        if (teamPresenter.isLast()) {
            loadListener.setOnLoadDisable(true);
            loadListener.setOnLoadComplete();
        } else {
            loadListener.setOnLoadDisable(false);
            loadListener.setLoading(false);
        }

        // On a load-more page a total of 0 keeps the count text shown before.
        if(totalAmount > 0 || !teamPresenter.isLoadMore()){
            // For example, a first page reporting 25 members shows "总共25人", and an empty first
            // page shows "总共0人".
            total_container.setText("总共" + totalAmount +"人");
        }
    }

    @Override
    public void onGetTeamListFail(String msg) {
        // On a first-page failure the whole list is replaced by a single ITEM_TYPE_LOADING_FAIL
        // row; a failed load-more keeps the rows already loaded.
        loadListener.setOnLoadComplete();
        // The spinner is stopped on every failure, whether it came from a pull-to-refresh or not.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (teamAdapter != null && !(teamPresenter != null && teamPresenter.isLoadMore())) {
            //加载出错
            List<TeamItemModel> dataSource = new ArrayList<>();
            TeamItemModel teamItemModel = new TeamItemModel();
            teamItemModel.setType(TeamItemModel.ITEM_TYPE_LOADING_FAIL);
            teamItemModel.setData("zr");
            dataSource.add(teamItemModel);
            teamAdapter.updateData(dataSource);
        }
    }
}
