/*
 * Shows the user's team as a paged list in two tabs, with the referrer line, pull-to-refresh,
 * load-more on scroll and a member total. TeamPresenter does the loading and holds the keyword,
 * loading-more and end-reached state. The result arrives in onGetTeamSuccess or onGetTeamFail,
 * which decide whether to replace or append adapter rows and reset the refresh spinner and scroll
 * listener. MyTeamTabListener reads the package-private presenter field to switch the level and
 * reload.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.user.UserTeamAdapter;
import com.welsaren.tanbei.app.forms.presenter.tasks.TeamPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.ITeamView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.TeamItemModel;
import com.welsaren.tanbei.app.model.TeamModel;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity implements ITeamView {

    /**
     * Package-private because MyTeamTabListener calls setKeyword and refreshTeam on it.
     */
    TeamPresenter presenter;
    private RecyclerView recyclerView;
    private String currentTab;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private TextView totalView;
    private RecyclerViewScrollListener scrollListener;
    private UserTeamAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private String referrerWeChat;
    private TextView referrerView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.my_team_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * On a first-page failure the whole list is replaced by one loading-failed item; a failed
     * load-more keeps the rows already loaded. The scroll listener is switched to its no-more
     * state.
     */
    @Override
    public void onGetTeamFail(String errorMsg) {
        scrollListener.showNoMore();
        // refreshLayout is assigned only after loadFirstPage has been called in initView, so a
        // callback can arrive while it is still null.
        if (refreshLayout != null){
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }
        if (adapter != null && !presenter.isLoadingMore()){
            List<TeamItemModel> newData = new ArrayList<>();
            TeamItemModel item = new TeamItemModel();
            item.setType(TeamItemModel.ITEM_TYPE_LOADING_FAIL);
            item.setData("zr");
            newData.add(item);
            adapter.setData(newData);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title);
        this.referrerView = findViewById(R.id.my_tuijian);
        titleView.setText("我的团队");
        findViewById(R.id.back_btn).setOnClickListener(v->{
            finish();
        });

        // Null or empty extras hide the referrer line completely.
        this.referrerWeChat = getIntent().getStringExtra("invitationWeChat");
        if (!TextUtils.isEmpty(this.referrerWeChat)){
            this.referrerView.setText("我的推荐人："+this.referrerWeChat);
            this.referrerView.setVisibility(View.VISIBLE);
        }else{
            this.referrerView.setVisibility(View.GONE);
        }

        this.currentTab = "1";
        this.tabLayout = findViewById(R.id.indicator);
        this.totalView = findViewById(R.id.total_container);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
//这里用线性显示 类似于listview
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing between rows is 1dp, converted to pixels for this device.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 1.0F));
        spaceItemDecoration.setIncludeFirstTop(false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The lambda reads the presenter field when the listener fires, so it does not matter that
        // the presenter is created a few lines later.
        scrollListener = new RecyclerViewScrollListener(recyclerView, ()->{
            presenter.loadMore();
        });
        presenter = new TeamPresenter(this, this);
        // The first tab (direct invitees) is level "1", as MyTeamTabListener maps it.
        presenter.setKeyword("1");
        // The first page is requested here rather than from the tab listener, which is registered
        // only after the tabs are added.
        presenter.loadFirstPage();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The spinner starts 20px above the top and settles 100px down, with scaling on.
        refreshLayout.setProgressViewOffset(true, 0-20, 100);
        refreshLayout.setOnRefreshListener(()->{
            presenter.reloadTeam();
        });

        // The order matters: index 0 becomes keyword "1" and index 1 becomes "2" in
        // MyTeamTabListener.
        tabTitles = new String[]{"直邀", "间邀"};
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        tabLayout.setVisibility(View.VISIBLE);
        // TabLayout selects the first tab as it is added, before this listener exists, so that
        // initial selection triggers no second load.
        tabLayout.addOnTabSelectedListener(new MyTeamTabListener(this));
        adapter = new UserTeamAdapter(getApplicationContext());
        // The load-more footer is added before the adapter is attached to the list.
        adapter.addLoadMoreFooter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);


    }

    @Override
    public void onGetTeamSuccess(ArrayList<TeamModel.User> users, int totalNumber) {
        // The in-flight load-more flag is cleared first so that a new page request can start.
        scrollListener.setLoadingMore(false);
        if (refreshLayout != null){
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }
        // A null or empty page marks the end of the list. On a first-page load it also empties the
        // list, while rows from earlier load-more pages are kept.
        if (users == null || users.size()<=0){
            presenter.setEndReached(true);
            if (adapter != null && !presenter.isLoadingMore()){
                adapter.setData(new ArrayList<TeamItemModel>());
            }
        }else if (users != null && users.size() > 0){
            // A load-more page is appended after the existing rows, and any other load replaces
            // them. For example, 20 rows plus a 10-user page gives 30 rows.
            if (presenter != null && presenter.isLoadingMore()){
                adapter.addAll(AppUtil.conver2TeamItem(users));
            }else{
                adapter.setData(AppUtil.conver2TeamItem(users));
            }
        }

        // At the end, the listener is set to loading and no-more. Otherwise both of its loading
        // flags are cleared.
        if (presenter.isEndReached()){
            scrollListener.setLoading(true);
            scrollListener.showNoMore();
        }else{
            scrollListener.setLoading(false);
            scrollListener.setLoadingMore(false);
        }

        // On a load-more page a zero or negative total leaves the previous text in place.
        if (totalNumber > 0 || !presenter.isLoadingMore()){
            this.totalView.setText("总共"+totalNumber+"人");
        }
    }
}
