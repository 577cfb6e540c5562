/*
 * Runs paged goods-list requests of four kinds for an IGoodsView, all sharing one GoodsListReq
 * that must be set before any load. loadData records the action and starts the task. loadMore
 * advances the page and carries forward the goodsTime from the last response, while refresh resets
 * paging to page 1. onProcessData stores the new goodsTime and end flag from each GoodsResult, and
 * onException moves a failed load-more back one page so that it can be retried.
 */
package com.welsaren.tanbei.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.home.interfaces.IGoodsView;
import com.welsaren.tanbei.home.model.GoodsResult;
import com.welsaren.tanbei.home.model.request.GoodsListReq;
import com.welsaren.tanbei.home.service.HomeService;

public class GoodsPresenter extends BaseTaskPresenter {
    public static final int ACTION_GET_CATEGORY_GOODS = 111;
    public static final int ACTION_GET_GOODS = 222;
    public static final int ACTION_GET_RECOMMEND_GOODS = 333;
    public static final int ACTION_GET_SEARCH_GOODS = 444;

    private Context context;
    private IGoodsView iGoodsView;
    private int curAction;
    private String curGoodsTime;
    private boolean isLoadMore;
    private boolean isLast;
    private GoodsListReq goodsListReq;

    public GoodsPresenter(Context context, IGoodsView iGoodsView) {
        this.context = context;
        this.iGoodsView = iGoodsView;
    }

    public void setGoodsListReq(GoodsListReq goodsListReq) {
        this.goodsListReq = goodsListReq;
    }

    /**
     * The public entry shows the progress dialog; loadMore and refresh use the private overload,
     * which does not.
     */
    public void loadData(int action) {
        loadData(action, Boolean.TRUE);
    }

    private void loadData(int action, boolean showLoading) {
        curAction = action;
        if (showLoading) {
            SimpleProgressDialog.show(context);
        }

        asyncTask(action);
    }

    /**
     * The page and goodsTime are updated before the isLast check, so a call after the last page
     * still changes the request without sending it. For example, after page 3 arrives with isLast
     * true, a call sets pageNo to 4 but starts no task.
     */
    public void loadMore() {
        goodsListReq.setPageNo(goodsListReq.getPageNo() + 1);
        goodsListReq.setGoodsTime(curGoodsTime);
        isLoadMore = true;
        if (!isLast) {
            loadData(curAction, Boolean.FALSE);
        }
    }

    /**
     * Clears the cursor and the end flag before reloading page 1, so the refreshed request carries
     * no goodsTime from earlier pages.
     */
    public void refresh() {
        curGoodsTime = null;
        isLast = false;
        isLoadMore = false;
        goodsListReq.setPageNo(1);
        goodsListReq.setGoodsTime(null);
        loadData(curAction, Boolean.FALSE);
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
        if (action == ACTION_GET_CATEGORY_GOODS) {
            return HomeService.getCategoryGoodsList(context, goodsListReq);
        } else if (action == ACTION_GET_GOODS) {
            return HomeService.getGoodsList(context, goodsListReq);
        } else if (action == ACTION_GET_RECOMMEND_GOODS) {
            return HomeService.getRecommendGoodsList(context, goodsListReq);
        } else if (action == ACTION_GET_SEARCH_GOODS) {
            return HomeService.getSearchGoodsList(context, goodsListReq);
        }
        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_CATEGORY_GOODS || action == ACTION_GET_GOODS || action == ACTION_GET_RECOMMEND_GOODS || action == ACTION_GET_SEARCH_GOODS) {
            if (iGoodsView != null && result != null) {
                if (result instanceof GoodsResult) {
                    GoodsResult goodsResult = (GoodsResult) result;

                    // An empty or missing goodsTime clears the cursor, so the next loadMore sends
                    // null.
                    if (!TextUtils.isEmpty(goodsResult.goodsTime)) {
                        curGoodsTime = goodsResult.goodsTime;
                    } else {
                        curGoodsTime = null;
                    }

                    // isEnd is a boxed Integer, so the null check comes first. Only a non-null 1
                    // marks the last page; null or any other value clears isLast.
                    if (goodsResult.isEnd != null && goodsResult.isEnd == 1) {
                        isLast = Boolean.TRUE;
                    } else {
                        isLast = Boolean.FALSE;
                    }

                    // A first page with no goods list counts as a failure. Later pages are passed
                    // on as success even when goods is null.
                    if (goodsListReq != null && goodsListReq.getPageNo() == 1 && goodsResult.goods == null) {
                        iGoodsView.onGetGoodsListFail(null);
                    } else {
                        iGoodsView.onGetGoodsListSuccess(goodsResult);
                    }

                } else {
                    iGoodsView.onGetGoodsListFail(null);
                }
            }
        }
        super.onProcessData(action, result, args);
    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_CATEGORY_GOODS || action == ACTION_GET_GOODS || action == ACTION_GET_RECOMMEND_GOODS || action == ACTION_GET_SEARCH_GOODS) {
            // Undoes loadMore's increment so the same page is requested again. For example, a
            // failure on page 3 sets pageNo back to 2, and the next loadMore asks for 3 again. A
            // pageNo of 1 is never decremented.
            if (isLoadMore && goodsListReq != null && goodsListReq.getPageNo() > 1) {
                goodsListReq.setPageNo(goodsListReq.getPageNo() - 1);
            }
            if (iGoodsView != null) {
                iGoodsView.onGetGoodsListFail(null);
            }
        }
        super.onException(action, e, args);
    }
}
