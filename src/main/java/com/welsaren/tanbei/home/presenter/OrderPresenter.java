/*
 * Loads a paged order list and a matching summary record, either for the user's own orders or for
 * other orders, and reports both to an IOrderView. Callers set orderStatus and then call loadData.
 * loadMore and refresh replay curAction using the shared pageNo, isLoadMore, isRefresh and isLast
 * state. Each request goes through asyncTask: onConnection picks the HomeService call by action
 * code, and onProcessData or onException routes the outcome to the view.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.home.interfaces.IOrderView;
import com.welsaren.tanbei.home.model.OrderInfoModel;
import com.welsaren.tanbei.home.model.OrderModel;
import com.welsaren.tanbei.home.service.HomeService;

public class OrderPresenter extends BaseTaskPresenter {
    /**
     * The action codes identify the tasks; each list code also selects its matching info code in
     * loadInfoData.
     */
    public static final int ACTION_GET_MY_ORDER_LIST = 111;
    public static final int ACTION_GET_MY_ORDER_INFO = 222;
    public static final int ACTION_GET_OTHER_ORDER_LIST = 333;

    public static final int ACTION_GET_OTHER_ORDER_INFO = 444;


    public static final String ORDER_STATUS_PAY = "1";
    public static final String ORDER_STATUS_MISS = "2";
    public static final String ORDER_STATUS_JS = "4";

    private Context context;
    private IOrderView iOrderView;

    /**
     * This is the list action requested most recently. loadMore and refresh replay it, so loadData
     * must run once before either of them.
     */
    private int curAction;
    /**
     * This is the page to request next. It starts at 1, grows by one with each loadMore and
     * returns to 1 on refresh.
     */
    private int pageNo = 1;
    private boolean isLoadMore;
    private boolean isLast;
    private boolean isRefresh;
    private String orderStatus;

    public OrderPresenter(Context context, IOrderView iOrderView) {
        this.iOrderView = iOrderView;
        this.context = context;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCurAction(int curAction) {
        this.curAction = curAction;
    }

    /**
     * Starts a list request with a progress dialog, plus the summary request for the same side.
     */
    public void loadData(int action) {
        loadData(action, true);
        loadInfoData(action);
    }

    /**
     * Any action other than ACTION_GET_MY_ORDER_LIST fetches the other-orders summary.
     */
    private void loadInfoData(int action) {
        if (action == ACTION_GET_MY_ORDER_LIST) {
            asyncTask(ACTION_GET_MY_ORDER_INFO, orderStatus);
        } else {
            asyncTask(ACTION_GET_OTHER_ORDER_INFO, orderStatus);
        }
    }

    public void loadData(int action, boolean isProgress) {
        curAction = action;
        if (isProgress) SimpleProgressDialog.show(context);

        // orderStatus and pageNo reach onConnection as objects[0] and objects[1].
        asyncTask(action, orderStatus, pageNo);
        isLast = false;
    }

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
     * Resets paging to the first page, then reloads both the list and the summary.
     */
    public void refresh(boolean isProgress) {
        isLast = false;
        isLoadMore = false;
        isRefresh = true;
        pageNo = 1;
        loadData(curAction, isProgress);
        loadInfoData(curAction);
    }

    public boolean isRefresh() { return isRefresh; }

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
    public Object onConnection(int action, Object... objects) throws Exception {
        if (action == ACTION_GET_MY_ORDER_LIST) {
            // Info requests use only the status argument.
            return HomeService.getMyOrderList(context, AppUtils.getParamStr(objects[0]), AppUtils.getParamStr(objects[1]));
        } else if (action == ACTION_GET_MY_ORDER_INFO) {
            return HomeService.getMyOrderInfo(context, AppUtils.getParamStr(objects[0]));
        } else if (action == ACTION_GET_OTHER_ORDER_LIST) {
            return HomeService.getOtherOrderList(context, AppUtils.getParamStr(objects[0]), AppUtils.getParamStr(objects[1]));
        } else if (action == ACTION_GET_OTHER_ORDER_INFO) {
            return HomeService.getOtherOrderInfo(context, AppUtils.getParamStr(objects[0]));
        }
        return super.onConnection(action, objects);
    }

    @Override
    public void onProcessData(int action, Object datas, Object... objects) throws Exception {
        if (action == ACTION_GET_MY_ORDER_LIST || action == ACTION_GET_OTHER_ORDER_LIST) {
            SimpleProgressDialog.dismiss();
            if (datas != null && datas instanceof OrderModel) {
                OrderModel model = (OrderModel) datas;
                // An isEnd of 1 marks the final page, which callers read through isLast.
                if (model.isEnd == 1) {
                    isLast = true;
                }
                if (iOrderView != null) {
                    // An empty first page counts as a failure, but a null list on a later page
                    // still goes to onGetOrderListSuccess. For example, pageNo 1 with orders null
                    // calls onGetOrderListFail.
                    if (pageNo == 1 && model != null && model.orders == null) {
                        iOrderView.onGetOrderListFail(null);
                    } else {
                        iOrderView.onGetOrderListSuccess(model.orders);
                    }
                }
            }
        }
        if (action == ACTION_GET_MY_ORDER_INFO || action == ACTION_GET_OTHER_ORDER_INFO) {
            if (iOrderView != null) {
                if (datas != null && datas instanceof OrderInfoModel) {
                    iOrderView.onGetOrderInfoSuccess((OrderInfoModel) datas);
                } else {
                    iOrderView.onGetOrderInfoFail(null);
                }
            }
        }
        super.onProcessData(action, datas, objects);
    }

    @Override
    public void onException(int action, Exception e, Object... objects) {

        // A failed list request still closes the dialog that loadData may have shown. Summary
        // requests never open a dialog, so they have none to close.
        if (action == ACTION_GET_MY_ORDER_LIST || action == ACTION_GET_OTHER_ORDER_LIST) {
            SimpleProgressDialog.dismiss();
            if (iOrderView != null) iOrderView.onGetOrderListFail(null);
        }
        if (action == ACTION_GET_MY_ORDER_INFO || action == ACTION_GET_OTHER_ORDER_INFO) {
            if (iOrderView != null) iOrderView.onGetOrderInfoFail(null);
        }
        super.onException(action, e, objects);
    }
}
