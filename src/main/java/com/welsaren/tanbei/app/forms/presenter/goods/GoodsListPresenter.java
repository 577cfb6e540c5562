/*
 * Loads a paged goods list from one of five endpoints chosen by task id. All of them share one
 * GoodsListReq, which must be set before any load. The presenter keeps the page number, a
 * goodsTime cursor and an end flag across calls. loadTask starts a list with a progress dialog and
 * records which endpoint is current. refresh and loadNextPage repeat that endpoint without a
 * dialog. Both result handlers dismiss the dialog and update the paging state.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IGoodsView;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.request.GoodsListReq;
import com.welsaren.tanbei.app.service.ApiService;

public class GoodsListPresenter extends BaseTaskPresenter {
    public static final int LIST_TASK_1 = 111;
    public static final int LIST_TASK_2 = 222;
    public static final int LIST_TASK_3 = 333;
    public static final int LIST_TASK_4 = 444;
    public static final int LIST_TASK_5 = 555;
    private GoodsListReq request;// 要加载商品的请求参数
    private boolean loadingMore;// 是否正在加载更多
    private boolean reachedEnd;// 是否已经加载到底部
    /**
     * Cursor from the last response; it is copied into the request before the next page is
     * fetched.
     */
    private String goodsTime;// 加载更多用的标记
    private IGoodsView view;
    private Context context;
    /**
     * Endpoint used by refresh and loadNextPage; it is set by startTask and stays 0 until the
     * first load.
     */
    private int currentTask;

    public GoodsListPresenter(Context context, IGoodsView view) {
        this.context = context;
        this.view = view;
    }

    public void setRequest(GoodsListReq request) {
        this.request = request;
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // The cursor and the loadingMore flag are set even when no request is sent. Otherwise the
        // page number goes up by one, for example from 3 to 4.
        request.setGoodsTime(goodsTime);
        this.loadingMore = true;
        if (!reachedEnd) {
            request.setPageNo(request.getPageNo() + 1);
            startTask(currentTask, false);
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Clears all paging state back to page 1 with no cursor, then reloads the current endpoint
        // with no dialog.
        this.goodsTime = null;
        this.reachedEnd = false;
        this.loadingMore = false;
        this.request.setPageNo(1);
        this.request.setGoodsTime(null);
        startTask(currentTask, false);
    }

    @Override
    public Object onConnection(int taskId, Object... params) throws Exception {
        if (taskId == LIST_TASK_1) {
            return ApiService.fetchCategoryGoods(context, request);
        } else if (taskId == LIST_TASK_2) {
            return ApiService.fetchGoodsList(context, request);
        } else if (taskId == LIST_TASK_3) {
            return ApiService.fetchRecommendGoods(context, request);
        } else if (taskId == LIST_TASK_4) {
            return ApiService.searchGoods(context, request);
        } else if (taskId == LIST_TASK_5) {
            return ApiService.searchValuableGoods(context, request);
        }
        return super.onConnection(taskId, params);
    }

    @Override
    public void onException(int taskId, Exception exception, Object... params) {
        ProgressDialogManager.dismiss();
        if (taskId == LIST_TASK_1
                || taskId == LIST_TASK_2
                || taskId == LIST_TASK_3
                || taskId == LIST_TASK_4
                || taskId == LIST_TASK_5) {
            if (view != null) {
                view.onGetGoodsListFail(null);
            }
            // Undoes the page increment of a failed load-more, for example from 4 back to 3, so
            // the next loadNextPage asks for page 4 again. Page 1 is never rolled back.
            if (loadingMore && request != null && request.getPageNo() > 1) {
                request.setPageNo(request.getPageNo() - 1);
                loadingMore = false;
            }
        }
        super.onException(taskId, exception, params);
    }

    @Override
    public void onProcessData(int taskId, Object result, Object... params) throws Exception {
        ProgressDialogManager.dismiss();
        if (taskId == LIST_TASK_1
                || taskId == LIST_TASK_2
                || taskId == LIST_TASK_3
                || taskId == LIST_TASK_4
                || taskId == LIST_TASK_5) {
            // With a null view or a null result nothing is updated, so the cursor and the end flag
            // keep their old values.
            if (view != null && result != null) {
                if (result instanceof GoodsResult) {
                    GoodsResult goodsResult = (GoodsResult) result;
                    // An empty cursor is stored as null. isEnd counts as the end only when it
                    // equals 1, so null or any other value means more pages.
                    if (!TextUtils.isEmpty(goodsResult.goodsTime)) {
                        goodsTime = goodsResult.goodsTime;
                    } else {
                        goodsTime = null;
                    }
                    if (goodsResult.isEnd != null && goodsResult.isEnd == 1) {
                        reachedEnd = true;
                    } else {
                        reachedEnd = false;
                    }
                    // An empty first page with null goods is reported as a failure. Null goods on
                    // a later page still go to onGetGoodsListSuccess.
                    if (request != null && request.getPageNo() == 1 && goodsResult.goods == null) {
                        this.view.onGetGoodsListFail(null);
                    } else {
                        this.view.onGetGoodsListSuccess(goodsResult);
                    }
                } else {
                    view.onGetGoodsListFail(null);
                }
            }
        }
        super.onProcessData(taskId, result, params);
    }

    public void loadTask(int id) {
        startTask(id, true);
    }

    private void startTask(int id, boolean showDialog) {
        currentTask = id;
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        asyncTask(id);
    }

    /**
     * Lets the caller set or clear the end flag, for example to stop loadNextPage from sending
     * requests.
     */
    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }
}
