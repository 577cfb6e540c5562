package com.welsaren.tanbei.app.forms.activity.user;

import com.google.android.material.tabs.TabLayout;

/**
 * Order status tabs of OrderListActivity: all orders (no status), paid "1", settled "4", invalid "2".
 * The status is set before the order list is refreshed.
 */
class OrderListTabListener implements TabLayout.OnTabSelectedListener {
    final OrderListActivity activity;

    OrderListTabListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String status = null;
        switch (tab.getPosition()) {
            case 1:
                status = "1";
                break;
            case 2:
                status = "4";
                break;
            case 3:
                status = "2";
                break;
            default:
                break;
        }
        activity.status = status;
        activity.presenter.setOrderStatus(status);
        activity.presenter.refreshOrders(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
