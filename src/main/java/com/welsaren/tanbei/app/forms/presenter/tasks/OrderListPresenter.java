/*
 * Loads paged order lists and an order summary for two sources, "my" orders and "other" orders,
 * and reports them to an IOrderView. The order type given to fetchOrders is used directly as the
 * task id, so it must be TASK_LOAD_ORDERS or TASK_LOAD_MORE_ORDERS, and loadDetail picks the
 * matching detail task from the same value. page, loadingMore, refreshing and endReached hold the
 * paging state: refreshOrders resets to page 1, loadMore moves forward, and a failed load-more
 * rolls the page back. The status set by setOrderStatus is sent with both list and detail
 * requests.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IOrderView;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;
import com.welsaren.tanbei.app.model.response.order.OrderModel;
import com.welsaren.tanbei.app.service.ApiService;

public class OrderListPresenter extends BaseTaskPresenter {
    public final static String ORDER_STATUS_WAIT="1";
    public final static String ORDER_STATUS_PAID ="2";
    public final static String ORDER_STATUS_DONE="4";

    /**
     * 111 and 333 also serve as the order type values passed to fetchOrders and reload.
     */
    public final static int TASK_LOAD_ORDERS = 111;
    public final static int TASK_LOAD_DETAIL = 222;
    public final static int TASK_LOAD_MORE_ORDERS = 333;
    public final static int TASK_LOAD_MORE_DETAIL = 444;

    private IOrderView view;
    private Context context;
    private boolean endReached;
    private boolean loadingMore;
    private boolean refreshing;
    private String orderStatus;
    private int orderType;
    /**
     * Page numbers start at 1.
     */
    private int page = 1;

    public OrderListPresenter(Context context, IOrderView view) {
        this.view = view;
        this.context = context;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The page goes up before the fetch, so from page 1 this sends page 2; if that fails,
     * onException brings the page back to 1.
     */
    public void loadMore() {
        page++;
        loadingMore = true;
        refreshing = false;
        endReached = false;
        fetchOrders(orderType, false);
    }

    public void refresh() {
        refreshOrders(false);
    }

    @Override
    public Object onConnection(int taskId, Object... args) throws Exception {
        if (taskId == TASK_LOAD_ORDERS) {
            // args[0] is the order status and args[1] the page int, each turned into a parameter
            // string by AppUtil.getParamStr; detail tasks take only the status.
            return ApiService.fetchMyOrderList(context, AppUtil.getParamStr(args[0]), AppUtil.getParamStr(args[1]));
        } else if (taskId == TASK_LOAD_DETAIL) {
            return ApiService.fetchMyOrderInfo(context, AppUtil.getParamStr(args[0]));
        } else if (taskId == TASK_LOAD_MORE_ORDERS) {
            return ApiService.fetchOtherOrderList(context, AppUtil.getParamStr(args[0]), AppUtil.getParamStr(args[1]));
        } else if (taskId == TASK_LOAD_MORE_DETAIL) {
            return ApiService.fetchOtherOrderInfo(context, AppUtil.getParamStr(args[0]));
        } else {
            return super.onConnection(taskId, args);
        }
    }

    @Override
    public void onException(int taskId, Exception ex, Object... args) {
        if (taskId == TASK_LOAD_ORDERS || taskId == TASK_LOAD_MORE_ORDERS) {
            ProgressDialogManager.dismiss();
            if (view != null) {
                view.onGetOrderListFail(null);
            }
            // The rollback applies only to a load-more, so a failed page-1 refresh keeps page 1.
            // loadingMore is cleared here only; after a successful load-more it stays true until
            // the next refresh.
            if (loadingMore && page > 1) {
                page--;
                loadingMore = false;
            }
        }
        if (taskId == TASK_LOAD_DETAIL || taskId == TASK_LOAD_MORE_DETAIL) {
            if (view != null) {
                view.onGetOrderInfoFail((String) null);
            }
        }
        super.onException(taskId, ex, args);
    }

    @Override
    public void onProcessData(int taskId, Object result, Object... params) throws Exception {
        if (taskId == TASK_LOAD_ORDERS || taskId == TASK_LOAD_MORE_ORDERS) {
            ProgressDialogManager.dismiss();
            if (result != null && result instanceof OrderModel) {
                OrderModel data = ((OrderModel) result);
                // isEnd == 1 marks the last page; no other value sets endReached.
                if (data.isEnd == 1) {
                    endReached = true;
                }
                if (view != null) {
                    // On page 1 a null orders list is reported as a failure; on later pages the
                    // null list is passed to onGetOrderListSuccess.
                    if (page == 1 && data != null && data.orders == null) {
                        view.onGetOrderListFail(null);
                    } else {
                        view.onGetOrderListSuccess(data.orders);
                    }
                }
            }
        }
        if (taskId == TASK_LOAD_DETAIL || taskId == TASK_LOAD_MORE_DETAIL) {
            if (result != null && result instanceof OrderInfoModel) {
                if (view != null) {
                    view.onGetOrderInfoSuccess((OrderInfoModel) result);
                } else {
                    view.onGetOrderInfoFail((String) null);
                }
            } else {
                view.onGetOrderInfoFail((String) null);
            }
        }
        super.onProcessData(taskId, result, params);
    }

    /**
     * Fetches the list with a dialog and then the detail, but keeps the current page, unlike
     * refreshOrders, which resets it to 1.
     */
    public void reload(int orderType) {
        fetchOrders(orderType, true);
        loadDetail(orderType);
    }

    private void loadDetail(int orderType) {
        // An orderType of 111 selects TASK_LOAD_DETAIL; any other value selects
        // TASK_LOAD_MORE_DETAIL.
        if (orderType == TASK_LOAD_ORDERS) {
            asyncTask(TASK_LOAD_DETAIL, new Object[]{orderStatus});
        } else {
            asyncTask(TASK_LOAD_MORE_DETAIL, new Object[]{orderStatus});
        }
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void fetchOrders(int orderType, boolean showDialog) {
        this.orderType = orderType;
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        // The parameters go in status-then-page order, matching the args indexes read in
        // onConnection.
        asyncTask(orderType, new Object[]{orderStatus, page});
        endReached = false;
    }

    /**
     * Clears the paging flags and returns to page 1 before fetching the list and the detail for
     * the current order type.
     */
    public void refreshOrders(boolean showDialog) {
        endReached = false;
        loadingMore = false;
        refreshing = true;
        page = 1;
        fetchOrders(orderType, showDialog);
        loadDetail(orderType);
    }
}
