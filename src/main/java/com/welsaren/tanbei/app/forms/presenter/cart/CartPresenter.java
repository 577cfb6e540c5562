/*
 * Adds goods to the cart or removes them, and reports the outcome only as a toast. Each public
 * call starts a task under its own id. onConnection and onProcessData switch on that id to pick
 * the cart endpoint and the message. Because the view is never used, the presenter works with
 * either constructor, including the one that passes a null view.
 */
package com.welsaren.tanbei.app.forms.presenter.cart;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.request.cart.AddCartReq;
import com.welsaren.tanbei.app.model.request.cart.DelCartReq;
import com.welsaren.tanbei.app.model.response.cart.CartRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public class CartPresenter extends BaseTaskPresenterWithView<ApiResponseObj<CartRep>, CartRep> {
    /**
     * Local task ids that route one request through onConnection and onProcessData; they only have
     * to differ within this presenter.
     */
    private static final int ADD_CART_TASK = 1;
    private static final int DEL_CART_TASK = 2;

    public CartPresenter(Context context, IBaseView<CartRep> view) {
        super(context, view);
    }

    public void addCart(AddCartReq req) {
        asyncTask(ADD_CART_TASK, req);
    }
    /**
     * Passes a null view; nothing in this class reads the view.
     */
    public CartPresenter(Context context) {
        super(context,null);
    }

    public void delCart(DelCartReq req) {
        asyncTask(DEL_CART_TASK,req);
    }

    @Override
    public ApiResponseObj<CartRep> onConnection(int taskId, Object... params) throws Exception {
        // params[0] is the request object given to addCart or delCart, cast back to the type
        // expected for that id.
        switch (taskId) {
            case ADD_CART_TASK:
                return ApiService.addToCart(context, (AddCartReq) params[0]);
            case DEL_CART_TASK:
                return ApiService.removeFromCart(context, (DelCartReq) params[0]);
            default:
                return super.onConnection(taskId, params);
        }
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<CartRep> obj, Object... params) throws Exception {
        // Unknown ids show no toast and go straight to the base handler; on failure the server's
        // msg is added to the toast text.
        switch (taskId) {
            case ADD_CART_TASK:
                if (obj.isSuccess()) {
                    ToastUtils.showShort("添加购物车成功");
                } else {
                    ToastUtils.showShort("添加购物车失败,error:" + obj.msg);
                }
                break;
            case DEL_CART_TASK:
                if (obj.isSuccess()) {
                    ToastUtils.showShort("删除购物车成功");
                } else {
                    ToastUtils.showShort("删除购物车失败,error:" + obj.msg);
                }
                break;
        }
        super.onProcessData(taskId, obj, params);
    }
}
