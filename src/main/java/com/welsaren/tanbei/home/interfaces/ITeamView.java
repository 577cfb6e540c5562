/*
 * Callbacks for a team member list, which pass the page's users with an end flag, or a failure
 * message.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.TeamModel;

import java.util.ArrayList;

public interface ITeamView {

    void onGetTeamListSuccess(ArrayList<TeamModel.User> users, int endFlag);

    void onGetTeamListFail(String msg);
}
