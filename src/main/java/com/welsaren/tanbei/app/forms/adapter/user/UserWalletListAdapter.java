/*
 * Adapter for a list of withdrawal records, each wrapped in a RecyclerItem. View type 1 builds a
 * UserWalletItemHandle for a record row, and every other type builds a LaodingFailHandle on the
 * loading-failure layout.
 */
package com.welsaren.tanbei.app.forms.adapter.user;

import android.content.Context;
import android.view.ViewGroup;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.common.handle.LaodingFailHandle;
import com.welsaren.tanbei.app.forms.adapter.user.handle.UserWalletItemHandle;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordRep;

public class UserWalletListAdapter extends CommonRecyclerViewAdapter<RecyclerItem<UserWithdrawalsRecordRep>> {

    public UserWalletListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int type) {
        switch (type) {
            case 1:
                return new UserWalletItemHandle(this.context, parent, R.layout.user_wallet_list_item_adapter_layout);
            // Any type other than 1 ends up here, so an unknown type shows the failure row instead
            // of failing.
            default:
                return new LaodingFailHandle(this.context, parent, R.layout.loading_fail_layout);
        }
    }

}
