/*
 * Shows a paged, pull-to-refresh list of orders next to three summary figures, with tabs that
 * narrow the list by status and a second control that switches the presenter's action. initView
 * builds the views, creates an OrderPresenter with this activity as its IOrderView and starts the
 * first load; the presenter then reports back through the onGetOrder callbacks. Scrolling to the
 * end calls loadMore, a swipe calls refresh, and a tab or action change sets presenter state and
 * then calls refresh(true). The list callbacks read the presenter's isLoadMore and isLast to
 * choose between appending and replacing rows and to decide whether further loading stays enabled.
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
import com.welsaren.tanbei.home.adapter.OrderAdapter;
import com.welsaren.tanbei.home.interfaces.IOrderView;
import com.welsaren.tanbei.home.model.OrderInfoModel;
import com.welsaren.tanbei.home.model.OrderItemModel;
import com.welsaren.tanbei.home.model.OrderModel;
import com.welsaren.tanbei.home.presenter.OrderPresenter;
import com.welsaren.tanbei.home.view.OrderTabView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements IOrderView {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerview;
    private RecyclerViewScrollListener loadListener;

    private OrderPresenter orderPresenter;
    private OrderAdapter orderAdapter;

    private View back_btn;
    private OrderTabView back_tab;
    private TabLayout indicator;
    private String[] titles;
    private TextView order_total,pay_money,commission_money;

    /**
     * Status string passed to the presenter on each tab change; it is null for the first tab.
     */
    private String curOrderStatus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back_tab = findViewById(R.id.back_tab);
        indicator = findViewById(R.id.indicator);
        order_total = findViewById(R.id.order_total);
        pay_money = findViewById(R.id.pay_money);
        commission_money = findViewById(R.id.commission_money);
        recyclerview=findViewById(R.id.recyclerview);
        recyclerview=findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Rows are spaced 1dp apart, converted to pixels for this device, with no gap above the
        // first row.
        SpaceItemDecoration decoration = new SpaceItemDecoration(AndroidUtils.dip2px(getApplicationContext(),1));
        decoration.setNeedSpaceTop(false);
        recyclerview.addItemDecoration(decoration);
        final OrderListActivity acitivty=this;
        // The callback reads orderPresenter only when the scroll reaches the end, not here, so
        // assigning the presenter a few lines later is enough.
        loadListener = new RecyclerViewScrollListener(recyclerview,
                () -> {
                    acitivty.orderPresenter.loadMore();
                }
        );
        orderPresenter = new OrderPresenter(this,this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true,-20,100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            acitivty. orderPresenter.refresh();
        });
        // The first load runs before the tab listener exists, and TabLayout selects the first
        // added tab without any listener attached, so building the tabs below does not start a
        // second load.
        orderPresenter.loadData(111);
        // The index order of these labels must match the cases in onTabSelected.
        titles=new String[]{"所有订单","已付款","已结算","已失效"};
        for(int i=0;i<titles.length;i++){
            indicator.addTab(indicator.newTab().setText(titles[i]));
        }
        indicator.setVisibility(View.VISIBLE);
        indicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to a status string: tab 2 sends "4" and tab 3 sends "2". Any
                // other position keeps the previous value.
                switch (tab.getPosition()) {
                    case 0:
                        curOrderStatus = null;
                        break;
                    case 1:
                        curOrderStatus="1";
                        break;
                    case 2:
                        curOrderStatus= "4";
                        break;
                    case 3:
                        curOrderStatus= "2";
                        break;
                }
                orderPresenter.setOrderStatus(curOrderStatus);
                // Reloads from the first page so the list reflects the new status.
                orderPresenter.refresh(true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // actionType 1 selects action 111 and any other value selects 333; either way the list
        // reloads from the start.
        back_tab.setOnClickBtnListener(actionType -> {
            if (actionType == 1) {
                acitivty.orderPresenter.setCurAction(111);
            } else {
                acitivty.orderPresenter.setCurAction(333);
            }
            acitivty.orderPresenter.refresh(true);
        });
        orderAdapter = new OrderAdapter(getApplicationContext());
        orderAdapter.useLoadMore();
        recyclerview.setAdapter(orderAdapter);
        recyclerview.addOnScrollListener(loadListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_list_activity_layout;
    }


    @Override
    public void onGetOrderListSuccess(ArrayList<OrderModel.Order> list) {
        // The loading flag is cleared first so a later scroll can request the next page.
        loadListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null or empty page marks the end. On a refresh the list is emptied, but on a load-more
        // the rows already shown stay.
        if (list == null || list==null || list.size() <=0) {
            orderPresenter.setLast(true);
            if (!orderPresenter.isLoadMore()) {
                orderAdapter.updateData(new ArrayList<OrderItemModel>());
            }
        } else {
            // Orders are converted to item models, then appended when paging and used to replace
            // the list otherwise.
            if (orderPresenter != null && orderPresenter.isLoadMore()) {
                orderAdapter.addAll(AppUtils.conver2OrderItem(list));
            } else {
                orderAdapter.updateData(AppUtils.conver2OrderItem(list));
            }
        }

        // Once the last page is reached, the scroll loader is disabled and shows its complete
        // state; otherwise it is re-enabled for the next page.
        if (orderPresenter.isLast()) {
            loadListener.setOnLoadDisable(true);
            loadListener.setOnLoadComplete();
        } else {
            loadListener.setOnLoadDisable(false);
            loadListener.setLoading(false);
        }
    }

    @Override
    public void onGetOrderListFail(String msg) {
        // A failure ends the current load state but does not disable further loading.
        loadListener.setOnLoadComplete();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The whole list, including pages loaded earlier, is replaced by a single loading-failure
        // row.
        if (orderAdapter != null) {
            List<OrderItemModel> data = new ArrayList<>();
            OrderItemModel itemModel = new OrderItemModel();
            itemModel.setType(OrderItemModel.ITEM_TYPE_LOADING_FAIL);
            itemModel.setData("zr");
            data.add(itemModel);
            orderAdapter.updateData(data);
        }
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfoModel orderInfoModel) {
        // Each figure is set only when its value is non-empty, so a blank value leaves the
        // previous text. Both amounts are prefixed with the currency sign.
        if(orderInfoModel != null){
            if(!TextUtils.isEmpty(orderInfoModel.orderNumber)){
                order_total.setText(orderInfoModel.orderNumber);
            }
            if(!TextUtils.isEmpty(orderInfoModel.payMoney)){
                pay_money.setText("\u00a5" +orderInfoModel.payMoney);
            }
            if(!TextUtils.isEmpty(orderInfoModel.effectMoney)){
                commission_money.setText("\u00a5" + orderInfoModel.effectMoney);
            }
        }
    }

    @Override
    public void onGetOrderInfoFail(String msg) {

    }
}
