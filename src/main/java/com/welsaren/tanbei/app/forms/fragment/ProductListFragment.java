/*
 * Shows a paged, vertical list of goods for the "category_id" fragment argument, with
 * pull-to-refresh and load-more on scroll. initView picks the presenter request and task from that
 * id, and it builds the adapter and attaches the scroll listener only when the id is non-empty. A
 * first-page goods result calls refreshCategory, whose CategoryPresenter answer inserts extra rows
 * at the head of the list through onGetCategorySuccess. Both callbacks read the presenter's
 * loading-more and reached-end flags to decide between replacing and appending rows and how to
 * drive the load-more footer.
 */
package com.welsaren.tanbei.app.forms.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.goods.GoodsListAdapter;
import com.welsaren.tanbei.app.forms.fragment.base.MainTabFragment;
import com.welsaren.tanbei.app.forms.presenter.goods.CategoryPresenter;
import com.welsaren.tanbei.app.forms.presenter.goods.GoodsListPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.ICategoryView;
import com.welsaren.tanbei.app.forms.view.interfaces.IGoodsView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.CategoryResult;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.request.GoodsListReq;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品列表
 */
public class ProductListFragment extends MainTabFragment implements IGoodsView, ICategoryView {

    /**
     * Compared with the "category_id" argument: "like" gets its own task and no category lookup,
     * and "jingxuan" gets its own task, marks the list special and loads the whole category list.
     */
    public final static String DATA_TYPE_LIKE = "like";
    public final static String DATA_TYPE_JINGXUAN = "jingxuan";

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GoodsListPresenter presenter;
    private RecyclerViewScrollListener loadListener;
    private GoodsListAdapter adapter;
    private String categoryId;
    private CategoryPresenter goodsCategoryPresenter;
    /**
     * Set only for the "jingxuan" id and passed to the first-page conversion in
     * onGetGoodsListSuccess.
     */
    private boolean isSpecial;

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Puts 8dp of space between rows but none above the first row.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 8.0F));
        decoration.setIncludeFirstTop(false);
        recyclerview.addItemDecoration(decoration);
        // Each trigger asks for the next page; the listener is attached only in the branch that
        // also creates the adapter.
        loadListener = new RecyclerViewScrollListener(recyclerview, () -> presenter.loadNextPage());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // With no category id there is no adapter and no request, so the spinner is stopped
            // here because no callback would ever stop it.
            if (adapter == null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (adapter.getData() != null) {
                adapter.clearData();
            }
            presenter.refresh();
        });

        presenter = new GoodsListPresenter(getActivity(), this);
        // Arguments are required; a fragment created without them throws a NullPointerException
        // here.
        categoryId = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            //按分类选择加载任务
            int task = 111;
            GoodsListReq request = GoodsListReq.build();
            if (categoryId.equals(DATA_TYPE_JINGXUAN)) {
                task = 222;
                isSpecial = true;
            } else if (categoryId.equals(DATA_TYPE_LIKE)) {
                task = 333;
            } else {
                request.setCategoryId(categoryId);
            }
            presenter.setRequest(request);
            presenter.loadTask(task);
            adapter = new GoodsListAdapter(getActivity());
            adapter.addLoadMoreFooter();
            recyclerview.setAdapter(adapter);
            recyclerview.addOnScrollListener(loadListener);
        }
    }

    /**
     * The first call creates the category presenter, except for "like", where it stays null and
     * every call does nothing. "jingxuan" loads the full list and any other id searches its own
     * sub-categories. Later calls reload the same presenter.
     */
    private void refreshCategory() {
        if (goodsCategoryPresenter == null) {
            if (!categoryId.equals(DATA_TYPE_LIKE)) {
                goodsCategoryPresenter = new CategoryPresenter(getActivity(), this);
                if (!categoryId.equals(DATA_TYPE_JINGXUAN)) {
                    goodsCategoryPresenter.searchCategory(categoryId);
                } else {
                    goodsCategoryPresenter.loadCategoryList();
                }
            }
        } else {
            goodsCategoryPresenter.reload();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle state) {
        super.onCreateViewLazy(state);
        setContentView(R.layout.goods_list_fragment_layout);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetCategoryFail(String message) {

    }

    /**
     * Every insert goes to index 0, so the last one ends on top. The final head is the banner row,
     * the sub-category row, the placeholder, then the category goods, then the goods already
     * loaded.
     */
    @Override
    public void onGetCategorySuccess(CategoryResult data) {
        //分类数据的列表
        if (data != null) {
            //商品列表信息
            if (data.goods != null && data.goods.size() > 0) {
                if (adapter.getData() != null) {
                    List list = AppUtil.conver2GoodItem(data.goods);
                    //倒序添加到列表头部
                    for (int i = list.size() - 1; i >= 0; i--) {
                        adapter.addItem((GoodsItemModel) list.get(i), 0);
                    }
                } else {
                    adapter.setData(AppUtil.conver2GoodItem(data.goods));
                }
                //加一个条数占位
                if (adapter.getData() != null) {
                    adapter.addItem(AppUtil.addHeaderItem(), 0);
                } else {
                    List<GoodsItemModel> list = new ArrayList<>();
                    list.add(AppUtil.addHeaderItem());
                    adapter.setData(list);
                }
            }
            //添加子栏目条
            if (!CollectionUtils.isEmpty(data.categroys)) {
                GoodsItemModel category = new GoodsItemModel();
                category.setType(6);
                category.setData(data.categroys);

                if (!CollectionUtils.isEmpty(adapter.getData())) {
                    // Removes the first earlier type 6 row, so a reload replaces the sub-category
                    // row instead of stacking a second one.
                    Iterator<GoodsItemModel> iterator = adapter.getData().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getType() == 6) {
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.addItem(category, 0);
                } else {
                    List list = new ArrayList<>();
                    list.add(category);
                    adapter.setData(list);
                }

            }
            //广告位
            if (!CollectionUtils.isEmpty(data.banners)) {
                GoodsItemModel banner = new GoodsItemModel();
                banner.setType(1);
                banner.setData(data.banners);
                if (!CollectionUtils.isEmpty(adapter.getData())) {
                    // Same replacement for the type 1 row that carries the banners.
                    Iterator<GoodsItemModel> iterator = adapter.getData().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getType() == 1) {
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.addItem(banner, 0);
                } else {
                    List list = new ArrayList<>();
                    list.add(banner);
                    adapter.setData(list);
                }
            }
            // Scrolls to the top so the rows just added at the head are in view.
            recyclerview.scrollToPosition(0);
        }

    }

    @Override
    public void onGetGoodsListFail(String desc) {
        // A failure on the first page replaces the whole list with a single type 5 item; a failed
        // next page keeps the loaded rows.
        loadListener.showNoMore();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        //为空用空白图填充
        if (adapter != null && !presenter.isLoadingMore()) {
            List list = new ArrayList<>();
            RecyclerItem<Object> emptyItem = new GoodsItemModel();
            emptyItem.setType(5);
            emptyItem.setData("zr");
            list.add(emptyItem);
            adapter.setData(list);
        }
    }

    @Override
    public void onGetGoodsListSuccess(GoodsResult data) {
        //获取头部栏目图标
        if (!presenter.isLoadingMore()) refreshCategory();
        loadListener.setLoadingMore(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty or missing page marks the end of the data instead of touching the list.
        if (data != null && data.goods != null && data.goods.size() > 0) {
            if (presenter != null && presenter.isLoadingMore()) {
                adapter.addAll(AppUtil.conver2GoodItem(data));
            } else {
                // A first page replaces every row, including any head rows from an earlier
                // category answer, and uses the conversion that also takes isSpecial.
                adapter.setData(AppUtil.conver2GoodItem(data, true, isSpecial));
                recyclerview.scrollToPosition(0);
            }
        } else {
            presenter.setReachedEnd(true);
        }
        // Once the end is reached, the listener stays flagged as loading and shows its no-more
        // footer. Otherwise both flags are cleared so the next scroll to the bottom can request
        // another page.
        if (presenter.isReachedEnd()) {
            loadListener.setLoading(true);
            loadListener.showNoMore();
        } else {
            loadListener.setLoading(false);
            loadListener.setLoadingMore(false);
        }
    }

}
