/*
 * Loads paged order lists and order summary info for the "my" and "other" scopes and reports them
 * to an IOrderView. A load queues the list request with the current status and page and, through
 * loadInfoData, a matching info request. loadMore and refresh change pageNo and reuse curAction,
 * so page state lives in this object between calls. onProcessData sets isLast from isEnd and
 * chooses the success or failure callbacks.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.app.forms.view.interfaces.IOrderView;
import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;
import com.welsaren.tanbei.app.model.response.order.OrderModel;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.base.utils.AppUtil;

/**
 *  订单
 */

public class OrderPresenter extends BaseTaskPresenter {

    public static final int ACTION_GET_MY_ORDER_LIST = 111;// 获取我的订单列表

    public static final int ACTION_GET_MY_ORDER_INFO = 222;// 获取我的订单信息

    public static final int ACTION_GET_OTHER_ORDER_LIST = 333;// 获取其他订单列表

    public static final int ACTION_GET_OTHER_ORDER_INFO = 444;// 获取其他订单信息

    public static final String ORDER_STATUS_PAY = "1";
    public static final String ORDER_STATUS_MISS = "2";
    public static final String ORDER_STATUS_JS = "4";

    private IOrderView iOrderView;
    /**
     * Page to request next: 1 after a refresh, and raised by one on each loadMore. For example, a
     * refresh followed by two loadMore calls requests page 3.
     */
    private int pageNo = 1;// 默认页码
    private boolean isLoadMore;// 是否加载更多
    private boolean isLast;// 是否是最后一页
    private boolean isRefresh;// 是否刷新
    private Context context;
    /**
     * Status sent with every list and info request; set it through setOrderStatus before loading,
     * or it is still null when queued.
     */
    private String orderStatus;
    /**
     * Action that loadMore and refresh repeat; it is set by loadData or setCurAction.
     */
    private int curAction;

    public OrderPresenter(Context context, IOrderView iOrderView) {
        this.iOrderView = iOrderView;
        this.context = context;
    }

    public void setOrderStatus(String status) {
        this.orderStatus = status;
    }

    public void setCurAction(int action) {
        this.curAction = action;
    }

    /**
     * Queues two tasks: the list, with a progress dialog, and the matching info request.
     */
    public void loadData(int action) {
        loadData(action, true);
        loadInfoData(action);
    }

    private void loadInfoData(int action) {
        // Any action other than the "my" list loads the other info. For example, loadData(333)
        // queues 333 and 444.
        if (action == ACTION_GET_MY_ORDER_LIST) {
            asyncTask(ACTION_GET_MY_ORDER_INFO, orderStatus);
        } else {
            asyncTask(ACTION_GET_OTHER_ORDER_INFO, orderStatus);
        }
    }

    public void loadData(int action, boolean isShowProgress) {
        curAction = action;

        if (isShowProgress) {
            SimpleProgressDialog.show(context);
        }
        // The status and page are queued with the task. isLast is cleared for each request and set
        // again only by a response with isEnd == 1.
        asyncTask(action, orderStatus, pageNo);
        isLast = false;
    }

    /**
     * Requests the next page of curAction without a dialog and marks the load as a load-more.
     */
    public void loadMore() {
        pageNo++;
        isLoadMore = true;
        isRefresh = false;
        isLast = false;
        loadData(curAction, false);
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * Resets to page 1 and reloads both the list and the info for curAction.
     */
    public void refresh(boolean isShowProgress) {
        isLast = false;
        isLoadMore = false;
        isRefresh = true;
        pageNo = 1;
        loadData(curAction, isShowProgress);

        loadInfoData(curAction);

    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        if (action == ACTION_GET_MY_ORDER_LIST) {
            return HomeService.getMyOrderList(context, AppUtil.getParamStr(args[0]),
                    AppUtil.getParamStr(args[1]));
        } else if (action == ACTION_GET_MY_ORDER_INFO) {
            return HomeService.getMyOrderInfo(context, AppUtil.getParamStr(args[0]));
        } else if (action == ACTION_GET_OTHER_ORDER_LIST) {
            return HomeService.getOtherOrderList(context, AppUtil.getParamStr(args[0]),
                    AppUtil.getParamStr(args[1]));
        } else if (action == ACTION_GET_OTHER_ORDER_INFO) {
            return HomeService.getOtherOrderInfo(context, AppUtil.getParamStr(args[0]));
        }
        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {
        // List responses dismiss the dialog; any view callback needs a non-null OrderModel.
        if (action == ACTION_GET_MY_ORDER_LIST || action == ACTION_GET_OTHER_ORDER_LIST) {
            SimpleProgressDialog.dismiss();
            if (result != null && result instanceof OrderModel) {
                OrderModel orderModel = (OrderModel) result;
                if (orderModel.isEnd == 1) {
                    isLast = true;
                }
                if (iOrderView != null) {
                    // An empty first page is reported as failure, while a later page with null
                    // orders is passed to onGetOrderListSuccess as null.
                    if (pageNo == 1 && orderModel != null && orderModel.orders == null) {
                        iOrderView.onGetOrderListFail(null);
                    } else {
                        iOrderView.onGetOrderListSuccess(orderModel.orders);
                    }

                }
            }
        }

        // Info requests show no dialog, so only the view is told. Anything other than an
        // OrderInfoModel counts as failure.
        if (action == ACTION_GET_MY_ORDER_INFO || action == ACTION_GET_OTHER_ORDER_INFO) {
            if (result != null && result instanceof OrderInfoModel) {
                if (iOrderView != null) {
                    iOrderView.onGetOrderInfoSuccess((OrderInfoModel) result);
                }

            } else if (iOrderView != null) {
                iOrderView.onGetOrderInfoFail(null);
            }
        }

        super.onProcessData(action, result, args);
    }

    @Override
    public void onException(int action, Exception ex, Object... args) {
        // Only list actions showed a dialog, so only they dismiss it here.
        if (action == ACTION_GET_MY_ORDER_LIST || action == ACTION_GET_OTHER_ORDER_LIST) {
            SimpleProgressDialog.dismiss();
            if (iOrderView != null) {
                iOrderView.onGetOrderListFail(null);
            }
        }

        if (action == ACTION_GET_MY_ORDER_INFO || action == ACTION_GET_OTHER_ORDER_INFO) {
            if (iOrderView != null) {
                iOrderView.onGetOrderInfoFail(null);
            }
        }
        super.onException(action, ex, args);
    }
}
