/*
 * Pages through goods lists for a goods view, with five action codes that each map to a
 * HomeService list call sharing one GoodsListReq. setGoodsListReq must be called before loading,
 * because loadMore, refresh and onConnection use the request without a null check. Paging state is
 * the request's page number and goodsTime plus curGoodsTime and isLast, and onProcessData updates
 * it from each GoodsResult. onException takes back a failed page step. A progress dialog is shown
 * only by the public loadData, and both callbacks dismiss it.
 */
package com.welsaren.tanbei.app.forms.presenter.goods;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.app.forms.view.interfaces.IGoodsView;
import com.welsaren.tanbei.app.model.GoodsResult;
import com.welsaren.tanbei.app.model.request.GoodsListReq;
import com.welsaren.tanbei.app.service.HomeService;

/**
 * 获取商品Presenter
 */
public class GoodsPresenter extends BaseTaskPresenter {
    public static final int ACTION_GET_CATEGORY_GOODS = 111;
    public static final int ACTION_GET_GOODS = 222;
    public static final int ACTION_GET_RECOMMEND_GOODS = 333;
    public static final int ACTION_GET_SEARCH_GOODS = 444;
    public static final int ACTION_GET_VALUABLE_SEARCH_GOODS = 555;

    private Context context;
    private IGoodsView iGoodsView;
    /**
     * The caller's object itself, not a copy: loadMore, refresh and onException change its page
     * number and goodsTime in place.
     */
    private GoodsListReq goodsListReq;

    private int curAction;
    /**
     * goodsTime from the last result, sent back in the next loadMore request; null after refresh
     * or when the response had an empty value.
     */
    private String curGoodsTime;

    /**
     * Set by loadMore and cleared only by refresh, so a later loadData keeps the old value;
     * onException reads it to decide whether to step the page back.
     */
    private boolean isLoadMore;

    private boolean isLast;//是不是最后一页

    public GoodsPresenter(Context context, IGoodsView iGoodsView) {
        this.context = context;
        this.iGoodsView = iGoodsView;
    }

    public void setGoodsListReq(GoodsListReq goodsListReq) {
        this.goodsListReq = goodsListReq;
    }

    /**
     * Keeps the current page number and goodsTime, so call refresh first when a new list should
     * start at page 1.
     */
    public void loadData(int action) {
        loadData(action, Boolean.TRUE);
    }

    private void loadData(int action, boolean isShowProgressDialog) {
        this.curAction = action;

        if (isShowProgressDialog){
            SimpleProgressDialog.show(context);
        }
        asyncTask(action);
    }

    /**
     * goodsTime is copied even when isLast is true, but then no request is sent; otherwise the
     * page moves on, for example from 2 to 3, without a progress dialog.
     */
    public void loadMore() {
        goodsListReq.setGoodsTime(this.curGoodsTime);
        isLoadMore = true;
        if (!isLast) {
            goodsListReq.setPageNo(goodsListReq.getPageNo() + 1);
            loadData(curAction, Boolean.FALSE);
        }
    }

    /**
     * Clears all paging state and reloads page 1 with the last action, so the view gets a fresh
     * first page.
     */
    public void refresh() {
        this.curGoodsTime = null;
        this.isLast = false;
        this.isLoadMore = false;
        goodsListReq.setPageNo(1);
        goodsListReq.setGoodsTime(null);
        loadData(curAction, Boolean.FALSE);
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLoadMore() {
        return this.isLoadMore;
    }

    @Override
    public Object onConnection(int action, Object... originalParams) throws Exception {
        switch (action) {
            case ACTION_GET_CATEGORY_GOODS:
                return HomeService.getCategoryGoodsList(context, goodsListReq);
            case ACTION_GET_GOODS:
                return HomeService.getGoodsList(context, goodsListReq);
            case ACTION_GET_RECOMMEND_GOODS:
                return HomeService.getRecommendGoodsList(context, goodsListReq);
            case ACTION_GET_SEARCH_GOODS:
                return HomeService.getSearchGoodsList(context, goodsListReq);
            case ACTION_GET_VALUABLE_SEARCH_GOODS:
                return HomeService.getValuableSearchGoodsList(context, goodsListReq);

            default:
                return super.onConnection(action, originalParams);
        }
    }

    @Override
    public void onProcessData(int action, Object result, Object... originalParams) throws Exception {
        SimpleProgressDialog.dismiss();
        // Only the five goods actions are handled here; any other action code goes straight to the
        // base class.
        if (action == ACTION_GET_CATEGORY_GOODS || action == ACTION_GET_GOODS || action == ACTION_GET_RECOMMEND_GOODS ||
                action == ACTION_GET_SEARCH_GOODS || action == ACTION_GET_VALUABLE_SEARCH_GOODS) {
            if (iGoodsView != null && result != null) {
                if (result instanceof GoodsResult) {
                    GoodsResult res = (GoodsResult) result;
                    // An empty goodsTime is stored as null, so the next loadMore sends no time
                    // value.
                    if (!TextUtils.isEmpty(res.goodsTime)) {
                        this.curGoodsTime = res.goodsTime;
                    } else {
                        this.curGoodsTime = null;
                    }
                    //是否是最后一页
                    if (res.isEnd != null && res.isEnd.intValue() == 1)
                        this.isLast = Boolean.TRUE;
                    else
                        this.isLast = Boolean.FALSE;
                    // An empty first page counts as a failure, but a later page with null goods is
                    // still passed on as success, for example page 3 when the list has ended.
                    if (goodsListReq != null && goodsListReq.getPageNo() == 1 && res.goods == null){//第一页没有数据
                        iGoodsView.onGetGoodsListFail(null);
                    }else {
                        iGoodsView.onGetGoodsListSuccess(res);
                    }

                } else
                    iGoodsView.onGetGoodsListFail(null);
            }
        }

        super.onProcessData(action, result, originalParams);
    }

    @Override
    public void onException(int action, Exception e, Object... originalParams) {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_GET_CATEGORY_GOODS || action == ACTION_GET_GOODS || action == ACTION_GET_RECOMMEND_GOODS ||
                action == ACTION_GET_SEARCH_GOODS || action == ACTION_GET_VALUABLE_SEARCH_GOODS) {
            // Undoes the step made by loadMore: if page 3 fails, the page goes back to 2 so the
            // next loadMore asks for 3 again; the check above 1 keeps it from dropping below 1.
            if (isLoadMore && goodsListReq != null && goodsListReq.getPageNo() > 1) {
                goodsListReq.setPageNo(goodsListReq.getPageNo() - 1);
            }
            // The view gets a failure with a null argument for every goods action, whether or not
            // it was a load-more request.
            if (iGoodsView != null)
                iGoodsView.onGetGoodsListFail(null);
        }
        super.onException(action, e, originalParams);
    }
}
