/*
 * One page of team members with its paging fields; isEnd is an Integer and may be null.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.common.ui.recyclerview.RecyclerItem;

import java.util.ArrayList;

public class TeamModel {
    public ArrayList<User> users;
    public Integer isEnd;
    public int total;
    public int pageNo;

    /**
     * A non-static inner class, so each User is tied to an enclosing TeamModel instance.
     */
    public class User extends RecyclerItem{
        public String levelName;
        public String nickName;
    }
}
