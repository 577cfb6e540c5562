/*
 * Feeds a RecyclerView list of orders in which each OrderItemModel row is either an order card or,
 * for any other view type, a full-size loading-failure view. The order holder casts
 * model.getData() to OrderModel.Order, turns the numeric status into a label and badge background,
 * and fills six text fields. An empty field is hidden with INVISIBLE rather than GONE, so every
 * card keeps the same layout.
 */
package com.welsaren.tanbei.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.home.model.OrderItemModel;
import com.welsaren.tanbei.home.model.OrderModel;

/**
 * Adapter whose initAdapterItem only chooses between the two holders; binding happens in each
 * holder's setData.
 */
public class OrderAdapter extends CommonRecyclerViewAdapter<OrderItemModel> {

    /**
     * Context kept from the constructor; the status badges load their drawables from its
     * resources.
     */
    private Context context;


    public OrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only ITEM_TYPE_ORDER gets an order card; every other view type gets the loading-failure
     * holder.
     */
    @Override
    public RecyclerViewAdapterItem initAdapterItem(ViewGroup parent, int viewType) {
        if (viewType == OrderItemModel.ITEM_TYPE_ORDER) {
            return new OrderVieHolder(mContext, parent, R.layout.order_item_layout);
        }
        return new LodingFailHolder(mContext, parent, R.layout.loading_fail_layout);
    }

    /**
     * Holder for one order card; its views are looked up once in the constructor and only their
     * text, background and visibility change per bind.
     */
    private class OrderVieHolder extends RecyclerViewAdapterItem<OrderItemModel> {

        private TextView item_order_status;
        private TextView item_order_no;
        private TextView item_order_title;
        private TextView item_order_money;
        private TextView item_order_commission;
        private TextView item_order_create_time;
        private TextView item_order_earning_time;

        public OrderVieHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            item_order_status = getView(R.id.item_order_status);
            item_order_no = getView(R.id.item_order_no);
            item_order_title = getView(R.id.item_order_title);
            item_order_money = getView(R.id.item_order_money);
            item_order_create_time = getView(R.id.item_order_create_time);
            item_order_commission = getView(R.id.item_order_commission);
            item_order_earning_time = getView(R.id.item_order_earning_time);
        }

        /**
         * Does nothing for a null model or null data, so such a row keeps whatever a recycled view
         * last showed.
         */
        @Override
        public void setData(OrderItemModel model, int position) {
            if (model != null){
                if (model.getData() != null){
                    // The row data must be an OrderModel.Order; any other type makes this cast
                    // throw ClassCastException.
                    OrderModel.Order order = (OrderModel.Order) model.getData();
                    // 订单状态（1.已付款; 2.已失效; 4.已结算; 其他按已失效显示)
                    if (order.orderStatus == 1){
                        item_order_status.setText("已付款");
                        item_order_status.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_fk));
                    }else if (order.orderStatus == 2){
                        item_order_status.setText("已失效");
                        item_order_status.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_xx));
                    }else if (order.orderStatus == 4){
                        item_order_status.setText("已结算");
                        item_order_status.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_js));
                    }else {
                        item_order_status.setText("已失效");
                        item_order_status.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_xx));
                    }

                    if (!TextUtils.isEmpty(order.orderSn)){
                        item_order_no.setText("订单编号：" + order.orderSn);
                        item_order_no.setVisibility(View.VISIBLE);
                    }else {
                        // INVISIBLE keeps the view's space, so a missing order number leaves a
                        // blank area and the other fields stay where they are.
                        item_order_no.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(order.title)){
                        item_order_title.setText(order.title);
                        item_order_title.setVisibility(View.VISIBLE);
                    }else {
                        item_order_title.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(order.payMoney)){
                        item_order_money.setText("¥" + order.payMoney);
                        item_order_money.setVisibility(View.VISIBLE);
                    }else {
                        item_order_money.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(order.commissionMoney)){
                        item_order_commission.setText("¥" + order.commissionMoney);
                        item_order_commission.setVisibility(View.VISIBLE);
                    }else {
                        item_order_commission.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(order.createTime)){
                        // Dates are shown as received, followed by a fixed suffix; for example a
                        // createTime value of "2020-01-02 10:00" would display as "2020-01-02
                        // 10:00 创建".
                        item_order_create_time.setText(order.createTime + " 创建");
                        item_order_create_time.setVisibility(View.VISIBLE);
                    }else {
                        item_order_create_time.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(order.earningTime)){
                        item_order_earning_time.setText(order.earningTime + " 到账");
                        item_order_earning_time.setVisibility(View.VISIBLE);
                    }else {
                        item_order_earning_time.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Failure row stretched to MATCH_PARENT both ways so its layout can fill the list area; it
     * binds no data.
     */
    private class LodingFailHolder extends RecyclerViewAdapterItem<OrderItemModel> {

        public LodingFailHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
        }

        @Override
        public void setData(OrderItemModel model, int position) {

        }
    }

}
