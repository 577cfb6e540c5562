/*
 * One page of team members, with page number, total and a boxed isEnd that may be null. User is a
 * non-static inner adapter item that holds a nickname and a level name.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

import java.util.ArrayList;

public class TeamModel {
    public int pageNo;
    public int total;
    public Integer isEnd;
    public ArrayList<TeamModel.User> users;

    public class User extends BaseAdapterModel {
        public String nickName;
        public String levelName;
    }
}
