/*
 * Binds one withdrawal record to a list row and opens its detail screen on tap. bindData fills
 * five text views, each shown only when its value is non-empty and made invisible otherwise. It
 * also sets a click listener that hands the record to openRecord. openRecord checks the session
 * and starts either the record detail screen with the record's apply number or the login screen.
 */
package com.welsaren.tanbei.app.forms.adapter.user.handle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.activity.user.wallet.UserWalletRawalsRecordActivity;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordRep;
import com.welsaren.tanbei.common.base.session.SessionManager;

public class UserWalletItemHandle extends RecyclerViewAdapterItem<RecyclerItem<UserWithdrawalsRecordRep>> {

    /**
     * Used by openRecord to start activities.
     */
    private Context context;

    private TextView cashPersonView = (TextView) getView(R.id.cash_person_tv);
    private TextView alipayView = (TextView) getView(R.id.alipay_tv);
    private TextView cashOutTimeView = (TextView) getView(R.id.cash_out_time_tv);
    private TextView cashStateView = (TextView) getView(R.id.cash_state_tv);
    private TextView countView = (TextView) getView(R.id.count_tv);
    /**
     * The tap target for the whole row; its listener is replaced on each bind.
     */
    private View itemContainer = getView(R.id.item);

    public UserWalletItemHandle(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
        this.context = context;
    }

    @Override
    public void bindData(RecyclerItem<UserWithdrawalsRecordRep> model, int position) {
        // A null item, or an item without data, leaves the row exactly as the last bind left it,
        // listener included.
        if(model == null || model.getData() == null){
            return;
        }
        UserWithdrawalsRecordRep dbItem = model.getData();
        // Setting the listener on every bind replaces the old one, so a recycled row opens the
        // record it now shows and not an earlier one.
        itemContainer.setOnClickListener(v -> {
            openRecord(dbItem);
        });
        // Each field follows the same rule: empty or null text makes the view INVISIBLE, which
        // keeps its space so the row layout does not shift.
        if (!TextUtils.isEmpty(dbItem.getAlipayUserName())) {
            cashPersonView.setText(dbItem.getAlipayUserName());
            cashPersonView.setVisibility(View.VISIBLE);
        } else {
            cashPersonView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(dbItem.getAlipayAccount())) {
            alipayView.setText(dbItem.getAlipayAccount());
            alipayView.setVisibility(View.VISIBLE);
        } else {
            alipayView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(dbItem.getApplyMoney())) {
            countView.setText(dbItem.getApplyMoney());
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(dbItem.getState())) {
            cashStateView.setText(dbItem.getState());
            cashStateView.setVisibility(View.VISIBLE);
        } else {
            cashStateView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(dbItem.getCreateTime())) {
            cashOutTimeView.setText(dbItem.getCreateTime());
            cashOutTimeView.setVisibility(View.VISIBLE);
        } else {
            cashOutTimeView.setVisibility(View.INVISIBLE);
        }
    }

    private void openRecord(UserWithdrawalsRecordRep rep){
        if (SessionManager.isLogin()) {
            Intent intent = new Intent(this.context, UserWalletRawalsRecordActivity.class);
            // The detail screen receives the record's apply number under the key "applySn".
            intent.putExtra("applySn", rep.getApplySn());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } else {
            // Without a session, the tap goes to the login screen and the record is not passed
            // along.
            Intent intent = new Intent(this.context, UserLoginHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }
}
