/*
 * Shows search results for one channel tab of GoodsSearchListAcitivty and keeps the same results
 * in two adapters, so switching layouts only swaps adapters. The tab index read from the
 * "search_type" argument selects the source code and the filter checkbox labels from two string
 * arrays. A search starts from initView with the activity's keyword, from a change to either
 * checkbox, or from a sticky SearchEvent. Each one builds a new GoodsListReq for the shared
 * presenter, and its IGoodsView callbacks fill both adapters in step, toggle the empty view and
 * footers, and set the paging flags. EventBus registration happens in onCreateViewLazy and is
 * undone in onDestroy.
 */
package com.welsaren.tanbei.app.forms.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SwitchModeEevnt;
import com.welsaren.tanbei.base.event.bean.SearchEvent;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsSearchListAcitivty;
import com.welsaren.tanbei.app.forms.adapter.goods.GoodSingleListAdapter;
import com.welsaren.tanbei.app.forms.adapter.goods.GoodsListAdapter;
import com.welsaren.tanbei.app.forms.fragment.base.MainTabFragment;
import com.welsaren.tanbei.app.forms.presenter.goods.GoodsListPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IGoodsView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.request.GoodsListReq;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchProductListFragment extends MainTabFragment implements IGoodsView {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GoodsListPresenter presenter;
    private RecyclerViewScrollListener loadListener;
    private GoodsListAdapter listAdapter;
    private GoodSingleListAdapter singleListAdapter;
    /**
     * Indexed by curPosition, so it needs an entry for every tab index; an empty entry hides the
     * filter bar.
     */
    private String[] channelConditions;
    /**
     * Source codes also indexed by curPosition and sent with every request.
     */
    private String[] channels;
    private boolean hasCoupon;      //是否只显示高额券
    private boolean isTmall;        //是否只显示天猫商城
    private LinearLayout ticketMallView;
    private View channelGroupLine;
    private CheckBox leftBtn;
    private CheckBox rightBtn;
    private GoodsSearchListAcitivty acitivty;
    private int curPosition = 0;        //当前频道
    /**
     * Scroll target computed when the layout switch swaps adapters.
     */
    private int lastPostion;
    /**
     * Compared with each incoming SearchEvent keyword, so an unchanged keyword does not search
     * again.
     */
    private String curSearchKey;        //当前搜索关键词
    private View emptyView;
    /**
     * Footer views are fetched from the adapters on first use and cached.
     */
    private View listFooterView;
    private View singleListFooterView;

    private boolean adapterIsEmpty() {
        // True when there is no adapter, or when the adapter holds only its load-more footer: a
        // cleared list with a footer has an item count of 1.
        return listAdapter == null ? true : (listAdapter.getFooterView() != null && listAdapter.getItemCount() == 1);
    }

    private void initView() {
        emptyView = findViewById(R.id.empty_view);
        ticketMallView = (LinearLayout) findViewById(R.id.channel_group);
        channelGroupLine = findViewById(R.id.channel_group_line);
        leftBtn = (CheckBox) findViewById(R.id.condition1);
        rightBtn = (CheckBox) findViewById(R.id.condition2);
        // Each checkbox change stores the filter and starts a fresh search with the activity's
        // current sort order and field.
        leftBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hasCoupon = isChecked;
            search(acitivty.getSortOrder(), acitivty.getSortField());
        });
        rightBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isTmall = isChecked;
            search(acitivty.getSortOrder(), acitivty.getSortField());
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Puts 10dp of space between rows but none above the first row.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 10.0F));
        decoration.setIncludeFirstTop(false);
        recyclerview.addItemDecoration(decoration);
        loadListener = new RecyclerViewScrollListener(recyclerview, () -> {
            // Past the last page, a scroll to the bottom only hides both footers instead of
            // requesting again.
            if (!presenter.isReachedEnd()) {
                presenter.loadNextPage();
            } else {
                //没有更多
                setFooterViewVisiable(false);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clears both adapters so neither layout shows stale rows while the refresh runs.
            if (listAdapter.getData() != null) {
                listAdapter.clearData();
            }
            if (singleListAdapter.getData() != null) {
                singleListAdapter.clearData();
            }
            presenter.refresh();
        });

        presenter = new GoodsListPresenter(getActivity(), this);
        acitivty = (GoodsSearchListAcitivty) getActivity();
        if (getArguments() != null) {
            // Falls back to tab 0 when no arguments are given.
            curPosition = getArguments().getInt("search_type", 0);
        }
        //搜索条件，空则不展示
        channelConditions = getActivity().getResources().getStringArray(R.array.tab_conditions);
        setChannelConditions(curPosition);
        //搜索source
        channels = getActivity().getResources().getStringArray(R.array.channel_code);
        curSearchKey = acitivty.getKeyword();
        TraceLog.debug("Tag", "Activity传递的搜索关键词:" + curSearchKey);
        // This runs before the adapters below exist; clearData and setFooterViewVisiable check for
        // null adapters, so the first search can start this early.
        searchGoods(curSearchKey);

        listAdapter = new GoodsListAdapter(getApplicationContext());
        listAdapter.addLoadMoreFooter();
        singleListAdapter = new GoodSingleListAdapter(getApplicationContext());
        singleListAdapter.addLoadMoreFooter();
        // The single-item adapter is shown first; switchListLayout swaps it later.
        recyclerview.setAdapter(singleListAdapter);
        recyclerview.addOnScrollListener(loadListener);
    }

    private void search(String sort, String field) {
        // Clears both lists and hides the footers before the new request, so old results never mix
        // with new ones.
        clearData();
        //排序方式等
        GoodsListReq req = GoodsListReq.build();
        req.setSort(sort);
        req.setSortField(field);
        //渠道过滤
        req.setSource(channels[curPosition]);
        //有高额券
        if (hasCoupon) {
            // Unchecked leaves the coupon field unset rather than sending a negative value.
            req.setHasCoupon("1");
        }
        //天猫商城
        req.setTmall(isTmall);
        //关键字
        try {
            // The keyword is URL-encoded as UTF-8, for example "a b" becomes "a+b"; a null keyword
            // stays null. UTF-8 exists on every Java platform, so the raw-keyword fallback is not
            // expected to run.
            req.setKeyWord(curSearchKey == null ? null : URLEncoder.encode(curSearchKey, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            req.setKeyWord(curSearchKey);
        }
        presenter.setRequest(req);
        ProgressDialogManager.show(getActivity());
        presenter.refresh();
    }

    /**
     * An empty entry hides the filter bar and its divider. Otherwise the entry is split on the
     * full-width comma: "X，Y" labels the left box X and shows the right box as Y, while "X" hides
     * the right box.
     */
    private void setChannelConditions(int position) {
        //搜索条件为空时，不显示
        if (TextUtils.isEmpty(channelConditions[position])) {
            ticketMallView.setVisibility(View.GONE);
            channelGroupLine.setVisibility(View.GONE);
        } else {
            TraceLog.debug("TAG", "搜索条件：" + channelConditions[position]);
            ticketMallView.setVisibility(View.VISIBLE);
            channelGroupLine.setVisibility(View.VISIBLE);
            String[] condition = channelConditions[position].split("，");
            if (condition.length > 0) {
                //左侧条件
                leftBtn.setText(condition[0]);
            }
            if (condition.length > 1) {
                //右侧条件
                rightBtn.setText(condition[1]);
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                rightBtn.setVisibility(View.GONE);
            }
        }
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            if (recyclerview != null) recyclerview.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        } else {
            if (recyclerview != null) recyclerview.setVisibility(View.VISIBLE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Safe to call before the adapters exist, and it also hides both footers.
     */
    public void clearData() {
        if (listAdapter != null && listAdapter.getData() != null) {
            listAdapter.clearData();
        }
        if (singleListAdapter != null && singleListAdapter.getData() != null) {
            singleListAdapter.clearData();
        }
        setFooterViewVisiable(false);
    }

    @Override
    protected void onCreateViewLazy(Bundle state) {
        super.onCreateViewLazy(state);
        setContentView(R.layout.fragment_search_list_layout);
        initView();
        // Registered after initView, so sticky events delivered during register() find the views
        // and adapters already built. The isRegistered check avoids registering the same
        // subscriber twice when the view is created again.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetGoodsListFail(String desc) {
        loadListener.showNoMore();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        //为空用空白图填充
        if (adapterIsEmpty()) {
            setEmptyView(true);
        }
    }

    @Override
    public void onGetGoodsListSuccess(GoodsResult data) {
        loadListener.setLoadingMore(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (data != null && !CollectionUtils.isEmpty(data.goods)) {
            setEmptyView(false);
            // Both adapters are appended or replaced together, so switching layouts always shows
            // the same results.
            if (presenter != null && presenter.isLoadingMore()) {
                listAdapter.addAll(AppUtil.conver2GoodItem(data));
                singleListAdapter.addAll(AppUtil.conver2SingleGoodItem(data));
            } else {
                listAdapter.setData(AppUtil.conver2GoodItem(data));
                singleListAdapter.setData(AppUtil.conver2SingleGoodItem(data));
            }
            //display footer view
            setFooterViewVisiable(true);
        } else {
            //没有结果 提示画面
            if (presenter != null && !presenter.isLoadingMore()) {
                setEmptyView(true);
            } else {
                setEmptyView(false);
            }
            presenter.setReachedEnd(true);
        }
        if (presenter.isReachedEnd()) {
            loadListener.setLoading(true);
            loadListener.showNoMore();
        } else {
            loadListener.setLoading(false);
            loadListener.setLoadingMore(false);
        }
    }

    /**
     * Ignores an empty or null key. Unlike search(), it runs a fixed task with no sort or filter
     * fields and no progress dialog, and it does not store the key in curSearchKey.
     */
    public void searchGoods(String key) {
        if (!TextUtils.isEmpty(key)) {
            clearData();
            GoodsListReq req = GoodsListReq.build();
            try {
                req.setKeyWord(URLEncoder.encode(key, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                req.setKeyWord(key);
            }
            req.setSource(channels[curPosition]);
            presenter.setRequest(req);
            presenter.loadTask(444);
        }
    }

    public void setFooterViewVisiable(boolean visiable) {
        // Acts only once both adapters exist and both return a footer. Both footers are always set
        // to the same visibility, so swapping adapters does not change the footer state.
        if (listAdapter != null && singleListAdapter != null) {
            if (singleListFooterView == null) {
                singleListFooterView = singleListAdapter.getFooterView();
            }
            if (listFooterView == null) {
                listFooterView = listAdapter.getFooterView();
            }
            if (listFooterView != null && singleListFooterView != null) {
                if (visiable) {
                    listFooterView.setVisibility(View.VISIBLE);
                    singleListFooterView.setVisibility(View.VISIBLE);
                } else {
                    listFooterView.setVisibility(View.GONE);
                    singleListFooterView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sticky, so the most recent SwitchModeEevnt is also delivered when this fragment subscribes, and
     * a layout chosen earlier is applied at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void switchListLayout(SwitchModeEevnt event) {
        // A sticky event can arrive before the view exists; it is ignored then.
        if (recyclerview == null) return;
        if (event.isSingleList) {
            //单列 转 多列
            lastPostion = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition() / 2;
            recyclerview.setAdapter(listAdapter);
        } else {
            //多列 转 单列
            lastPostion = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition() * 2;
            recyclerview.setAdapter(singleListAdapter);
        }
        recyclerview.scrollToPosition(lastPostion);
        // The newly attached adapter's footer gets the no-more state again if paging has already
        // ended.
        if (presenter != null && presenter.isReachedEnd()) {
            loadListener.showNoMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void searchGoods(SearchEvent event) {
        TraceLog.debug("TAG", "当前位置" + curPosition + ";上次的关键词：" + curSearchKey + "；本次的关键词：" + event.keyword);
        // An event applies only to the matching channel tab, and only when the keyword changed or
        // forceSearch is set.
        if (event != null && event.curPosition == curPosition && (!TextUtils.equals(curSearchKey, event.keyword) || event.isForce)) {
            // The keyword is stored before search() so that search() encodes the new keyword.
            curSearchKey = event.keyword;
            search(event.sort, event.sortField);
        }
    }

}
