/*
 * Shows a vertically scrolling, paged list of goods for one category, whose id and title arrive as
 * intent extras. initView connects the list, pull-to-refresh and scroll loading to a
 * GoodsPresenter. The presenter reports back through onGetGoodsListSuccess or onGetGoodsListFail.
 * Both callbacks stop the refresh spinner and reset the scroll listener, then add rows, replace
 * them, or show a single failure row. The first request is sent only when a category id is
 * present; without one the list stays empty until the user pulls to refresh.
 */
package com.welsaren.tanbei.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.home.adapter.GoodsListAdapter;
import com.welsaren.tanbei.home.interfaces.IGoodsView;
import com.welsaren.tanbei.home.model.GoodsItemModel;
import com.welsaren.tanbei.home.model.GoodsResult;
import com.welsaren.tanbei.home.model.request.GoodsListReq;
import com.welsaren.tanbei.home.presenter.GoodsPresenter;
import com.welsaren.tanbei.home.view.SearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表
 */
public class CategoryProductListActivity extends BaseActivity implements IGoodsView {
    private String categoryId;
    private GoodsPresenter goodsPresenter;
    private RecyclerView recyclerview;
    private GoodsListAdapter goodsListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Its callback calls goodsPresenter.loadMore(). Both result callbacks reset its loading and
     * disabled flags so that a further page can be requested, or stop it once the presenter
     * reports the last page.
     */
    private RecyclerViewScrollListener loadListener;

    @Override
    protected int provideLayoutResId() {
        return R.layout.category_product_list_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.title);
        String category_tile = getIntent().getStringExtra("category_tile");
        // A null or empty title extra falls back to the fixed heading text.
        title.setText(TextUtils.isEmpty(category_tile) ? "分类商品列表" : category_tile);
        findViewById(R.id.back_btn).setOnClickListener((v) -> {
            finish();
        });

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Rows are separated by 8dp converted to pixels for this screen, and the gap above the
        // first row is turned off.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AndroidUtils.dip2px(getApplicationContext(), 8));
        spaceItemDecoration.setNeedSpaceTop(false);
        recyclerview.addItemDecoration(spaceItemDecoration);
        // The lambda reads goodsPresenter only when it fires, not when it is created, so the
        // assignment further down is in place before any scroll can trigger it.
        loadListener = new RecyclerViewScrollListener(recyclerview, () -> {
            goodsPresenter.loadMore();
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置样式刷新显示的位置
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Existing rows are cleared before the refresh. A refreshed first page is not a
            // load-more, so when an adapter data source exists the success callback appends with
            // addAll; clearing first keeps stale rows from staying above the new page.
            if (goodsListAdapter.getDataSource() != null) {
                goodsListAdapter.clear();
            }
            goodsPresenter.refresh();

        });

        goodsPresenter = new GoodsPresenter(this, this);
        //加载数据
        categoryId = getIntent().getStringExtra("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            GoodsListReq goodsListReq = GoodsListReq.build(categoryId);
            goodsPresenter.setGoodsListReq(goodsListReq);
            // The presenter keeps the request built from the category id, so later refresh and
            // loadMore calls reuse it.
            goodsPresenter.loadData(111);
        }

        goodsListAdapter = new GoodsListAdapter(getApplicationContext());
        recyclerview.setAdapter(goodsListAdapter);
        recyclerview.addOnScrollListener(loadListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onGetGoodsListSuccess(GoodsResult goodsResult) {
        loadListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null result, a null goods list or an empty one marks the presenter's last page and
        // leaves the rows already shown untouched.
        if (goodsResult == null || goodsResult.goods == null || goodsResult.goods.size() <= 0) {
            goodsPresenter.setLast(true);
        } else {
            // A load-more page is appended using the one-argument conversion. Any other page uses
            // the conversion with both flags false: it is appended when the adapter already has a
            // data source, and otherwise handed to updateData. For example, after a
            // pull-to-refresh has cleared the adapter, a non-null data source sends the first page
            // down the addAll branch.
            if(goodsPresenter != null && goodsPresenter.isLoadMore()){
                goodsListAdapter.addAll(AppUtils.conver2GoodItem(goodsResult));
            } else if(goodsListAdapter.getDataSource() != null){
                goodsListAdapter.addAll(AppUtils.conver2GoodItem( goodsResult,false,false));
            } else {
                goodsListAdapter.updateData(AppUtils.conver2GoodItem( goodsResult,false,false));
            }

        }

        // On the last page further loading is disabled and the footer is marked complete;
        // otherwise loading is re-enabled for the next scroll.
        if (goodsPresenter.isLast()) {
            loadListener.setOnLoadDisable(true);
            loadListener.setOnLoadComplete();
        } else {
            loadListener.setOnLoadDisable(false);
            loadListener.setLoading(false);
        }

    }

    @Override
    public void onGetGoodsListFail(String msg) {
        // Any failure, including one during load-more, replaces every row with one
        // ITEM_TYPE_LOADING_FAIL row after stopping the load footer and the spinner.
        loadListener.setOnLoadComplete();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (goodsListAdapter != null) {
            //加载出错
            List<GoodsItemModel> dataSource = new ArrayList<>();
            GoodsItemModel goodsItemModel = new GoodsItemModel();
            goodsItemModel.setType(GoodsItemModel.ITEM_TYPE_LOADING_FAIL);
            goodsItemModel.setData("zr");
            dataSource.add(goodsItemModel);
            goodsListAdapter.updateData(dataSource);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search dialog opens only while the shared static flag is false. The flag is set to
        // true first, so later resumes of this or any other screen that checks it skip the dialog
        // while it stays true.
        if (!BaseConfig.isShow) {
            BaseConfig.isShow = true;
            SearchDialog.showSearchDialog(CategoryProductListActivity.this);
        }
    }
}
