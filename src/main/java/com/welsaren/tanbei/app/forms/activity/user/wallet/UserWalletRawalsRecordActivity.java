/*
 * Shows the detail rows of a single withdrawal, identified by the "applySn" intent extra. The rows
 * are loaded by OrderListPresenter2 and rendered with OrderAdapter. The presenter reports back
 * through the IBaseView methods below. The first load and pull-to-refresh call loadOrders, while
 * scrolling to the bottom calls loadOrdersByStatus with the next page number. pageNo and isEnd,
 * taken from each response, decide whether more pages are requested.
 */
package com.welsaren.tanbei.app.forms.activity.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.order.OrderAdapter;
import com.welsaren.tanbei.app.forms.presenter.tasks.OrderListPresenter2;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.order.OrderListRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class UserWalletRawalsRecordActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewScrollListener scrollListener;
    private OrderListPresenter2 presenter;

    private String applySn = null;
    private int pageNo = 1;
    private int isEnd = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.user_wallet_rawals_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is created at the end of initView, so this call depends on initView having
        // run first.
        presenter.loadOrders(applySn);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);

        // Resetting pageNo and isEnd lets scrolling load more pages again after the list had
        // reached its end.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            clearAdapter();
            pageNo = 1;
            isEnd = 0;
            presenter.loadOrders(applySn);
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("提现详情");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new OrderAdapter(this.getApplicationContext());
        adapter.addLoadMoreFooter();
        recyclerView.setAdapter(adapter);
        // The lambda reads applySn when it fires, so assigning applySn further down in this method
        // still takes effect.
        scrollListener = new RecyclerViewScrollListener(recyclerView, () -> {
            if (isEnd != 1) {
                int nextPage = pageNo + 1;
                presenter.loadOrdersByStatus(applySn, nextPage);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        Intent i = getIntent();
        // A missing extra leaves applySn null, which is passed on to the presenter unchanged.
        applySn = i.getStringExtra("applySn");

        presenter = new OrderListPresenter2(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    private void clearAdapter() {
        if (adapter != null && adapter.getData() != null) {
            adapter.clearData();
        }
    }

    private void stopRefreshing() {
        // The load-more flag is cleared on every response, success or failure, so scrolling can
        // trigger the next request.
        scrollListener.setLoadingMore(false);

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onGetDataSuccess(Object o) {
        // The presenter's untyped result is cast here and handled by the typed overload.
        onGetDataSuccess((OrderListRep) o);
    }

    public void onGetDataSuccess(OrderListRep data) {
        stopRefreshing();
        if (data != null) {
            // Paging state is taken from the server reply rather than counted locally. When isEnd
            // is 1, the listener is marked as loading, which blocks further page requests, and it
            // shows the no-more footer.
            pageNo = data.getPageNo();
            isEnd = data.getIsEnd();
            if (isEnd == 1) {
                scrollListener.setLoading(true);
                scrollListener.showNoMore();
            } else {
                scrollListener.setLoading(false);
                scrollListener.setLoadingMore(false);
            }
        }
        // Page 1 replaces the rows and later pages are appended. An empty or missing list leaves
        // the adapter unchanged.
        if (data != null && data.getDataList() != null && data.getDataList().size() > 0) {
            if (data.getPageNo() == 1) {
                adapter.setData(AppUtil.conver2OrderItem(data.getDataList()));
            } else {
                adapter.addAll(AppUtil.conver2OrderItem(data.getDataList()));
            }
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum error, String msg) {
        // On failure the spinner stops but no message is shown, and the rows stay as they were.
        stopRefreshing();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object obj) {
        BaseViewHelper.notifySuccess(this, requestCode, obj);
    }

    @Override
    public void onRequestError(int requestCode, CommonErrorEnum error, String msg) {
        BaseViewHelper.notifyError(this, requestCode, error, msg);
    }
}
