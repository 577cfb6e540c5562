/*
 * Shows a paged, pull-to-refresh list of hot activities, with an empty view for when nothing comes
 * back. The presenter loads pages and reports through HotActivityListCallback, which fills the
 * adapter and writes pageNo and isEnd back here. Scrolling near the end asks for pageNo + 1 until
 * isEnd is 1, and a pull refresh clears the rows and starts again at page 1. The setup methods
 * depend on their order: initView creates the adapter and views, initListener then builds the
 * presenter and wires everything to it, and initData needs that presenter.
 */
package com.welsaren.tanbei.app.forms.activity.common;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.goods.HotActivityListAdapter;
import com.welsaren.tanbei.app.forms.presenter.goods.HotActivityPresenter;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class HotActivityActivity extends BaseActivity implements View.OnClickListener {
    HotActivityListAdapter adapter;
    private RecyclerView recyclerView;
    private HotActivityPresenter presenter;
    RecyclerViewScrollListener scrollListener;
    SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView;

    /**
     * Last page the callback accepted; the next scroll load requests one more than this, so after
     * page 2 it asks for 3.
     */
    int pageNo = 1;
    /**
     * Becomes 1 once a response reports no further pages; load-more then stops until a refresh
     * sets it back to 0.
     */
    int isEnd = 0;


    @Override
    protected void initData(Bundle bundle) {
        presenter.loadPage(pageNo);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        presenter = new HotActivityPresenter(this, new HotActivityListCallback(this));
        recyclerView.setAdapter(adapter);

        scrollListener = new RecyclerViewScrollListener (recyclerView, () -> {
            //加载更多
            if (isEnd != 1) {
                int nextPage = pageNo + 1;
                presenter.loadPage(nextPage);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setProgressViewOffset(false, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Rows and paging state are reset before the request, so load-more continues from page
            // 2 once the first page arrives.
            clearAdapterData();
            pageNo = 1;
            isEnd = 0;
            presenter.loadFirstPage();
        });
    }

    private void clearAdapterData() {
        if (adapter != null && adapter.getData() != null) {
            adapter.clearData();
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        adapter = new HotActivityListAdapter(this);
        adapter.addLoadMoreFooter();
        recyclerView = findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.hot_activity_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK resources held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Called by the callback to show either the list or the empty view; a view that has not been
     * looked up yet is skipped.
     */
    final void showEmptyView(boolean show) {
        if (show) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
