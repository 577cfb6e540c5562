/*
 * Shows a scrolling list of goods for the category value passed as "category_id", with
 * pull-to-refresh and load-more on scroll. initView reads that value, configures the
 * GoodsPresenter request and starts the first load. The presenter answers through
 * onGetGoodsListSuccess or onGetGoodsListFail. After a first-page result, refreshCategory asks a
 * CategoryPresenter for header content, and onGetCategorySuccess stacks header goods, a header
 * item, a category row and a banner above the page goods in the same adapter. The adapter,
 * presenter and scroll listener are shared by all callbacks and are set up in initView.
 */
package com.welsaren.tanbei.home.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;
import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.home.adapter.GoodsListAdapter;
import com.welsaren.tanbei.home.fragment.base.MainTabFragment;
import com.welsaren.tanbei.home.interfaces.ICategoryView;
import com.welsaren.tanbei.home.interfaces.IGoodsView;
import com.welsaren.tanbei.home.model.BannerModel;
import com.welsaren.tanbei.home.model.CategoryModel;
import com.welsaren.tanbei.home.model.CategoryResult;
import com.welsaren.tanbei.home.model.GoodsItemModel;
import com.welsaren.tanbei.home.model.GoodsResult;
import com.welsaren.tanbei.home.model.request.GoodsListReq;
import com.welsaren.tanbei.home.presenter.CategoryPresenter;
import com.welsaren.tanbei.home.presenter.GoodsPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductListFragment extends MainTabFragment implements IGoodsView,
        ICategoryView {
    /**
     * Special category_id values: DATA_TYPE_JINGXUAN sets isSpecial and loads index header
     * content, DATA_TYPE_LIKE loads no header content, and any other value is sent as the
     * request's category id.
     */
    public static final String DATA_TYPE_JINGXUAN = "jingxuan";
    public static final String DATA_TYPE_LIKE = "like";
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Calls presenter.loadMore when the list is scrolled far enough; its loading and disabled
     * flags are reset after every goods result.
     */
    private com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener loadListener;
    private GoodsListAdapter adapter;
    private GoodsPresenter presenter;
    private String categoryId;
    private CategoryPresenter categoryPresenter;
    /**
     * True only for the DATA_TYPE_JINGXUAN list; it is passed to conver2GoodItem only when a first
     * page replaces the adapter data.
     */
    private boolean isSpecial;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout is set before initView because initView looks up its views in it.
        setContentView(R.layout.product_list_fragment_layout);
        initView();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        //设置为纵向
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // Puts an 8 dp gap, converted to pixels for this device, between items, with no gap above
        // the first item.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AndroidUtils
                .dip2px(getApplicationContext(), 8.0F));
        spaceItemDecoration.setNeedSpaceTop(false);
        recyclerview.addItemDecoration(spaceItemDecoration);

        // The lambda reads presenter when it fires, so assigning presenter further down is enough;
        // the listener is only attached to the list after that assignment.
        loadListener = new RecyclerViewScrollListener(recyclerview, () -> {
            presenter.loadMore();
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner starts 20 px above the top, travels down to 100 px and scales in as
        // it appears.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // No adapter exists when category_id was empty, so there is nothing to refresh and the
            // spinner is stopped at once.
            if (adapter == null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // Clearing first lets the refreshed first page and the header items arrive into an
            // empty list.
            if (adapter.getDataSource() != null) {
                adapter.clear();
            }
            presenter.refresh();
        });

        presenter = new GoodsPresenter(getActivity(), this);
        categoryId = getArguments().getString("category_id");
        // With no category id, no request is made and no adapter or scroll listener is attached,
        // so the list stays empty.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        // event selects the kind of list for the presenter: 222 for DATA_TYPE_JINGXUAN, 333 for
        // DATA_TYPE_LIKE, and 111 for any other value, which is also set on the request.
        int event;
        GoodsListReq req = GoodsListReq.build();
        if (categoryId.equals(DATA_TYPE_JINGXUAN)) {
            isSpecial = true;
            event = 222;
        } else if (categoryId.equals(DATA_TYPE_LIKE)) {
            event = 333;
        } else {
            req.setCategoryId(categoryId);
            event = 111;
        }
        presenter.setGoodsListReq(req);
        presenter.loadData(event);
        adapter = new GoodsListAdapter(getActivity());
        adapter.useLoadMore();
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(loadListener);
    }


    @Override
    public void onGetGoodsListSuccess(GoodsResult result) {
        // Only a first page (the initial load or a refresh) reloads the header content; load-more
        // pages leave it in place.
        if (!presenter.isLoadMore()) {
            refreshCategory();
        }
        loadListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null or empty page marks the list as finished, so no further load-more is requested.
        if (result == null || result.goods == null || result.goods.size() <= 0) {
            presenter.setLast(true);
        } else {
            // A load-more page is appended. A first page replaces the whole list and scrolls back
            // to the top.
            if (presenter != null && presenter.isLoadMore()) {
                adapter.addAll(AppUtils.conver2GoodItem(result));
            } else {
                adapter.updateData(AppUtils.conver2GoodItem(result, true, isSpecial));
                recyclerview.scrollToPosition(0);
            }
        }
        // At the last page the listener is disabled and shows completion; otherwise it is armed
        // again for the next scroll.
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
        // On failure, all adapter content is replaced by a single ITEM_TYPE_LOADING_FAIL item, so
        // goods already shown are dropped.
        loadListener.setOnLoadComplete();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            List<GoodsItemModel> list = new ArrayList<>();
            GoodsItemModel it = new GoodsItemModel();
            it.setType(GoodsItemModel.ITEM_TYPE_LOADING_FAIL);
            it.setData("zr");
            list.add(it);
            adapter.updateData(list);
        }
    }

    private void refreshCategory() {
        // The CategoryPresenter is created on the first call and loads by category id or
        // loadIndex. Later calls only refresh it. DATA_TYPE_LIKE never gets one, so its list has
        // no header content.
        if (categoryPresenter == null) {
            if (categoryId.equals(DATA_TYPE_LIKE)) {
                return;
            }
            categoryPresenter = new CategoryPresenter(getActivity(), this);
            if (!categoryId.equals(DATA_TYPE_JINGXUAN)) {
                categoryPresenter.load(categoryId);
            } else {
                categoryPresenter.loadIndex();
            }
        } else {
            categoryPresenter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetCategorySuccess(CategoryResult result) {
        // Every block below inserts at index 0, so the last insert ends up on top. For a list that
        // already holds page goods, the order is: header goods inserted in reverse so they keep
        // their order, then the header item, then the category row, then the banner. The result
        // reads banner, category, header item, header goods, page goods.
        if (result == null) {
            return;
        }
        if (result.goods != null && result.goods.size() > 0) {
            if (adapter.getDataSource() != null) {
                List list = AppUtils.conver2GoodItem(result.goods);
                for (int i = list.size() - 1; i >= 0; i--) {
                    adapter.insert((BaseAdapterModel) list.get(i), 0);
                }
            } else {
                adapter.updateData(AppUtils.conver2GoodItem(result.goods));
            }
            if (adapter.getDataSource() != null) {
                adapter.insert(AppUtils.addHeaderItem(), 0);
            } else {
                // init adapter info
                List<GoodsItemModel> list = new ArrayList<>();
                list.add(AppUtils.addHeaderItem());
                adapter.updateData(list);
            }
        }

        if (result.categroys != null && result.categroys.size() > 0) {
            List<CategoryModel> categories = new ArrayList<>();
            for (BannerModel banner : result.categroys) {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.id = banner.id;
                categoryModel.name = banner.name;
                categoryModel.imageUrl = banner.imageUrl;
                categories.add(categoryModel);
            }
            GoodsItemModel categoryItem = new GoodsItemModel();
            categoryItem.setType(GoodsItemModel.ITEM_TYPE_CATEGORY);
            categoryItem.setData(categories);
            // Any earlier category row is removed before the new one is inserted, so a refresh
            // never shows two. A data source that exists but is empty gets no row.
            if (adapter.getDataSource() != null) {
                if (adapter.getDataSource().size() > 0) {
                    for (Iterator<GoodsItemModel> iterator = adapter.getDataSource().iterator(); iterator
                            .hasNext(); ) {
                        GoodsItemModel value = iterator.next();
                        if (value.getType() == GoodsItemModel.ITEM_TYPE_CATEGORY) {
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.insert(categoryItem, 0);
                }
            } else {
                List<GoodsItemModel> list = new ArrayList<>();
                list.add(categoryItem);
                adapter.updateData(list);
            }
        }

        if (result.banners != null && result.banners.size() > 0) {
            GoodsItemModel bannerItmem = new GoodsItemModel();
            bannerItmem.setType(GoodsItemModel.ITEM_TYPE_BANNER);
            bannerItmem.setData(result.banners);
            // The banner follows the same rule as the category row. Its insert runs last, so it
            // sits above everything else.
            if (adapter.getDataSource() != null) {
                if (adapter.getDataSource().size() > 0) {
                    for (Iterator<GoodsItemModel> iterator = adapter.getDataSource().iterator(); iterator
                            .hasNext(); ) {
                        GoodsItemModel value = iterator.next();
                        if (value.getType() == GoodsItemModel.ITEM_TYPE_BANNER) {
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.insert(bannerItmem, 0);
                }
            } else {
                List<GoodsItemModel> list = new ArrayList<>();
                list.add(bannerItmem);
                adapter.updateData(list);
            }
        }
        // The list jumps to the top so the newly inserted header content is visible.
        recyclerview.scrollToPosition(0);
    }

    @Override
    public void onGetCategoryFail(String msg) {

    }

}
