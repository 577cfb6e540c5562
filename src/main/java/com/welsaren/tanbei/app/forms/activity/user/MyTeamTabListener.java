/*
 * Maps the selected team tab to a presenter keyword and reloads. Position 0 gives "1" and any
 * other position gives "2", for example position 1 gives "2". The list is then refreshed with
 * refreshTeam(true). Unselect and reselect events do nothing.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import com.google.android.material.tabs.TabLayout;

/**
 * Class to handle TabLayout.OnTabSelectedListener callbacks.
 */
class MyTeamTabListener implements TabLayout.OnTabSelectedListener {
    final MyTeamActivity activity;

    MyTeamTabListener(MyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String keyword = "1";

        if (tab.getPosition() == 0){
            keyword = "1";
        }else{
            keyword = "2";
        }

        activity.presenter.setKeyword(keyword);
        activity.presenter.refreshTeam(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
