/*
 * Shows one order in the order list. bindData maps the order's status code to a label and
 * background and its source to a channel icon, then fills order number, title, amounts and times,
 * hiding empty ones while keeping their space. Tapping the row or the title opens the goods detail
 * for the order's item through JumpRouter when both item id and source are present.
 */
package com.welsaren.tanbei.app.forms.adapter.order.handle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.constants.order.OrderStatusEnum;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.model.response.order.OrderRep;

public class OrderHandle extends RecyclerViewAdapterItem<RecyclerItem<OrderRep>> {

    private Context context;

    /**
     * Its background as well as its text depends on the order status.
     */
    private TextView statusView;

    private TextView orderNoView;
    private TextView titleView;
    private TextView moneyView;
    private TextView commissionView;
    private TextView createTimeView;
    private TextView earningTimeView;

    private ImageView channelImage;

    private LinearLayout clickContainer;

    /**
     * All views are looked up once here; bindData only changes their content.
     */
    public OrderHandle(Context c, ViewGroup parent, int layoutId) {
        super(c, parent, layoutId);
        context = c;

        statusView = (TextView) getView(R.id.item_order_status);
        orderNoView = (TextView) getView(R.id.item_order_no);
        titleView = (TextView) getView(R.id.item_order_title);
        moneyView = (TextView) getView(R.id.item_order_money);
        createTimeView = (TextView) getView(R.id.item_order_create_time);
        commissionView = (TextView) getView(R.id.item_order_commission);
        earningTimeView = (TextView) getView(R.id.item_order_earning_time);
        channelImage = (ImageView) getView(R.id.item_order_channel);
        clickContainer = (LinearLayout) getView(R.id.item_click);
    }

    @Override
    public void bindData(RecyclerItem<OrderRep> orderRecyclerItem, int i) {
        // A missing item or order leaves every view as it was.
        if (orderRecyclerItem == null || orderRecyclerItem.getData() == null) {
            return;
        }
        OrderRep data = orderRecyclerItem.getData();
        String status = "";
        // Status codes map to a message and a background: READY_TO_PAY and SETTLEMENT share
        // order_item_status_js, INVALID and any unmatched code share order_item_status_xx, and PAY
        // has order_item_status_fk.
        switch (OrderStatusEnum.getByValue(data.getOrderStatus())){
            case READY_TO_PAY:
                status = OrderStatusEnum.READY_TO_PAY.getMsg();
                statusView.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_js));
                break;
            case PAY:
                status = OrderStatusEnum.PAY.getMsg();
                statusView.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_fk));
                break;
            case INVALID:
                status = OrderStatusEnum.INVALID.getMsg();
                statusView.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_xx));
                break;
            case SETTLEMENT:
                status = OrderStatusEnum.SETTLEMENT.getMsg();
                statusView.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_js));
                break;
                default:
                    status = OrderStatusEnum.DEFAULT.getMsg();
                    statusView.setBackground(context.getResources().getDrawable(R.drawable.order_item_status_xx));
                    break;
        }
        // A non-empty status name from the order overrides the enum message, though the background
        // chosen above stays.
        if (!TextUtils.isEmpty(data.getOrderStatusName())) {
            status = data.getOrderStatusName();
        }

        statusView.setText(status);

        // With a null source the channel image is left as the last bind set it; unknown sources
        // get title_default.
        if (data.getSource() != null) {
            switch (SourceEnum.getByValue(data.getSource())){
                case ALI:
                    channelImage.setImageResource(R.mipmap.title_tao);
                    break;
                case JD:
                    channelImage.setImageResource(R.mipmap.title_jd);
                    break;
                case DUODUO:
                    channelImage.setImageResource(R.mipmap.title_pdd);
                    break;
                default:
                    channelImage.setImageResource(R.mipmap.title_default);
                    break;
            }
        }

        // INVISIBLE rather than GONE keeps each empty field's space, so the row's layout does not
        // shift between orders.
        if (!TextUtils.isEmpty(data.getOrderSn())) {
            orderNoView.setText(data.getOrderSn());
            orderNoView.setVisibility(View.VISIBLE);
        } else {
            orderNoView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(data.getPayMoney())) {
            moneyView.setText("¥" + data.getPayMoney());
            moneyView.setVisibility(View.VISIBLE);
        } else {
            moneyView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(data.getCommissionMoney())) {
            commissionView.setText("¥" + data.getCommissionMoney());
            commissionView.setVisibility(View.VISIBLE);
        } else {
            commissionView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(data.getCreateTime())) {
            // Create and earning times are shown as received, with a suffix appended and no
            // formatting.
            createTimeView.setText(data.getCreateTime() + " 创建");
            createTimeView.setVisibility(View.VISIBLE);
        } else {
            createTimeView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(data.getEarningTime())) {
            earningTimeView.setText(data.getEarningTime() + " 结算");
            earningTimeView.setVisibility(View.VISIBLE);
        } else {
            earningTimeView.setVisibility(View.INVISIBLE);
        }

        // Listeners are bound last and on every bind, replacing those captured for the order this
        // handle showed before.
        bindItemClick(data);
    }

    /**
     * Each lambda captures this order, so both click targets open its item; a click with no item
     * id or source does nothing.
     */
    private void bindItemClick(OrderRep orderRep) {
        clickContainer.setOnClickListener(v -> {
            if (orderRep.getItemId() == null || orderRep.getSource() == null) {
                return;
            }
            // The source is passed as its string form and the other two arguments as empty
            // strings.
            JumpRouter.openGoodsDetail(context, "", orderRep.getItemId(), "", String.valueOf(orderRep.getSource()));
        });
        titleView.setOnClickListener(v -> {
            if (orderRep.getItemId() == null || orderRep.getSource() == null) {
                return;
            }
            JumpRouter.openGoodsDetail(context, "", orderRep.getItemId(), "", String.valueOf(orderRep.getSource()));
        });
    }
}
