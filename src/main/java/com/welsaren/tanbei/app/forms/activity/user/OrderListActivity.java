/*
 * Shows the user's orders as a paged list with status tabs, an order-type toggle and a summary
 * header of count, paid amount and commission. OrderListPresenter loads both the pages and the
 * summary. The list result is handled in onGetOrderListSuccess or onGetOrderListFail, which
 * replace or append adapter rows and reset the refresh spinner and scroll listener. The summary is
 * handled in onGetOrderInfoSuccess. The tab listener, tab view and swipe refresh all drive the
 * same presenter.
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
import com.welsaren.tanbei.app.forms.adapter.order.OrderAdapter;
import com.welsaren.tanbei.app.forms.presenter.tasks.OrderListPresenter;
import com.welsaren.tanbei.app.forms.view.OrderTabView;
import com.welsaren.tanbei.app.forms.view.interfaces.IOrderView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;
import com.welsaren.tanbei.app.model.response.order.OrderRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements IOrderView {

    private View backButton;
    private TabLayout tabLayout;
    private String[] statusTitles = new String[]{"所有订单", "已付款", "已结算", "已失效"};
    private TextView orderTotalView;
    private TextView payMoneyView;
    private TextView commissionMoneyView;
    private RecyclerView recyclerView;
    private RecyclerViewScrollListener scrollListener;
    private OrderAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Package-private, like status, so classes in this package such as OrderListTabListener can
     * reach it.
     */
    OrderListPresenter presenter;
    private OrderTabView tabView;
    String status;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_list_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(v->{
            finish();
        });

        this.tabView = findViewById(R.id.back_tab);

        this.tabLayout = findViewById(R.id.indicator);
        orderTotalView = findViewById(R.id.order_total);
        payMoneyView = findViewById(R.id.pay_money);
        commissionMoneyView = findViewById(R.id.commission_money);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
//这里用线性显示 类似于listview
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 1.0F));
        spaceItemDecoration.setIncludeFirstTop(false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The lambda reads the presenter field when it fires, and the presenter is assigned just
        // below.
        scrollListener = new RecyclerViewScrollListener(recyclerView, ()->{
            presenter.loadMore();
        });

        presenter = new OrderListPresenter(this, this);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setProgressViewOffset(true, 0-20, 100);
        refreshLayout.setOnRefreshListener(()->{
            presenter.refresh();
        });
        // The first load uses type 111, the same value the tab view selects for option 1.
        presenter.reload(111);

        for (int i = 0; i < statusTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(statusTitles[i]));
        }

        tabLayout.setVisibility(View.VISIBLE);
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab triggers no load of its own.
        tabLayout.addOnTabSelectedListener(new OrderListTabListener(this));
        // Option 1 selects type 111 and any other option selects 333. For example, option 2 gives
        // 333. The list is then refreshed with refreshOrders(true).
        tabView.setOnClickBtnListener((v)->{
            if (v == 1){
                presenter.setOrderType(111);
            }else{
                presenter.setOrderType(333);
            }

            presenter.refreshOrders(true);
        });

        // The adapter is created after reload has been called. The null check in
        // onGetOrderListFail covers a result arriving before this point.
        adapter = new OrderAdapter(getApplicationContext());
       adapter.addLoadMoreFooter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void initListener() {

    }

    /**
     * On a first-page failure the list is replaced by one item of type 2; a failed load-more keeps
     * the rows already loaded. The scroll listener is switched to its no-more state.
     */
    @Override
    public void onGetOrderListFail(String errorMsg) {
        scrollListener.showNoMore();
        if (refreshLayout != null){
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }
        if (adapter != null && !presenter.isLoadingMore()){
            List<RecyclerItem<OrderRep>> newData = new ArrayList<>();
            RecyclerItem<OrderRep> item = new RecyclerItem<>();
            item.setType(2);
            newData.add(item);
            adapter.setData(newData);
        }
    }

    @Override
    public void onGetOrderListSuccess(ArrayList<OrderRep> orders) {
        // The in-flight load-more flag is cleared before the page is applied.
        scrollListener.setLoadingMore(false);
        if (refreshLayout != null){
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }
        // A null or empty page marks the end. On a first-page load it clears the rows, and on
        // load-more the existing rows stay.
        if (orders == null || orders.size()<=0){
            presenter.setEndReached(true);
            if (!presenter.isLoadingMore()){
                adapter.setData(new ArrayList<>());
            }
        }else if (orders != null && orders.size() > 0){
            // A load-more page is appended, and a first or refreshed page replaces the rows. For
            // example, 20 rows plus 5 orders gives 25 rows.
            if (presenter != null && presenter.isLoadingMore()){
                adapter.addAll(AppUtil.conver2OrderItem(orders));
            }else{
                adapter.setData(AppUtil.conver2OrderItem(orders));
            }
        }

        // At the end, the listener is set to loading and no-more. Otherwise both loading flags are
        // cleared.
        if (presenter.isEndReached()){
            scrollListener.setLoading(true);
            scrollListener.showNoMore();
        }else{
            scrollListener.setLoading(false);
            scrollListener.setLoadingMore(false);
        }
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfoModel totalOrders) {
        // Each field is written only when non-empty, so a missing value keeps the previous text.
        // The two amounts get a yen sign, so payMoney "12.50" shows as "¥12.50".
        if (totalOrders != null){
            if (!TextUtils.isEmpty(totalOrders.orderNumber)){
                this.orderTotalView.setText(totalOrders.orderNumber);
            }

            if (!TextUtils.isEmpty(totalOrders.payMoney)){
                this.payMoneyView.setText("¥"+totalOrders.payMoney);
            }

            if (!TextUtils.isEmpty(totalOrders.effectMoney)){
                this.commissionMoneyView.setText("¥"+totalOrders.effectMoney);
            }
        }
    }

    /**
     * A failed summary load leaves the header views unchanged.
     */
    @Override
    public void onGetOrderInfoFail(String errorMsg) {

    }
}
