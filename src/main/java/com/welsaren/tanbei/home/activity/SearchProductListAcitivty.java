/*
 * Shows the goods found for a search keyword in a paged, pull-to-refresh list that the user can
 * toggle between a single-column list and a two-column grid. The keyword arrives as the "keyword"
 * extra. When it is present, it is displayed and set on a GoodsListReq handed to GoodsPresenter
 * before the first load. Every page is converted and fed into both GoodsListAdapter and
 * GoodSingleListAdapter, so switching layouts only swaps the attached adapter, with no reload.
 * Scrolling to the end asks for more unless the presenter reports the last page, and the
 * presenter's isLoadMore and isLast decide between append and replace and whether loading stays
 * enabled.
 */
package com.welsaren.tanbei.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.home.adapter.GoodSingleListAdapter;
import com.welsaren.tanbei.home.adapter.GoodsListAdapter;
import com.welsaren.tanbei.home.interfaces.IGoodsView;
import com.welsaren.tanbei.home.model.GoodsResult;
import com.welsaren.tanbei.home.model.request.GoodsListReq;
import com.welsaren.tanbei.home.presenter.GoodsPresenter;
import com.welsaren.tanbei.home.view.SearchDialog;

public class SearchProductListAcitivty extends BaseActivity implements IGoodsView {

    private TextView keyword_tv;
    private ImageView switch_btn;

    private GoodsPresenter presenter;

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewScrollListener loadListener;

    private GoodsListAdapter adapter;
    private GoodSingleListAdapter singleListAdapter;
    /**
     * True while the single-column adapter is attached. It starts true to match the adapter set at
     * the end of initView.
     */
    private boolean isSingleList=true;

    /**
     * Position scrolled to after an adapter swap; the switch button's handler computes it.
     */
    private int lastPostion;


    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Items are spaced 10dp apart, converted to pixels, with no gap above the first item.
        SpaceItemDecoration decoration = new SpaceItemDecoration(AndroidUtils.dip2px(getApplicationContext(),10));
        decoration.setNeedSpaceTop(false);
        recyclerview.addItemDecoration(decoration);
        final SearchProductListAcitivty acitivty=this;
        loadListener = new RecyclerViewScrollListener(recyclerview,
                () -> {
                    // Does not request pages past the last one.
                    if (!acitivty.presenter.isLast()) {
                        acitivty.presenter.loadMore();
                    }
                }
        );
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true,-20,100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Both adapters are cleared because both hold the same data. The fields are read when
            // the swipe happens, after they are assigned further down.
            if (acitivty.adapter.getDataSource() != null) {
                acitivty.adapter.clear();
            }
            if (acitivty.singleListAdapter.getDataSource() != null) {
                acitivty.singleListAdapter.clear();
            }
            acitivty.presenter.refresh();
        });

        keyword_tv = findViewById(R.id.keyword_tv);
        switch_btn = findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(v -> {
            // Map the visible position between the single-column list and the two-column grid
            if(acitivty.isSingleList){
                // Example: first visible position 7 in the list becomes 3 by integer division;
                // going back, 3 becomes 6.
                lastPostion=((LinearLayoutManager)acitivty.recyclerview.getLayoutManager()).findFirstVisibleItemPosition()/2;
            }else{
                lastPostion=((LinearLayoutManager)acitivty.recyclerview.getLayoutManager()).findFirstVisibleItemPosition()*2;
            }
            acitivty.switchListLayout();
        });
        // Opens the search screen and closes this one, so a new search replaces this screen
        // instead of stacking on it.
        findViewById(R.id.search_bar).setOnClickListener(v -> {
            acitivty.startActivity(new Intent(acitivty,SearchActivity.class));
            acitivty.finish();
        });
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            acitivty.finish();
        });
        presenter = new GoodsPresenter(this,this);
        String keyword = getIntent().getStringExtra("keyword");
        // Without a keyword, no request is built, nothing is loaded and the list stays empty.
        if(!TextUtils.isEmpty(keyword)){
            keyword_tv.setText(keyword);
            GoodsListReq req = GoodsListReq.build();
            req.setKeyWord(keyword);

            presenter. setGoodsListReq(req);
            presenter.loadData(444);
        }
        adapter = new GoodsListAdapter(getApplicationContext());
        adapter.useLoadMore();
        singleListAdapter = new GoodSingleListAdapter(getApplicationContext());
        singleListAdapter.useLoadMore();
        recyclerview.setAdapter(singleListAdapter);
        recyclerview.addOnScrollListener(loadListener);
    }


    /**
     * Flips isSingleList, attaches the other adapter and swaps the button icon. It then scrolls to
     * the mapped position and resets the loader, since the newly attached adapter already holds
     * every loaded page.
     */
    private void switchListLayout(){
        if(isSingleList){
            isSingleList=false;
            recyclerview.setAdapter(adapter);
            switch_btn.setImageResource(R.mipmap.switch_list);
        }else{
            isSingleList=true;
            recyclerview.setAdapter(singleListAdapter);
            switch_btn.setImageResource(R.mipmap.switch_diagram);
        }
        recyclerview.scrollToPosition(lastPostion);
        loadListener.setOnLoadComplete();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.search_product_list_activity_layout;
    }


    @Override
    public void onGetGoodsListSuccess(GoodsResult result) {
        loadListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty or null page marks the end but leaves the rows already loaded in place.
        if (result == null || result.goods == null || result.goods.size() <=0) {
            presenter.setLast(true);
        } else {
            // Both adapters receive each page, appended when paging and replacing their data
            // otherwise, so either layout can be shown at any time.
            if (presenter != null && presenter.isLoadMore()) {

                adapter.addAll(AppUtils.conver2GoodItem(result));
                singleListAdapter.addAll(AppUtils.conver2SingleGoodItem(result));
            } else {
                adapter.updateData(AppUtils.conver2GoodItem(result));
                singleListAdapter.updateData(AppUtils.conver2SingleGoodItem(result));
            }
        }

        // On the last page the loader is disabled and shows its complete state; otherwise it is
        // re-enabled.
        if (presenter.isLast()) {
            loadListener.setOnLoadDisable(true);
            loadListener.setOnLoadComplete();
        } else {
            loadListener.setOnLoadDisable(false);
            loadListener.setLoading(false);
        }
    }

    @Override
    public void onGetGoodsListFail(String msg) {
        // A failure ends the load and the refresh spinner and keeps the existing items.
        loadListener.setOnLoadComplete();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same shared static flag as SearchActivity, so the dialog is not shown here once
        // either screen has set it.
        if(!BaseConfig.isShow){
            BaseConfig.isShow=true;
            SearchDialog.showSearchDialog(this);
        }
    }
}
