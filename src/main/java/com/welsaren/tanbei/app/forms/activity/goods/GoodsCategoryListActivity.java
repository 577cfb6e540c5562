/*
 * Lists the goods of one category named by the launching intent, with pull-to-refresh and
 * scroll-to-load-more driven by GoodsListPresenter, which reports back through the IGoodsView
 * methods. All setup happens in initView; initData and initListener are empty. The presenter
 * tracks whether a load is a next page and whether the end has been reached. The success and
 * failure handlers read those flags to choose between replacing and appending rows and to set the
 * scroll listener's loading state. A search dialog is shown on every resume.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.goods.GoodsListAdapter;
import com.welsaren.tanbei.app.forms.presenter.goods.GoodsListPresenter;
import com.welsaren.tanbei.app.forms.view.SearchDialog;
import com.welsaren.tanbei.app.forms.view.interfaces.IGoodsView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.request.GoodsListReq;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按商品分类的商品列表
 */
public class GoodsCategoryListActivity extends BaseActivity implements IGoodsView {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private GoodsListAdapter adapter;
    private RecyclerViewScrollListener scrollListener;
    private String categoryId;
    private GoodsListPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.category_product_list_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title);
        // When the extra is absent or empty, the title falls back to a fixed text.
        String categoryTitle = getIntent().getStringExtra("category_tile");
        titleView.setText(TextUtils.isEmpty(categoryTitle) ? "分类商品列表" : categoryTitle);

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager)linearLayoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // An 8 dp gap between rows, converted to pixels for the current screen density.
        SpaceItemDecoration goodsItemDecoration = new SpaceItemDecoration(DensityUtils.dpToPx(getApplicationContext(), 8.0F));
        goodsItemDecoration.setIncludeFirstTop(false);
        recyclerView.addItemDecoration(goodsItemDecoration);

        //往下加载更多
        scrollListener = new RecyclerViewScrollListener(recyclerView, () -> presenter.loadNextPage());

        //下拉刷新事件绑定
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // Like the scroll callback above, this reads adapter and presenter when the refresh
        // happens, after both have been assigned below.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (adapter.getData() != null) {
                adapter.clearData();
            }
            presenter.refresh();
        });

        presenter = new GoodsListPresenter(this, this);

        // Without a category id no request is set, and nothing is loaded at start.
        categoryId = getIntent().getStringExtra("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            GoodsListReq goodsListReq = GoodsListReq.build(categoryId);
            presenter.setRequest(goodsListReq);
            //触发消息
            presenter.loadTask(111);
        }

        adapter = new GoodsListAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * On failure, loading more stops and the refresh spinner ends. A failed first page makes the
     * list a single type 5 placeholder row; a failed next page keeps the loaded rows.
     */
    @Override
    public void onGetGoodsListFail(String errorMsg) {
        // The no-more footer is shown for any failure, whether on the first page or a later one.
        scrollListener.showNoMore();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // isLoadingMore separates a failed next page from a failed first load or refresh.
        if (adapter != null && !presenter.isLoadingMore()) {
            List list = new ArrayList<>();
            RecyclerItem<Object> placeholder = new GoodsItemModel();
            placeholder.setType(5);
            placeholder.setData("zr");
            list.add(placeholder);
            adapter.setData(list);
        }
    }

    @Override
    public void onGetGoodsListSuccess(GoodsResult data) {
        scrollListener.setLoadingMore(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null or empty result marks the end instead of changing the rows.
        if (data == null || data.goods == null || data.goods.size() <= 0) {
            presenter.setReachedEnd(true);
        } else {
            // A next page appends items from the single-argument conversion. A first load or
            // refresh uses the (data, false, false) conversion, appending if the adapter already
            // holds a list and setting a new one otherwise.
            if (presenter != null && presenter.isLoadingMore()) {
                adapter.addAll(AppUtil.conver2GoodItem(data));
            } else {
                if (adapter.getData() != null) {
                    adapter.addAll(AppUtil.conver2GoodItem(data, false, false));
                } else {
                    adapter.setData(AppUtil.conver2GoodItem(data, false, false));
                }
            }
        }
        // At the end the listener is marked loading and shows the no-more footer; otherwise both
        // loading flags are cleared so the next scroll can load.
        if (presenter.isReachedEnd()) {
            scrollListener.setLoading(true);
            scrollListener.showNoMore();
        } else {
            scrollListener.setLoading(false);
            scrollListener.setLoadingMore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after creation.
        SearchDialog.show(this);
    }
}
