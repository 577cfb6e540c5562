/*
 * Team list callbacks: one page of user entries plus the total count, or an error message.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.app.model.TeamModel;

import java.util.ArrayList;

public interface ITeamView {
    public void onGetTeamSuccess(ArrayList<TeamModel.User> result,int total);
    public void onGetTeamFail(String errorMsg);
}
